/*
 * Positive-button handler for the premium prompt shown by ThemeItemClickListener; it opens the
 * store page of the pro key package through AdUtils.openStore with the stored context.
 */
package com.s8.s8launcher.note8.theme;

import android.content.Context;
import android.content.DialogInterface;

import com.s8.s8launcher.note8.util.AdUtils;

final class PremiumPromptListener implements
        android.content.DialogInterface.OnClickListener {
    final ThemePicker picker;
	final Context context;
    PremiumPromptListener(ThemePicker pick, Context con) {
        picker = pick;
		context = con;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AdUtils.openStore(context,
                "com.s8.s8launcher.note8.prokey");
    }
}
