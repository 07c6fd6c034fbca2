package com.s8.s8launcher.note8.util;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Pages loaded with LOAD_DEFAULT get a retry with LOAD_CACHE_ELSE_NETWORK.
 */
final class HelpWebViewClient extends WebViewClient {
   final HelpActivity activity;

   HelpWebViewClient(HelpActivity activity) {
      this.activity = activity;
   }

   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      if(view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
         this.activity.showLoading();
      }

   }

   public final void onPageFinished(WebView view, String url) {
      this.activity.hideLoading();
   }

   public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // The retry runs under LOAD_CACHE_ELSE_NETWORK, so a second error doesn't trigger another reload.
      if(view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
         view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
         view.loadUrl(failingUrl);
      }

      this.activity.hideLoading();
   }
}
