/*
 * Builds a sidebar card from boost_view_layout with a cleaner button, a battery button and three
 * shortcut slots, and handles taps on the cleaner and battery buttons. The constructor inflates
 * the layout into this view and sets this view as the click listener of all five buttons. It then
 * strips the icon backgrounds and sets the fixed images. A cleaner tap starts the com.kk.cleaner
 * package when it is installed; otherwise it fades an install popup into the launcher sidebar's
 * container, and the popup's listeners get this view so they can remove the popup from that same
 * container. Callers attach and detach the battery-changed receiver through the register and
 * unregister methods.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.AppCatalog;
import com.s8.s8launcher.note8.IconCache;
import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

public final class BatteryCleanerContainerView extends LinearLayout implements View.OnClickListener {

  /**
   * Package-visible so the popup listeners can read it for their analytics and store calls.
   */
  Context context;
  /**
   * The launcher sidebar's container. The install popup is added here rather than to this card,
   * and BoostPopupPlayStoreListener removes it from here.
   */
  ViewGroup container;

  private View rootView;
  private LinearLayout cleanerButton, batteryButton, shortcutButton1, shortcutButton2, shortcutButton3;
  private ImageView cleanerIcon, batteryIcon, shortcutIcon1, shortcutIcon2, shortcutIcon3;
  private LinearLayout backgroundLayout;
  TextView titleText;
  IconCache iconCache;
  /**
   * Created together with the view, so the field is set for the view's whole life. It only gets
   * broadcasts between registerBatteryReceiver and an unregister call.
   */
  private BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);

  public BatteryCleanerContainerView(Context context) {
    super(context);
    this.context = context;

    // The cast needs the context to be a Launcher activity; any other Context throws
    // ClassCastException during construction.
    this.container = (ViewGroup) ((Launcher) this.context).getSidebar().getContainer();
    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this as the root attaches the inflated layout to this LinearLayout, so the returned
    // rootView is this view itself.
    rootView = inflater.inflate(R.layout.boost_view_layout, this);

    cleanerButton = (LinearLayout) rootView.findViewById(R.id.boost_button);
    batteryButton = (LinearLayout) rootView.findViewById(R.id.battery_button);

    shortcutButton1 = (LinearLayout) rootView.findViewById(R.id.shortcut_button_1);
    shortcutButton2 = (LinearLayout) rootView.findViewById(R.id.shortcut_button_2);
    shortcutButton3 = (LinearLayout) rootView.findViewById(R.id.shortcut_button_3);

    cleanerIcon = (ImageView) rootView.findViewById(R.id.boost_icon);
    batteryIcon = (ImageView) rootView.findViewById(R.id.battery_icon);

    shortcutIcon1 = (ImageView) rootView.findViewById(R.id.shortcut_icon_1);
    shortcutIcon2 = (ImageView) rootView.findViewById(R.id.shortcut_icon_2);
    shortcutIcon3 = (ImageView) rootView.findViewById(R.id.shortcut_icon_3);

    backgroundLayout = (LinearLayout) rootView.findViewById(R.id.boost_background);
    titleText = (TextView) rootView.findViewById(R.id.title_text);

    // All five buttons share one listener, and onClick tells them apart by identity.
    shortcutButton3.setOnClickListener(this);
    shortcutButton2.setOnClickListener(this);
    shortcutButton1.setOnClickListener(this);
    batteryButton.setOnClickListener(this);
    cleanerButton.setOnClickListener(this);

    iconCache = AppCatalog.getInstance().getIconCache();
    // Removes any backgrounds the layout gives the icons, so only the images set below show.
    clearIconBackground(shortcutIcon3);
    clearIconBackground(shortcutIcon2);
    clearIconBackground(shortcutIcon1);
    clearIconBackground(batteryIcon);
    clearIconBackground(cleanerIcon);

    // setOnClickListener makes each view clickable, so these calls must come after it to leave the
    // three shortcut slots disabled. Only the cleaner and battery buttons end up clickable.
    shortcutButton3.setClickable(false);
    shortcutButton2.setClickable(false);
    shortcutButton1.setClickable(false);
    batteryButton.setClickable(false);
    cleanerButton.setClickable(false);
    cleanerButton.setClickable(true);
    cleanerIcon.setImageResource(R.drawable.clean_1);
    batteryButton.setClickable(true);
    backgroundLayout.setBackgroundResource(R.drawable.boost_background_1);
    batteryIcon.setImageResource(R.drawable.battery_background);
  }

  /**
   * Clears the background drawable. API 16 and later use setBackground, older releases use
   * setBackgroundDrawable, and a null view is ignored.
   */
  private static void clearIconBackground(ImageView view) {
    if (view != null) {
      if (Build.VERSION.SDK_INT >= 16) {
        view.setBackground(null);
      } else {
        view.setBackgroundDrawable(null);
      }
    }
  }

  @Override
  public final void onClick(View view) {
    // When com.kk.cleaner is installed it is launched. Otherwise the boost_popup layout is shown
    // over the sidebar with a 300 ms fade from alpha 0 to 1.
    if (view == cleanerButton) {
      try {
        if (AdUtils.isAppInstalled(context, "com.kk.cleaner")) {
          if (AdUtils.isAppInstalled(context, "com.kk.cleaner")) {
            AdUtils.launchPackage(context, "com.kk.cleaner");
          } else {
            AdUtils.openStore(context, "com.kk.cleaner");
          }
        } else {
          // Inflated with a null root so it can be added to the sidebar container instead of this
          // card. Each of its three listeners receives the popup view so it can dismiss it.
          View v = LayoutInflater.from(context).inflate(R.layout.boost_popup, null);
          ImageView playstoreBtn = (ImageView) v.findViewById(R.id.boost_popup_btn_playstore);
          ImageView cancelBtn = (ImageView) v.findViewById(R.id.boost_popup_btn_cancel);
          cancelBtn.setOnClickListener(new BoostPopupCancelListener(this, v));
          playstoreBtn.setOnClickListener(new BoostPopupPlayStoreListener(this, v));
          v.findViewById(R.id.boost_popup_more).setOnClickListener(new BoostPopupMoreListener(this, v));
          float alpha = 0;
          Animation animation = new AlphaAnimation(alpha, 1);
          animation.setDuration(300);
          container.addView(v);
          v.startAnimation(animation);
        }
      } catch (Exception ex) {

      }
      // Any exception from launching or showing the popup is swallowed above, so this event is
      // logged on every cleaner tap, whether it worked or not.
      AnalyticsUtils.logEvent("Sidebar", "kkTool", "label");
    }
    // A separate if rather than else-if; a view can match at most one of the two buttons.
    if (view == batteryButton) {
      AdUtils.openBatteryUsage(context);
      AnalyticsUtils.logEvent("Sidebar", "Battery", "label");
    }
  }

  /**
   * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
   * registered. The catch makes a repeated call, or a call before registering, do nothing.
   */
  public final void unregisterBatteryReceiver() {
    if (batteryReceiver == null)
      return;
    try {
      context.unregisterReceiver(batteryReceiver);
    } catch (Exception ex) {

    }
  }

  /**
   * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery state
   * right after this call, not only on the next change.
   */
  public final void registerBatteryReceiver() {
    context.registerReceiver(batteryReceiver, new IntentFilter(
            Intent.ACTION_BATTERY_CHANGED));
  }

  /**
   * Runs the same unregister as unregisterBatteryReceiver and ignores the same failures.
   */
  public final void releaseBatteryReceiver() {
    if (batteryReceiver == null)
      return;
    try {
      context.unregisterReceiver(batteryReceiver);
    } catch (Exception ex) {

    }
  }
}
