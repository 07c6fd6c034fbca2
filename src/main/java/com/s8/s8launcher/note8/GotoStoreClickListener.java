/*
 * Button handler, not a preference listener, that opens the store listing for a fixed package
 * through AdUtils and then logs an analytics event for that button.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.view.View;

import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;

final class GotoStoreClickListener implements View.OnClickListener {
    final LauncherSetting launcherSetting;

    GotoStoreClickListener(LauncherSetting launcherSetting) {
        this.launcherSetting = launcherSetting;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AdUtils.openStore((Context) this.launcherSetting, "com.s8.s8launcher.note8.prokey");
        // The event is logged only after openStore returns, so it is skipped if that call throws.
        AnalyticsUtils.logEvent("Prime", "clickPrimeInSettingBottomGotoStore", "label");
    }
}
