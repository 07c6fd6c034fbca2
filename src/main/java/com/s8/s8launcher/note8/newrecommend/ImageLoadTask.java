/*
 * Loads one ad icon off the UI thread and puts it into a single image view. The caller sets the
 * target with setTargetView before execute. doInBackground hands the two strings to the icon
 * loader, and onPostExecute applies the resulting bitmap back on the UI thread.
 */
package com.s8.s8launcher.note8.newrecommend;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.s.ad.BatMobiAdService;

import java.lang.ref.WeakReference;

final class ImageLoadTask extends AsyncTask
{

    final RecommendWindow window;
    /**
     * Held weakly so that a pending load does not keep a removed view alive. A cleared reference
     * or a null bitmap leaves the view as it was.
     */
    WeakReference imageViewRef;

    ImageLoadTask(RecommendWindow recommendWindow)
    {
        super();
        this.window = recommendWindow;
    }

    protected final Object doInBackground(Object params[])
    {
        // Params are expected as {iconUrl, id}, which is how RecommendWindow.fillItems passes
        // them.
        String args[] = (String[])params;
        return BatMobiAdService.loadIcon(args[0], args[1]);
    }

    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap)result;
        super.onPostExecute(bitmap);
        ImageView imageView = (ImageView)imageViewRef.get();
        if(imageView != null && bitmap != null)
        {
            imageView.setImageBitmap(bitmap);
        }
    }

    public final void setTargetView(ImageView imageView)
    {
        imageViewRef = new WeakReference(imageView);
    }
}
