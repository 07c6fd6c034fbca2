/*
 * Handles the close-recommendation broadcast for NewInstallNotifyService. It removes the overlay
 * window if one was created, then stops the service. Every sender of this action (close button,
 * successful launch, Back key) therefore ends the whole flow.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstallCloseReceiver extends BroadcastReceiver
{

    final NewInstallNotifyService service;

    InstallCloseReceiver(NewInstallNotifyService service)
    {
        super();
        this.service = service;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if("com.s8.s8launcher.note8.ACTION_CLOSE_NEW_RECOMMEND".equals(intent.getAction()))
        {
            // The window stays null until the service's first onStartCommand builds it.
            if(this.service.window != null)
            {
                this.service.window.hide();
            }
            this.service.stopSelf();
        }
    }
}
