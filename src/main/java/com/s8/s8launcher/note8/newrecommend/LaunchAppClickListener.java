/*
 * Handler for the launch button. It opens the newly installed package and then broadcasts the
 * close action so that the overlay and its service go away.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.content.Intent;
import android.view.View;

final class LaunchAppClickListener implements View.OnClickListener
{

    final RecommendWindow window;
    final String packageName;

    LaunchAppClickListener(RecommendWindow recommendWindow, String pkg)
    {
        super();
        this.window = recommendWindow;
        this.packageName = pkg;
    }

    public final void onClick(View view)
    {
        Intent intent = this.window.context.getPackageManager().getLaunchIntentForPackage(this.packageName);
        // If the launch intent is missing or starting it throws, the method returns early and the
        // window stays open.
        try
        {
            this.window.context.startActivity(intent);
        }
        catch(Exception e)
        {
            return;
        }
        NewInstallNotifyService.sendCloseBroadcast(window.context);
    }
}
