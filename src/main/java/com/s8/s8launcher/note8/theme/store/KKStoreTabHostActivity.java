/*
 * Runs a store screen whose tab bar is made of radio buttons, with tab icons sized to the
 * launcher's icon size. onCreate initializes DisplayInfo, loads and shows an interstitial ad, sets
 * the layout and starts a TabSetupTask. Tab setup then runs setupTabs, which stores the icon scale
 * in scale; updatePicksIcon and updateTabBg read that field later, so it must be set before they
 * run. The picks tab shows either a plain icon, with a receiver registered to hear about new
 * picks, or a state-based "new" icon. onDestroy unregisters that receiver and cancels the setup
 * task.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import com.s8.s8launcher.note8.R;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.s8.s8launcher.note8.BitmapIconDrawable;
import com.s8.s8launcher.note8.IconUtils;
import com.s8.s8launcher.note8.theme.store.config.AppPicksConfigService;
import com.s8.s8launcher.note8.theme.store.config.DisplayInfo;
import com.s8.s8launcher.note8.util.AdUtils;

import wid.pub.InterstitialAd;

public class KKStoreTabHostActivity extends TabActivity {
	  TabHost tabHost;
	    RadioGroup radioGroup;
	    
	    // Rebuilds the options menu, adding the update entry when requested.
	    static void updateMenu(KKStoreTabHostActivity activity, boolean showUpdate) {
	        // menu stays null until onCreateOptionsMenu stores it, so a call made before then
	        // changes nothing.
	        if (activity.menu != null) {
	            activity.menu.clear();
	            if (showUpdate) {
	                MenuItem item = activity.menu.add(activity.getString(R.string.app_update));
	                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	                item.setIcon(R.drawable.update_icon);
	            }
	        }
	    }

	    // Scales the tab icons and decides which tabs are visible.
	    static void setupTabs(KKStoreTabHostActivity activity) {
	        Resources resources = activity.getResources();
	        // Ratio of the app icon size to the base icon size, applied to each icon's minimum
	        // size. For example, 48 over 40 gives 1.2, so an icon with a minimum width of 40 gets
	        // bounds 48 wide; the int cast truncates fractions.
	        activity.scale = resources.getDimension(R.dimen.app_icon_size) / resources.getDimension(R.dimen.icon_base_size);
	        Drawable themeIcon = resources.getDrawable(R.drawable.store_tab_theme);
	        themeIcon.setBounds(0, 0, (int)(themeIcon.getMinimumWidth() * activity.scale),
	                (int)(themeIcon.getMinimumHeight() * activity.scale));
	        ((RadioButton)activity.findViewById(R.id.tabbar_theme)).setCompoundDrawables(null, themeIcon, null, null);
	        Drawable lockerIcon = resources.getDrawable(R.drawable.store_tab_locker);
	        lockerIcon.setBounds(0, 0, (int)(lockerIcon.getMinimumWidth() * activity.scale),
	                (int)(lockerIcon.getMinimumHeight() * activity.scale));
	        RadioButton secondTab = (RadioButton)activity.findViewById(R.id.tabbar_locker);
	        secondTab.setCompoundDrawables(null, lockerIcon, null, null);
	        Drawable wallpaperIcon = resources.getDrawable(R.drawable.store_tab_wallpaper);
	        wallpaperIcon.setBounds(0, 0, (int)(wallpaperIcon.getMinimumWidth() * activity.scale),
	                (int)(wallpaperIcon.getMinimumHeight() * activity.scale));
	        ((RadioButton)activity.findViewById(R.id.tabbar_wallpaper)).setCompoundDrawables(null, wallpaperIcon, null, null);
	        activity.picksTab = (RadioButton)activity.findViewById(R.id.tabbar_picks);
	        // The picks and second tab are hidden only when getLastTime is zero or more and ads
	        // are disabled; in every other case both are shown.
	        if (AdUtils.getLastTime(activity) >= 0L
	                && !AdUtils.isAdEnabled(activity.getApplicationContext())) {
	            activity.picksTab.setVisibility(View.GONE);
	            secondTab.setVisibility(View.GONE);
	        } else {
	            activity.picksTab.setVisibility(View.VISIBLE);
	            secondTab.setVisibility(View.VISIBLE);
	        }
	        // Without new picks, the plain icon is set and the receiver is registered to listen
	        // for the new-picks broadcast. With new picks, the state-list icon is built instead
	        // and no receiver is registered.
	        if (!AppPicksConfigService.hasNewPicks(activity)) {
	            Drawable picksIcon = resources.getDrawable(R.drawable.store_tab_picks);
	            picksIcon.setBounds(0, 0, (int)(picksIcon.getMinimumWidth() * activity.scale),
	                    (int)(picksIcon.getMinimumHeight() * activity.scale));
	            activity.picksTab.setCompoundDrawables(null, picksIcon, null, null);
	            activity.registerReceiver(activity.appPicksReceiver,
	                    new IntentFilter("com.kk.launcher.ACTION_APP_PICKS_IS_NEW"));
	        } else {
	            activity.updatePicksIcon();
	        }
	        // Runs in both branches, after the icons are in place.
	        AppPicksConfigService.startUpdate(activity);
	    }
	 
	    protected void onCreate(Bundle savedInstanceState) {
	        DisplayInfo.init(this);

	        super.onCreate(savedInstanceState);
	        
	        InterstitialAd.loadAndShow("load_and_show_setting_kk_activity",this);
	        setContentView(R.layout.activity_appstore_main);
	        loadTask = new TabSetupTask(this);
		    loadTask.execute();
	    }
	    
	    ActionBar actionBar;
	    Menu menu;
	    private TabSetupTask loadTask;
	    String currentTab;
	    RadioButton picksTab;
	    float scale;
	    
	    BroadcastReceiver appPicksReceiver = new AppPicksReceiver(this);

	    /**
	     * Checked and pressed both show the active bitmap, and the empty state set matches any
	     * state. StateListDrawable uses the first matching entry, so the empty set must be added
	     * last to act as the default. The bounds use scale, so setupTabs must have set it before
	     * this runs.
	     */
	    protected final void updatePicksIcon() {
	        final Drawable checked =
	                getResources().getDrawable(R.drawable.icon_picks_active);
	        Drawable unChecked =
	                getResources().getDrawable(R.drawable.icon_picks_normal);

	        
	        Bitmap checkedBitmap = IconUtils.createIconBitmap(checked, this);
		    Bitmap unCheckedBitmap = IconUtils.createIconBitmap(unChecked, this);

	        
	        
	        StateListDrawable stateListDrawable = new StateListDrawable();

	        stateListDrawable.addState(new int[] {
	            android.R.attr.state_checked,
	        }, new BitmapIconDrawable(checkedBitmap));
	        stateListDrawable.addState(new int[] {
	                android.R.attr.state_pressed,
	            }, new BitmapIconDrawable(checkedBitmap));
	        stateListDrawable.addState(new int[] {}, new BitmapIconDrawable(unCheckedBitmap));
	        stateListDrawable.setBounds(0, 0, (int)(scale * stateListDrawable.getMinimumWidth()),
	                (int)(scale * stateListDrawable.getMinimumHeight()));

	        picksTab.setCompoundDrawables(null, stateListDrawable, null, null);
	    }
	    
	    // Called by TabSetupTask once the tabs exist.
	    final void initTabBg() {
	        setupTabs(this);
	    }

	    /**
	     * Called on every tab switch; true when the picks tab was chosen. Once picks is open its
	     * "new" icon has been seen, so the plain picks icon comes back.
	     */
	    final void updateTabBg(boolean picks) {
	        // picksTab is null until setupTabs runs, so a tab switch before that is ignored.
	        if (picks && picksTab != null) {
	            Drawable picksIcon = getResources().getDrawable(R.drawable.store_tab_picks);
	            picksIcon.setBounds(0, 0, (int)(picksIcon.getMinimumWidth() * scale),
	                    (int)(picksIcon.getMinimumHeight() * scale));
	            picksTab.setCompoundDrawables(null, picksIcon, null, null);
	        }
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	       
	        // Only keeps the menu. Entries are added later by updateMenu, and returning true lets
	        // the menu be shown.
	        this.menu = menu;
	      return true;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// Matched by title, not by id. The Play Store app is opened at its main browser
	    	// activity when installed, otherwise a toast is shown. Every item returns true,
	    	// including ones that do not match.
	    	if (getString(R.string.app_update).equals(item.getTitle())) {
	    		 if (AdUtils.isAppInstalled(this, "com.android.vending")) {
			           
			            Intent marketIntent = new Intent();
			            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            marketIntent
			                    .setAction(Intent.ACTION_MAIN);
			            marketIntent.setComponent(new ComponentName(
			                    "com.android.vending",
			                    "com.android.vending.AssetBrowserActivity"));
			            startActivity(marketIntent);

			        } else {
			            Toast.makeText(this,
			                    R.string.no_app_found,
			                    Toast.LENGTH_SHORT).show();
			        }
			}

	    
	  return true;
	}
	    
	 

	    protected void onDestroy() {
	        try {
	            // The receiver is registered only when there were no new picks. Unregistering one
	            // that was never registered throws, and the catch swallows that.
	            unregisterReceiver(appPicksReceiver);
	        } catch (Exception e) {
	        }
	        // Cancelling the setup task lets it stop before it touches the destroyed activity.
	        if (loadTask!=null) {
	        	loadTask.cancel(true);
	        	loadTask = null;
	        }
	        super.onDestroy();
	    }
	    
	    public static void launch(Context context){
			Intent intent = new Intent(context, KKStoreTabHostActivity.class);
			// NEW_TASK lets a non-activity context, such as a service or the application, start
			// this activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
}
