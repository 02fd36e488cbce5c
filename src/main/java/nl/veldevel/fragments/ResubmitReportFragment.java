/*
 * Shows why a submitted report was rejected and lets the user start over by opening the
 * place-order screen. onCreateView reads the rejection message from the arguments and sets the
 * title. It then inflates the layout and calls bindViews, which looks up the two views and then
 * calls initViews to fill them. On a click, the same arguments bundle is handed to a new
 * PlaceOrderFragment, and the transaction goes on the back stack.
 */
package nl.veldevel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import nl.veldevel.MainActivity;
import nl.veldevel.R;

public class ResubmitReportFragment extends Fragment {
    private String mRejectionMessage;
    private LinearLayout mResubmitReportClickable;
    private EditText mRejectionMessageText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must not be null here or this line throws; a missing "rejectionMessage"
        // key yields null, and the text field then shows nothing.
        mRejectionMessage = getArguments().getString("rejectionMessage");

        ((MainActivity) getActivity()).setTitle("RAPPORT AFGEKEURD");
        View view = inflater.inflate(R.layout.fragment_resubmit_report, container, false);
        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        mRejectionMessageText = (EditText) view.findViewById(R.id.fragment_resubmit_report_textfield);
        mResubmitReportClickable = (LinearLayout) view.findViewById(R.id.fragment_resubmit_report_clickable);
        // initViews dereferences both fields, so it has to run after both lookups above.
        initViews();
    }

    private void initViews(){
        // Set rejection message text
        mRejectionMessageText.setText(mRejectionMessage);

        // Bind listener to clickable part
        mResubmitReportClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Place order fragment
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                PlaceOrderFragment placeOrderFragment = new PlaceOrderFragment();
                // The whole bundle is passed on, so PlaceOrderFragment receives the rejection
                // message and anything else the caller put in it.
                placeOrderFragment.setArguments(getArguments());
                transaction.replace(R.id.activity_main_holder, placeOrderFragment, "PLACE_ORDER_FRAGMENT");
                // Because the replace is added to the back stack, pressing Back removes the
                // place-order screen and shows this one again.
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });
    }


}
