/*
 * A modal message dialog that shows a title and body text taken from its arguments, with two
 * buttons that both dismiss it. onCreate removes the default dialog frame and onCreateView
 * inflates the layout. bindViews looks up the views before it calls initViews, which fills them,
 * so that order of calls must be kept.
 */
package nl.veldevel.fragments.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import nl.veldevel.R;

public class MessageDialogFragment extends DialogFragment {

    /**
     * These are the keys callers put in the Bundle passed to setArguments; both are optional.
     */
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";

    private TextView mTitleTextView, mTextTextView;
    private Button mCloseTopButton, mCloseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME lets the inflated layout draw the whole dialog, and theme 0 keeps that
        // style's default theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View resultView = inflater.inflate(R.layout.fragment_message_dialog, container, false);

        bindViews(resultView);
        return resultView;
    }

    private void bindViews(View view) {
        mTitleTextView = ((TextView) view.findViewById(R.id.fragment_message_dialog_title));
        mTextTextView = ((TextView) view.findViewById(R.id.fragment_message_dialog_text));

        mCloseTopButton = ((Button) view.findViewById(R.id.fragment_message_dialog_close_top_button));
        mCloseButton = ((Button) view.findViewById(R.id.fragment_message_dialog_close_button));

        initViews();
    }

    private void initViews() {
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle; a missing key shows an empty string.
        mTitleTextView.setText(getArguments().getString(EXTRA_TITLE) != null ? getArguments().getString(EXTRA_TITLE) : "");
        mTextTextView.setText(getArguments().getString(EXTRA_TEXT) != null ? getArguments().getString(EXTRA_TEXT) : "");

        // Both close buttons act the same way: dismiss() removes the dialog from its fragment
        // manager.
        mCloseTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
