/*
 * Reloads the owner's favorite components in the background and, only when they differ from the
 * last shown set, fetches the app list and hands it to the favorite view on the main thread.
 */
package com.example.slidingmenu;

import android.os.AsyncTask;

import com.s8.s8launcher.note8.util.AdUtils;

final class FavoriteLoadTask extends AsyncTask {
    final FavoriteAppContainerView owner;

    FavoriteLoadTask(FavoriteAppContainerView owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        owner.loadFavorites();
        boolean changed = false;
        if (!owner.favoriteComponents.equals(owner.previousFavorites)) {
            owner.favoriteApps = AdUtils.getFavoriteApps(owner.context, owner.favoriteComponents);
            changed = true;
        }
        return changed;
    }

    @Override
    protected final void onPostExecute(Object o) {
        boolean changed = (Boolean) o;
        super.onPostExecute(changed);
        if (changed
                && owner.favoriteApps != null
                && owner.favoriteView != null) {
            // Five or more apps pass true; four or fewer pass false.
            owner.updateContainerHeight(owner.favoriteApps.size() > 4);
            owner.favoriteView.updateApps(owner.favoriteApps, owner.favoriteComponents);
            // Recorded only after a refresh, so an update skipped for a null view is tried again
            // on the next run.
            owner.previousFavorites = owner.favoriteComponents;
        }
    }
}
