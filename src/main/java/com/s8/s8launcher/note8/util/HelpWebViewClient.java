package com.s8.s8launcher.note8.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Pages loaded with cache mode -1 get a retry from cache mode 1.
 */
final class HelpWebViewClient extends WebViewClient {
   final HelpActivity activity;

   HelpWebViewClient(HelpActivity activity) {
      this.activity = activity;
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      if(view.getSettings().getCacheMode() == -1) {
         this.activity.showLoading();
      }

   }

   public final void onPageFinished(WebView view, String url) {
      this.activity.hideLoading();
   }

   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // The retry runs under mode 1, so a second error doesn't trigger another reload.
      if(view.getSettings().getCacheMode() == -1) {
         view.getSettings().setCacheMode(1);
         view.loadUrl(failingUrl);
      }

      this.activity.hideLoading();
   }
}
