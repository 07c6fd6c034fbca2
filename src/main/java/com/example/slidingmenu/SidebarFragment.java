/*
 * List fragment that builds the sidebar's cards and passes lifecycle events on to them.
 * onActivityCreated creates the cards in a fixed order and gives SidebarAdapter this fragment.
 * onDestroy, openSidebar and closeSidebar walk the shared containers list and call destroy,
 * onSidebarOpened or onSidebarClosed on each entry. Every entry is cast to BaseContainer, so
 * anything else added to the list throws ClassCastException in those loops.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import com.s8.s8launcher.note8.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.s8.s8launcher.note8.util.AnalyticsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SidebarFragment extends ListFragment {

  /**
   * Set to the hosting activity in onCreate, and null before that.
   */
  Context context;
  /**
   * Created empty in onCreate and filled in onActivityCreated, so the loops below see no cards
   * before the activity is created.
   */
  List containers;
  FavoriteAppContainerView favoriteContainer;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.containers = new ArrayList();
    this.context = this.getActivity();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without a parent and returned as the fragment's view. ListFragment looks up its
    // list in this view by the id android.R.id.list.
    return ((ListView) inflater.inflate(R.layout.sidebar_list, null));
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    // Each call creates a new set of cards and appends them to the existing list; the list is not
    // cleared first.
    super.onActivityCreated(savedInstanceState);

    this.favoriteContainer = new FavoriteAppContainerView(context);
    this.containers.add(new ShortcutContainerView(context));
    this.containers.add(new QuickActionContainerView(context));
    this.containers.add(new RecentAppsContainerView(context));
    this.containers.add(favoriteContainer);
    CleanupToolView cleanupToolView = new CleanupToolView(context);
    // Pixel offsets from the memory_card dimension resources, in left, top, right, bottom order.
    cleanupToolView.setPadding(
        this.getResources().getDimensionPixelOffset(R.dimen.memory_card_padding_left), getResources().getDimensionPixelOffset(R.dimen.memory_card_padding_top),
        getResources().getDimensionPixelOffset(R.dimen.memory_card_padding_right),
        getResources().getDimensionPixelOffset(R.dimen.memory_card_padding_bottom));
    this.containers.add(cleanupToolView);

    this.containers.add(new KKtoolsContainerView(context));

    this.setListAdapter(new SidebarAdapter(this));
  }

  @Override
  public final void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public final void onDestroy() {
    // Each card's destroy runs after the fragment's own teardown; for QuickActionContainerView
    // this releases the camera.
    super.onDestroy();

    if (this.containers != null) {
      Iterator iterator = this.containers.iterator();
      BaseContainer container;
      while (iterator.hasNext()) {
        container = (BaseContainer) iterator.next();
        container.destroy();
      }
    }
  }

  /**
   * Notifies each card in list order and then logs the event. An analytics failure is ignored.
   */
  public final void openSidebar() {
    BaseContainer container;
    if (this.containers != null) {
      Iterator iterator = this.containers.iterator();

      while (iterator.hasNext()) {
        container = (BaseContainer) iterator.next();
        container.onSidebarOpened();
      }
    }
    try {
      AnalyticsUtils.logEvent("Launcher", "openSidebar", "label");
    } catch (Exception ex) {
    }
  }

  /**
   * Same as openSidebar, but calls onSidebarClosed and logs a closedSidebar event.
   */
  public final void closeSidebar() {
    BaseContainer container;
    if (this.containers != null) {
      Iterator iterator = this.containers.iterator();

      while (iterator.hasNext()) {
        container = (BaseContainer) iterator.next();
        container.onSidebarClosed();
      }
    }
    try {
      AnalyticsUtils.logEvent("Launcher", "closedSidebar", "label");
    } catch (Exception ex) {

    }
  }
}
