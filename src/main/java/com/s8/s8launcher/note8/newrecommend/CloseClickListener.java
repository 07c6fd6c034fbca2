/*
 * Click handler for the window's close button. It removes the overlay view at once, then
 * broadcasts the close action so that the hosting service also shuts down.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{

    final RecommendWindow window;

    CloseClickListener(RecommendWindow recommendWindow)
    {
        super();
        this.window = recommendWindow;
    }

    public final void onClick(View view)
    {
        this.window.hide();
        NewInstallNotifyService.sendCloseBroadcast(this.window.context);
    }
}
