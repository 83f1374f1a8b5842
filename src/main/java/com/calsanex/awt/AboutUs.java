/*
 * Fragment that shows a page loaded from the backend in a WebView behind a loading overlay.
 * onCreateView inflates the layout, starts a two-second timer that hides the overlay views, and
 * calls refresh. refresh configures the WebView and starts the load. The overlay is removed on the
 * timer alone, not when the page finishes. The WebViewClient installed last keeps ordinary links
 * inside the WebView and sends PDF links out.
 */
package com.calsanex.awt;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.eyalbira.loadingdots.LoadingDots;

public class AboutUs extends Fragment {
    WebView web;
    ImageView img;

    LoadingDots ld;
    LinearLayout ll_loading;
    LinearLayout ll_webview;

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_about_us, container, false);
        this.img = v.findViewById(R.id.about_webview_imgview);
        this.ld = v.findViewById(R.id.about_loading_dots);
        this.ll_loading = v.findViewById(R.id.about_li_loading);
        this.ll_webview = v.findViewById(R.id.about_ll_webview);
        // hide the loading indicator after two seconds
        new CountDownTimer(2000, 100) {
            // Ticks every 100 ms are ignored; only onFinish does any work.
            public void onTick(long millisUntilFinished) {
            }

            // Runs two seconds after start, whether or not the page has finished loading.
            public void onFinish() {
                AboutUs.this.ll_loading.setVisibility(View.GONE);
                AboutUs.this.ld.setVisibility(View.GONE);
                AboutUs.this.img.setVisibility(View.GONE);
            }
        }.start();
        this.web = v.findViewById(R.id.about_webview);
        refresh();
        return v;
    }

    void refresh() {
        // Settings are applied before loadUrl, so the first load already uses JavaScript, DOM
        // storage, no cache and the wide-viewport overview layout.
        WebSettings webSettings = this.web.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        this.web.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            this.web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        this.web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.web.setScrollbarFadingEnabled(true);
        this.web.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The int 0 is concatenated as the text 0, so the query parameter always has the same
        // value.
        this.web.loadUrl("http://taxi-backend.example/taxiawt/mobAPI.php?awt_users_aboutus=" + 0);
        // PDF links are handed to an external viewer
        this.web.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load the URL itself. The suffix check is
            // case-sensitive, so a link ending in .PDF stays in the WebView. If no app handles
            // ACTION_VIEW for the link, startActivity throws.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.endsWith(".pdf")) {
                    return false;
                }
                AboutUs.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
    }
}
