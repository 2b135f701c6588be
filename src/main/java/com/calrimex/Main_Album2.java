/*
 * Fragment that loads html/Image.html from the app's assets into a WebView with JavaScript and
 * pinch zoom enabled. When a page finishes loading, the WebView's height is set to the page's
 * content height. Any exception thrown during WebView setup is caught and dropped, and the
 * inflated view is returned unchanged.
 */
package com.calrimex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Main_Album2 extends Fragment {
    WebView web_view_image1;
    ImageView return_to_content_icon, image_return_toc;
    TextView fast_guide_to_basic_knots,fast_guide_to_basic_knots_below;
    WebView web_view_for_fast_guide_to_basic_knots;
    View view;

    /**
     * Creates a Main_Album2 and stores val under "val" in its arguments.
     */
    static Main_Album2 init(int val,FragmentActivity listener) {
        Main_Album2 truitonFrag = new Main_Album2();
        // Supply val input as an argument.
        Bundle args = new Bundle();
        args.putInt("val", val);
        truitonFrag.setArguments(args);
        return truitonFrag;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image,
                container, false);
        web_view_image1 = (WebView) view.findViewById(R.id.web_view_image1);

        // resize the view to the loaded content height
        web_view_image1.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // For content 1200 high the params become (MATCH_PARENT, 1200); they are
                // RelativeLayout params, fitting a RelativeLayout parent.
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, web_view_image1.getContentHeight()));
                super.onPageFinished(view, url);
            }
        });

        try {
            // JavaScript is enabled before loadUrl so page scripts can run on this first load.
            web_view_image1.getSettings().setJavaScriptEnabled(true);
            web_view_image1.loadUrl("file:///android_asset/html/Image.html");
            // Zoom gestures stay on while the zoom buttons are hidden; wide viewport plus overview
            // mode fits the page to the view width.
            web_view_image1.getSettings().setBuiltInZoomControls(true);
            web_view_image1.getSettings().setDisplayZoomControls(false);
            web_view_image1.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            web_view_image1.getSettings().setLoadWithOverviewMode(true);
            web_view_image1.getSettings().setUseWideViewPort(true);


        }
        catch (Exception e){

        }
        return view;


    }
}
