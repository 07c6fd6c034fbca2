/*
 * Carries a system widget's provider from the drawer's Widgets tab into a desktop drag, keyed by
 * the provider component.
 */
package com.s8.s8launcher.note8;

import android.appwidget.AppWidgetProviderInfo;

/**
 * A system widget (itemType 4) still to be placed: its provider.
 */
class AppWidgetItemInfo extends ComponentItemInfo {
    AppWidgetProviderInfo providerInfo;

    AppWidgetItemInfo(AppWidgetProviderInfo providerInfo) {
        super(4, providerInfo.provider);
        this.providerInfo = providerInfo;
    }
}
