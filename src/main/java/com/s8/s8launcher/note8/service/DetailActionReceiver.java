/*
 * Receives the show-detail broadcast that PersistentService's notification sends when tapped. It
 * shows an alert explaining how to hide that notification, with a positive button that opens the
 * app settings through AppDetailsClickListener. The dialog is built on the service context. Any
 * failure while creating or showing it is caught, and the tap then does nothing.
 */
package com.s8.s8launcher.note8.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;
import com.s8.s8launcher.note8.R;

final class DetailActionReceiver extends BroadcastReceiver
{

    final PersistentService service;

    DetailActionReceiver(PersistentService persistentService)
    {
        super();
        this.service = persistentService;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if("com.s8.s8launcher.note8_SHOW_DETAIL_ACTION".equals(intent.getAction()))
        {
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.service, R.style.AlertDialogTheme);
                builder.setTitle(R.string.hide_notification_title)
                .setMessage(R.string.hide_notification_message)
                .setPositiveButton(R.string.open_settings, new AppDetailsClickListener(service));
                AlertDialog dialog = builder.create();
                // Set before show because a service context has no activity window token for an
                // ordinary dialog. The system-alert type lets it appear on its own.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                try
                {
                    dialog.show();
                }
                catch(Exception ex) {}

            }
            catch(Exception ex) {}
        }

    }
}
