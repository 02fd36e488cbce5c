/*
 * Shows a swipeable series of three screenshot images from the app's assets, with a circle
 * indicator tracking the current page. onCreateView inflates the layout, sets the activity title
 * and passes the root view to initViews. initViews decodes the bitmaps, links the ViewFlow to its
 * indicator and only then attaches the adapter.
 */
package nl.veldevel.fragments.HowVeldevelWorks;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.adapters.HowVeldevelWorksAdapter;
import nl.veldevel.view.flow.CircleFlowIndicator;
import nl.veldevel.view.flow.ViewFlow;

public class HowVeldevelWorksFragment extends Fragment {
    CircleFlowIndicator mCircleFlowIndicator;
    private ViewFlow mViewFlow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View resultView = inflater.inflate(R.layout.fragment_how_veldevel_works, container, false);
        ((MainActivity) getActivity()).setTitle("HOE WERKT HET?");
        initViews(resultView);

        return resultView;
    }

    private void initViews(View v) {

        // All three images are decoded up front, before any page shows; an entry is null when
        // getBitmapFromAsset fails.
        Bitmap[] imageBitmapResources = {getBitmapFromAsset("screenshot1.png"), getBitmapFromAsset("screenshot2.png"), getBitmapFromAsset("screenshot3.png")};
        mViewFlow = (ViewFlow) v.findViewById(R.id.fragment_how_veldevel_works_viewflow);
        mCircleFlowIndicator = (CircleFlowIndicator) v.findViewById(R.id.fragment_how_veldevel_works_circleflowindicator);

        mViewFlow.setFlowIndicator(mCircleFlowIndicator);

        mViewFlow.setAdapter(new HowVeldevelWorksAdapter(getActivity(), imageBitmapResources));

        bindViews();
    }

    private void bindViews() {
    }

    /**
     * Opens the named file relative to the assets root and decodes it; returns null if opening or
     * reading fails or the data is not a decodable image.
     */
    public Bitmap getBitmapFromAsset(String s) {
        AssetManager assetManager = getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(s);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
