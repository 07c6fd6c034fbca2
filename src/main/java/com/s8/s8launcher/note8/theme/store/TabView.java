/*
 * Base frame layout for the theme tab pages; every hook is empty, so a subclass overrides only the
 * ones it needs, and the activity calls them from its own lifecycle.
 */
package com.s8.s8launcher.note8.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }
    
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onRestore(Bundle savedInstanceState) {
    }

    protected void onShow() {
    }

    protected void onReset() {
    }

    protected void onStop() {
    }

    protected void onTabResult(int requestCode, int resultCode, Intent data) {
    }

    public void refresh() {
    }

    /**
     * LockerInstalledView overrides this to store the package in its static field before calling
     * this empty version.
     */
    public void setCurrentPackage(String packageName) {
    }

}
