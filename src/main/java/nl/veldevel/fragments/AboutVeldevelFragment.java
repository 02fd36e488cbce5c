/*
 * Shows an about page in a WebView at the address held by the shared ApiMediator. JavaScript is
 * enabled, and links to PDF files are sent through the Google Docs viewer so they display inside
 * the view. Other links get the default WebViewClient handling.
 */
package nl.veldevel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.utilities.ApiMediator;

public class AboutVeldevelFragment extends Fragment {

    WebView mWebView;

    public AboutVeldevelFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about_veldevel, container, false);
        // bindViews also starts the first page load, so it runs only after the layout has been
        // inflated.
        bindViews(v);
        ((MainActivity) getActivity()).setTitle("OVER VELDEVEL");

        return v;
    }

    private void bindViews(View v) {
        mWebView = (WebView) v.findViewById(R.id.fragment_about_veldevel_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean value=true;
                Log.d("",url);
                // PDFs are shown through the Google Docs viewer
                if (url.endsWith(".pdf")) {
                    Log.d("","pdf");
                    // The PDF address is appended unencoded as the url query parameter, and
                    // returning true stops the WebView from loading the original link itself.
                    mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
                } else {
                    value= super.shouldOverrideUrlLoading(view, url);
                }
                return value;
            }
        });

        initViews();
    }

    private void initViews(){
        mWebView.loadUrl(ApiMediator.getInstance(getActivity().getApplicationContext()).mAboutUrl);
    }
}
