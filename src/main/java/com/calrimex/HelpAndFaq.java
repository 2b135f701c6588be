/*
 * Shows the bundled help page from the app's assets in a WebView with JavaScript enabled.
 */
package com.calrimex;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class HelpAndFaq extends Fragment {
    WebView web_view_help_and_faq;
    View view;
    Dialog popUpWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.help_and_faq, container, false);

        web_view_help_and_faq = (WebView) view.findViewById(R.id.web_view_help_and_faq);
        try {
            web_view_help_and_faq.getSettings().setJavaScriptEnabled(true);
            web_view_help_and_faq.loadUrl("file:///android_asset/html/index.html");
            // Pinch zoom works while the on-screen zoom buttons stay hidden; any exception during
            // setup is caught and ignored, which leaves the view as inflated.
            web_view_help_and_faq.getSettings().setBuiltInZoomControls(true);
            web_view_help_and_faq.getSettings().setDisplayZoomControls(false);
        } catch (Exception e) {

        }


        return view;
    }

}
