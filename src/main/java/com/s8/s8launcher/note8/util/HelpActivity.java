/*
 * Builds its layout in code: a WebView filling a frame, with a centred spinner on top. It then
 * picks a raw HTML page and a title from the intent extras and loads the page by its resource
 * entry name. HelpWebViewClient is handed this activity, and showLoading and hideLoading are the
 * hooks that toggle the spinner.
 */
package com.s8.s8launcher.note8.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.s8.s8launcher.note8.R;

/**
 * The help pages in a WebView. Extra "switch_webview_select" picks the page (201 tutorial,
 * 202 help, 204 questions, 205 guide, 206 tips); "show_or_hide_title" 101 shows the title bar,
 * anything else hides it. The pages are the app's own (res/raw), so they open offline.
 */
public class HelpActivity extends Activity {
    private WebView webView;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 101, so the title bar shows unless the caller passes some
        // other value.
        boolean showTitle = getIntent().getIntExtra("show_or_hide_title", 101) == 101;
        if (!showTitle) {
            // The no-title feature must be requested before setContentView below; requested after
            // it, the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.setWebViewClient(new HelpWebViewClient(this));
        root.addView(webView);
        // Added after the WebView, so it draws over it; it starts visible until hideLoading runs.
        progress = new ProgressBar(this);
        root.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);

        int page;
        int title;
        // A missing extra gives 202, which, like any value not listed, falls to the default branch
        // and the main help page.
        switch (getIntent().getIntExtra("switch_webview_select", 202)) {
            case 201:
                page = R.raw.help_tutorial;
                title = R.string.help_tutorial;
                break;
            case 204:
                page = R.raw.help_questions;
                title = R.string.help_questions;
                break;
            case 205:
                page = R.raw.help_guide;
                title = R.string.help_guide;
                break;
            case 206:
                page = R.raw.help_tips;
                title = R.string.help_tips;
                break;
            default:
                page = R.raw.help_main;
                title = R.string.help_main;
                break;
        }
        setTitle(title);
        webView.loadUrl("file:///android_res/raw/" + getResources().getResourceEntryName(page) + ".html");
    }

    /** The page is loading: the spinner shows. */
    void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    /** The page has loaded or failed: the spinner goes. */
    void hideLoading() {
        progress.setVisibility(View.GONE);
    }
}
