/*
 * Base screen that places a sliding sidebar behind its content. onCreate sets the title given to
 * the constructor and inflates the sidebar frame. When the sidebar setting is on, it loads
 * SidebarFragment and sets up a right-hand menu that opens from a margin drag; otherwise touch
 * opening is turned off. It also registers a receiver for the exit broadcast, which onDestroy
 * unregisters. onActivityResult saves the chosen sidebar apps and reloads them in the fragment.
 */
package com.example.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import com.s8.s8launcher.note8.R;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.s.slidingmenu.lib.SlidingMenu;
import com.s.slidingmenu.lib.app.SlidingFragmentActivity;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.Slog;

import ads.base.core.util.log.AdLog;

public class BaseActivity extends SlidingFragmentActivity {
    private BroadcastReceiver exitReceiver;
    protected Fragment contentFragment;
    private int titleRes;

    public BaseActivity( int titleResId ) {
        Slog.log("sidebar_blank", "sidebar_blank1");
        titleRes = titleResId;
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        AdLog.Log( "Ads_Position_BaseActivity" );
        super.onCreate( savedInstanceState );
        setTitle( titleRes );
        setBehindContentView( getLayoutInflater().inflate( R.layout.sidebar_frame, null ) );
        // The setting is read once here, so changing it takes effect only when the activity is
        // created again.
        boolean isSidemenu = AppSettings.isSidebarEnabled( this );
        Slog.log("sidebar_blank", "sidebar_blank2_1: " + isSidemenu);
        if ( isSidemenu ) {
        	Slog.log("sidebar_blank", "sidebar_blank2_2_1");
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            contentFragment = new SidebarFragment();
            t.replace( R.id.sidebar_container, contentFragment );
            t.commit();
            Slog.log("sidebar_blank", "sidebar_blank2_2_2: " + contentFragment);
        }

        SlidingMenu sm = getSlidingMenu();
        Slog.log("sidebar_blank", "sidebar_blank2_4");
        if ( isSidemenu ) {
            int color;
            sm.setBehindWidth( R.dimen.sidebar_behind_offset, 0 );
            sm.setMode( SlidingMenu.RIGHT );
            sm.setFadeEnabled( false );
            Slog.log("sidebar_blank", "sidebar_blank2_4_1");
            int shadowSize = this.getResources().getDimensionPixelSize( R.dimen.sidebar_shadow_width );
            sm.setTouchModeAbove( SlidingMenu.TOUCHMODE_MARGIN );
            sm.setShadowWidth( shadowSize );
            color = AppSettings.getSidebarBackgroundColor( this );
            Slog.log("sidebar_blank", "sidebar_blank2_4_2: " + color);
            // Only a color other than 0x55000000 is painted on the sidebar container; that value
            // leaves the layout's background as it is.
            if ( color != 0x55000000 ) {
                final FrameLayout layout = ( FrameLayout ) findViewById( R.id.sidebar_container );
                layout.setBackgroundColor( color );
            }
        } else {
        	Slog.log("sidebar_blank", "sidebar_blank2_4_3");
            Point size = new Point();
            Display display = this.getWindowManager().getDefaultDisplay();
            // getRealSize exists only from API 17 on, so on older platforms the resulting Error
            // falls back to getSize, which excludes system decorations.
            try {
                display.getRealSize( size );
            }
            catch ( Error e ) {
                display.getSize( size );
            }
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics( metrics );
            sm.setBehindWidth( 0, size.x );
            // TOUCHMODE_NONE stops touch gestures from opening the menu while the sidebar is off.
            sm.setTouchModeAbove( SlidingMenu.TOUCHMODE_NONE );
        }
        sm.setBehindScrollScale( 1.1f );
        sm.setOnOpenListener( new SidebarOpenListener( this ) );
        sm.setOnClosedListener( new SidebarCloseListener( this ) );
        Slog.log("sidebar_blank", "sidebar_blank2_5");
        exitReceiver = new ExitLauncherReceiver( this );
        registerReceiver( exitReceiver, new IntentFilter( "com.s8.s8launcher.note8.broadcast.action_exit_launcher" ) );
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        String selectedApps;
        // Request code 51 returns the selected sidebar apps in the intent_key_apps extra; they are
        // saved first, then the favorites container reloads.
        if ( requestCode == 51 && data != null ) {
            selectedApps = data.getStringExtra( "intent_key_apps" );
            try {
                AppSettings.setSidebarApps( this, selectedApps );
                // If the sidebar was off, contentFragment is null and the reload throws, which the
                // catch below logs; the apps are already saved by then.
                SidebarFragment sidebarfragment = ( SidebarFragment ) contentFragment;
                sidebarfragment.favoriteContainer.startLoading();
            }
            catch ( Exception e ) {
                e.printStackTrace();
            }
        }

        super.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from unregistering are ignored, and the field is set to null so a second call
        // does nothing.
        if ( exitReceiver != null ) {
            try {
                unregisterReceiver( exitReceiver );
            }
            catch ( Exception exception ) {
            }
            exitReceiver = null;
        }
    }
}
