/*
 * Sets the hosting MainActivity's title, and does nothing while the fragment is detached.
 */
package nl.veldevel.fragments;

import android.app.Activity;
import android.app.Fragment;

import nl.veldevel.MainActivity;

public class FixFragment extends Fragment {

    public void setTitle(String title) {
        Activity a = getActivity();
        if (a != null) {
            ((MainActivity) a).setTitle(title);
        }
    }
}
