/*
 * Sidebar card stacking the toggle row above the settings pair in BaseContainer's vertical layout.
 * It overrides only the destroy hook, where both child views drop their system listeners.
 */
package com.example.slidingmenu;

import android.content.Context;

/**
 * First card of the sidebar: the quick toggles row and the quick settings pair. Both listen to
 * system changes from their construction until this card is destroyed.
 */
public final class ShortcutContainerView extends BaseContainer {
    private QuickToggleView toggleView;
    private QuickSettingsView settingsView;

    public ShortcutContainerView(Context context) {
        super(context);
        toggleView = new QuickToggleView(context);
        settingsView = new QuickSettingsView(context);
        addView(toggleView);
        addView(settingsView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Called only from destroy, so closing the sidebar alone leaves both children listening.
        toggleView.unregisterReceivers();
        settingsView.unregisterListeners();
    }
}
