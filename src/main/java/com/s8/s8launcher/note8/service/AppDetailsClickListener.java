/*
 * Positive-button handler of the hide-notification dialog. It opens the system app-details
 * settings screen for this app's own package, addressed as a package: URI. The plain start from
 * the service context is tried first. If that throws, the same intent is retried with
 * FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs, and a second failure is ignored.
 */
package com.s8.s8launcher.note8.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class AppDetailsClickListener implements DialogInterface.OnClickListener
{

    final PersistentService service;

    AppDetailsClickListener(PersistentService persistentService)
    {
        this.service = persistentService;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse((new StringBuilder()).append("package:").append(service.getApplicationContext().getApplicationInfo().packageName).toString()));
        try
        {
            this.service.startActivity(intent);
        }
        catch(Exception exception)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                this.service.startActivity(intent);
            }
            catch(Exception e) {}
        }
    }
}
