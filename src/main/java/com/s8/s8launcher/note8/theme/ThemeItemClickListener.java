/*
 * Handles taps in the theme picker list, where the first five rows are free and later rows need
 * the pro key. Without the key, a prompt offers the store through PremiumPromptListener and the
 * picker stays open. Otherwise the picker closes and the callback receives the tapped entry.
 */
package com.s8.s8launcher.note8.theme;

import android.app.AlertDialog;
import android.content.Context;
import com.s8.s8launcher.note8.R;
import android.view.View;
import android.widget.AdapterView;

import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.ArrayList;

final class ThemeItemClickListener implements
        AdapterView.OnItemClickListener {
    final ThemePicker picker;
    final Context context;
    final AlertDialog dialog;
    final ThemeCallback callback;
    final ArrayList entries;

    ThemeItemClickListener(ThemePicker picker1, Context context1, AlertDialog dialog1,
            ThemeCallback callback1, ArrayList entries1) {
        picker = picker1;
        context = context1;
        dialog = dialog1;
        callback = callback1;
        entries = entries1;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i,
            long l) {
        // Positions count from 0, so i > 4 locks the sixth row onward; in default mode that is
        // everything after the two built-in rows and the next three packages.
        if (i > 4
                && !AdUtils.hasProKey(context, "com.s8.s8launcher.note8.prokey",
                        "com.s8.s8launcher.note8.PREMIUN_KEY")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    context, R.style.AlertDialogTheme);
            builder.setTitle(R.string.pro_prompt_title);
            builder.setMessage(
                    context.getString(R.string.pro_prompt_message)
                            + context
                                    .getString(R.string.pro_prompt_message_tail));
            builder.setPositiveButton(R.string.get_pro,
                    new PremiumPromptListener(picker, context));
            builder.setNegativeButton(R.string.cancel, null);
            DialogUtils.showDialog(context, builder);

        } else {
            DialogUtils.dismissDialog(dialog);
            // entries is the same list the adapter shows, so position i maps straight to its
            // ThemeEntry.
            callback.onThemeSelected(entries.get(i));
        }

    }
}
