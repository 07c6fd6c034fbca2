/*
 * Calls AppsSearchView.closeSearch on its view. Two tasks are equal only when they hold the very
 * same view instance, and hashCode follows that view, so equal tasks also hash alike.
 */
package com.s8.s8launcher.note8;

/**
 * Runs shortly after a result was released: the search closes.
 */
final class SearchHideTask implements Runnable {
    final AppsSearchView view;

    SearchHideTask(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public void run() {
        AppsSearchView.closeSearch(view);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchHideTask && ((SearchHideTask) o).view == view;
    }

    @Override
    public int hashCode() {
        return view.hashCode();
    }
}
