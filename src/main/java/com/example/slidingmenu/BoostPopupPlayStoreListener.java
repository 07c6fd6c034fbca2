/*
 * Click handler for the install popup's store button. It hides the popup and removes it from the
 * sidebar container it shares with BatteryCleanerContainerView. It then records a Umeng event and
 * opens the store page for com.kk.cleaner.
 */
package com.example.slidingmenu;

import android.view.View;

import com.s8.s8launcher.note8.util.AdUtils;
import com.umeng.analytics.MobclickAgent;

final class BoostPopupPlayStoreListener implements View.OnClickListener {

  final BatteryCleanerContainerView containerView;
  final View popupView;

  BoostPopupPlayStoreListener(BatteryCleanerContainerView batteryCleanerContainerView, View v) {
    this.containerView = batteryCleanerContainerView;
    this.popupView = v;
  }

  @Override
  public final void onClick(View view) {
    popupView.setVisibility(View.GONE);
    containerView.container.removeView(popupView);
    MobclickAgent.onEvent(containerView.context, "boost_popup_click_playstore");
    AdUtils.openStore(containerView.getContext(), "com.kk.cleaner");
  }
}
