/*
 * Hosts the app drawer: a TabHost with Applications and Widgets tabs that share one
 * AppsCustomizePagedView, plus an overflow menu spinner, a ruler and an inset content layout.
 * onFinishInflate wires the child views and must run before the other methods, since they use
 * those fields. The launcher drives showing and hiding through setPageVisible,
 * setPageVisibleAnimated, animatePageVisible, onShowComplete and collapseContent. These flip the
 * shared active and animating flags, which gate touch handling and decide whether requestRefresh
 * updates the content now or defers it. Tab changes arrive either from switchTab, which applies
 * the mode directly, or from onTabChanged, which posts an animated TabChangeTask.
 */
package com.s8.s8launcher.note8;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.s8.s8launcher.note8.dialog.IconListDialog;
import com.s8.s8launcher.note8.setting.appearance.AppSettings;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;
import com.s8.s8launcher.note8.util.AnalyticsUtils;
import com.s8.s8launcher.note8.widget.MenuItemClickListener;
import com.s8.s8launcher.note8.widget.RulerView;
import com.s8.s8launcher.note8.widget.SimpleSpinner;
import com.s8.s8launcher.note8.widget.WidgetItem;
import com.s8.s8launcher.note8.widget.WidgetListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppsCustomizeTabHost extends TabHost implements
		TabHost.OnTabChangeListener, LauncherTransition, InsetsListener, MenuItemClickListener {


	/**
	 * Overflow menu; kept so its popup can be dismissed when the host stops being visible.
	 */
	private SimpleSpinner menuSpinner;

	Context hostContext;
	private final LayoutInflater inflater;

	ViewGroup tabWidget;
	ViewGroup contentGroup;
	private RulerView rulerView;
	FrameLayout overlayLayer;

	AppsCustomizePagedView pagedView;
	private LinearLayout insetLayout;

	/**
	 * Run from onMeasure after the tab widget width changes, to lay the tabs out again at the new
	 * width.
	 */
	private Runnable relayoutTask;

	/**
	 * True between setPageVisibleAnimated and animatePageVisible; while true, requestRefresh
	 * defers its update.
	 */
	private boolean active = false;
	/**
	 * Set to the keyguard-locked flag on show; with active it makes the host intercept every
	 * touch.
	 */
	private boolean animating = false;
	/**
	 * Set when a refresh was requested while active; flushed on the next setPageVisibleAnimated.
	 */
	private boolean deferredRefresh = false;

	// Jumps back to the current page and gives the paged view the focus
	static void restoreCurrentPage(AppsCustomizeTabHost host) {
		// Setting the page to the one already current snaps the paged view back onto it, for
		// example after an interrupted scroll.
		host.pagedView.setCurrentPage(host.pagedView.getCurrentPage());
		host.pagedView.requestFocus();
	}

	public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.hostContext = context;
		this.inflater = LayoutInflater.from(context);
		this.relayoutTask = new RelayoutTask(this);
	}



	/**
	 * The background is refreshed even when the mode is unchanged, so a settings change still
	 * shows. The tab listener is detached around setCurrentTabByTag so that the change does not
	 * also call onTabChanged and post a second, animated TabChangeTask on top of the direct
	 * applyTab.
	 */
	final void switchTab(TabMode mode) {
		updateBackground();
		
		if (this.pagedView.getTabMode() == mode) {
			return;
		}

		
		// Unless tabs are locked, the paged view is marked to rebuild its content for the new
		// mode.
		if(!pagedView.tabsLocked) {
			this.pagedView.pendingRefresh = true;
		}
		setOnTabChangedListener(null);
		applyTab(mode);
		setCurrentTabByTag(tabToTag(mode));
		setOnTabChangedListener(this);
	}

	final void updateBackground() {
		// The same alpha is used for both the black fill and a picked picture, so the drawer
		// transparency setting applies to either.
		final int alpha = AppSettings.getBackgroundAlpha(hostContext);
		// Wallpaper (drawer background option 2) lets the wallpaper show; Black (0) is black at the
		// drawer transparency.
		setBackgroundColor(AppSettings.getListValue(hostContext, "pref_image_option") == 2 ? Color.TRANSPARENT : Color.argb(alpha, 0, 0, 0));
		// A picked picture (drawer background option 99) shows behind the apps instead.
		String image = AppSettings.getBackgroundImage(hostContext);
		// A non-empty image setting is read through the content resolver and replaces the colour
		// background set above. Any failure, such as a missing URI or a null drawable, is caught,
		// and the colour background stays.
		if (!image.isEmpty()) {
			try (java.io.InputStream in = hostContext.getContentResolver().openInputStream(android.net.Uri.parse(image))) {
				android.graphics.drawable.Drawable picture = android.graphics.drawable.Drawable.createFromStream(in, image);
				picture.setAlpha(alpha);
				setBackground(picture);
			} catch (Exception e) {
				// An unreadable picture leaves the plain background.
			}
		}
	}

	/**
	 * While the drawer is active the update waits until setPageVisibleAnimated next runs;
	 * otherwise the paged view updates at once.
	 */
	final void requestRefresh() {
		if (active) {
			deferredRefresh = true;
		} else {
			pagedView.updateContent();
		}
	}
	
	/**
	 * Last insets received; the margins below are what actually move the content.
	 */
	private final Rect contentInsets = new Rect();
	
	@Override
	public final void setContentInsets(Rect insets) {
		// insetLayout is assigned in onFinishInflate, so insets must not arrive before inflation
		// finishes.
		this.contentInsets.set(insets);
		
		final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.insetLayout.getLayoutParams();
		lp.topMargin = insets.top;
		lp.bottomMargin = insets.bottom;
		lp.leftMargin = insets.left;
		lp.rightMargin = insets.right;
		
		this.insetLayout.setLayoutParams(lp);
	}



	@Override
	protected void onFinishInflate() {
		// TabHost requires setup() before addTab, so this must stay first.
		this.setup();

		final Resources res = getResources();

		SimpleSpinner spinner = (SimpleSpinner) findViewById(R.id.menuSpinner);

		// The ids 300 to 305 are the keys matched in onMenuItemClick. Sort (305) is added before
		// Settings (304), so the menu order differs from the id order.
		final ArrayList<WidgetItem> widgetItems = new ArrayList<WidgetItem>();
		widgetItems.add(new WidgetItem(300, res.getString(R.string.drawer_menu_market)));
		widgetItems.add(new WidgetItem(301, res.getString(R.string.drawer_menu_manage_apps)));
		widgetItems.add(new WidgetItem(302, res.getString(R.string.drawer_menu_new_folder)));
		widgetItems.add(new WidgetItem(303, res.getString(R.string.drawer_menu_hide_apps)));
		widgetItems.add(new WidgetItem(305, res.getString(R.string.drawer_menu_sort)));
		widgetItems.add(new WidgetItem(304, res.getString(R.string.drawer_menu_settings)));


		WidgetListAdapter arrayAdapter = new WidgetListAdapter(hostContext,widgetItems);
		spinner.setAdapter(arrayAdapter);
		spinner.setOnMenuItemClickListener(this);
		menuSpinner = spinner;

		ViewGroup contentParent = (ViewGroup) findViewById(R.id.tabWidgetParent);
		// Found by id; after setup() this is the same view as getTabWidget().
		TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		AppsCustomizePagedView pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
		this.tabWidget = tabWidget;
		this.contentGroup = contentParent;
		this.pagedView = pagedView;
		this.overlayLayer = (FrameLayout) findViewById(R.id.apps_customize_overlay_layer);
		this.insetLayout = (LinearLayout) findViewById(R.id.appsCustomizeInsetLayout);

		// Without the tab widget or the paged view the drawer cannot work, so inflation fails here
		// rather than with a null pointer later.
		if (this.tabWidget == null || this.pagedView == null) {
			throw new Resources.NotFoundException();
		}

		// Both tabs share this one content factory, so switching tabs only changes the paged
		// view's mode rather than the view shown.
		PagedTabContent tabContent = new PagedTabContent(this, pagedView);
		this.rulerView = (RulerView) findViewById(R.id.ruler_view);
		this.rulerView.setPagedView(this.pagedView);

		//Tabs


		String label = getContext().getString(R.string.application_label);
		// Both indicators are inflated but set to GONE, so the tab strip itself shows no tab
		// buttons and tabs change only through code.
		TextView applicationsTabView = (TextView) this.inflater.inflate(
				R.layout.tab_widget_indicator_holo, tabWidget, false);
		applicationsTabView.setText(label);
		applicationsTabView.setContentDescription(label);
		applicationsTabView.setVisibility(View.GONE);
		addTab(newTabSpec("APPS").setIndicator(applicationsTabView).setContent(tabContent));

		label = getContext().getString(R.string.widget_label);
		TextView widgetsTabView = (TextView) this.inflater.inflate(
				R.layout.tab_widget_indicator_holo, tabWidget, false);
		widgetsTabView.setText(label);
		widgetsTabView.setContentDescription(label);
		widgetsTabView.setVisibility(View.GONE);
		addTab(newTabSpec("WIDGETS").setIndicator(widgetsTabView).setContent(tabContent));

		setOnTabChangedListener(this);

		final KeyNavigationListener schemeListener = new KeyNavigationListener();
		// The last tab indicator and the menu spinner share one key listener.
		// The last tab indicator is widgetsTabView.
		widgetsTabView.setOnKeyListener(schemeListener );
		findViewById(R.id.appdrawer_menu_spinner).setOnKeyListener(schemeListener);

		// Content starts fully transparent
		this.contentGroup.setAlpha(0f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Pre-measure the tab host to ensure that it gets set to the width that we want.
		final boolean updateWidth = this.tabWidget.getLayoutParams().width <= 0;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Set the width if we need to
		if (updateWidth) {
			// Example: if the paged view reports a content width of 960 px, the tab widget is
			// pinned to 960 and laid out again. The second super.onMeasure then measures with that
			// width. A content width of 0 leaves it unchanged.
			int contentWidth = this.pagedView.getContentWidth();
			if (contentWidth > 0 && this.tabWidget.getLayoutParams().width != contentWidth) {
				tabWidget.getLayoutParams().width = contentWidth;
				this.relayoutTask.run();
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While shown over a locked keyguard, every touch is taken from the children.
		if (this.active && this.animating) {
			return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.active && this.animating) {
			return super.onTouchEvent(event);
		}
		// Outside that state, touches above the paged view's bottom edge are consumed so they do
		// not reach views behind the drawer. Touches below it get the normal handling.
		return (event.getY() < this.pagedView.getBottom())
				? true : super.onTouchEvent(event);
	}

	final void applyTab(TabMode mode) {
		this.pagedView.setTabMode(mode);
	}

	@Override
	public void onTabChanged(String tabId) {
		// The transition runs in a posted task, after the current tab change has finished, using
		// the configured duration.
		final TabMode mode = tagToTab(tabId);
		int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);
		this.post(new TabChangeTask(this, mode, duration));
	}

	public static TabMode tagToTab(String tag) {
		// Any tag other than "APPS" or "WIDGETS" maps to Applications.
		return tag.equals("APPS") ? TabMode.Applications : (tag.equals("WIDGETS") ? TabMode.Widgets
				: TabMode.Applications); //default back to applications in case of error
	}

	public static String tabToTag(TabMode mode) {
		// Any mode other than Applications or Widgets maps to "APPS"; tabToTag and tagToTab invert
		// each other for these two.
		return (mode == TabMode.Applications) ? "APPS" : (mode == TabMode.Widgets ? "WIDGETS"
				: "APPS"); //default back to applications in case of error
	}

	@Override
	public int getDescendantFocusability() {
		// While the drawer is not visible, its children cannot take focus.
		return this.getVisibility() != VISIBLE ? FOCUS_BLOCK_DESCENDANTS : super.getDescendantFocusability();
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Hiding the drawer closes an open menu popup so it does not float over the workspace.
		if (visibility != VISIBLE && this.menuSpinner != null) {
			this.menuSpinner.dismissPopup();
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public final View getContent() {
		return this.insetLayout;
	}

	/**
	 * Transition progress is ignored by this view.
	 */
	@Override
	public final void setProgress(float progress) {
	}

	@Override
	public final void setPageVisible(Launcher launcher, boolean animated) {
		// During an animated show, a hardware layer is built so the animation can draw it;
		// animatePageVisible clears the layer again when called with visible true.
		if (animated && isHardwareAccelerated()) {
			setLayerType(LAYER_TYPE_HARDWARE, null);
			buildLayer();
		}
		launcher.dismissWorkspaceCling(null);
	}

	@Override
	public final void setPageVisibleAnimated(Launcher launcher,
			boolean animated,
			boolean isKeyguardLocked) {
		this.pagedView.setPageVisibleAnimated(launcher, animated, isKeyguardLocked);

		// When the keyguard is locked, the views beneath are made visible again and the content is
		// left for onShowComplete. Otherwise the content is shown and the current page refreshed
		// at once.
		this.active = true;
		this.animating = isKeyguardLocked;
		if (isKeyguardLocked) {
			setSiblingsVisibility(View.VISIBLE);
		} else {
			this.insetLayout.setVisibility(View.VISIBLE);
			this.pagedView.refreshPage(pagedView.getCurrentPage(), true);
		}
		if (this.deferredRefresh) {
			this.pagedView.updateContent();
			this.deferredRefresh = false;
		}
	}

	@Override
	public final void animatePageVisible(Launcher launcher, boolean visible, boolean animated) {
		this.pagedView.animatePageVisible(launcher, visible, animated);
		// Any deferred refresh now waits for the next show.
		this.active = false;
		if (visible) {
			setLayerType(LAYER_TYPE_NONE, null);
		}
		// A hide without animation finishes at once: the pages reset, the current page is snapped,
		// and the views beneath are hidden.
		if (!animated) {
			this.pagedView.reset();
			this.pagedView.setCurrentPage(this.pagedView.getCurrentPage());
			setSiblingsVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets the visibility of parent children that come before this view, the ones drawn under it,
	 * skipping GONE ones and the workspace. The loop stops on reaching this view, so views above
	 * the drawer are untouched.
	 */
	private void setSiblingsVisibility(int visibility) {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent == null) {
			return;
		}

		View workspace = ((Launcher) getContext()).getWorkspace();

		int count = parent.getChildCount();
		// With a custom drawing order, child index no longer tells which views lie beneath, so the
		// method refuses to guess.
		if (isChildrenDrawingOrderEnabled()) {
			throw new RuntimeException("Failed; can't get z-order of views");
		} else {
			for (int i = 0; i < count; i++) {
				View sibling = parent.getChildAt(i);
				if (sibling == this) {
					return;
				} else if (sibling.getVisibility() != GONE
						&& sibling != workspace) {
					sibling.setVisibility(visibility);
				}
			}
		}
	}
	
	public final void onShowComplete() {
		// Skipped if the drawer was hidden again before the show finished.
		if (getVisibility() != VISIBLE) { return; }
		this.insetLayout.setVisibility(View.VISIBLE);
		this.pagedView.refreshPage(pagedView.getCurrentPage(), true);
		this.pagedView.setCurrentPage(this.pagedView.getCurrentPage());
	}

	/**
	 * Hides the content and pauses the paged view; onShowComplete or setPageVisibleAnimated shows
	 * it again.
	 */
	public final void collapseContent() {
		this.insetLayout.setVisibility(View.GONE);
		this.pagedView.pause();
	}

	final boolean isActive() {
		return this.active;
	}


	public final void updateTabVisibility(TabMode mode) {
		// The Applications tab shows the tab bar unless the user hid it; the Widgets tab always
		// hides it. Any other mode leaves it as it is.
		if(mode == TabMode.Applications) {
			if(!AppSettings.isTabBarHidden(hostContext)) {
				this.contentGroup.setVisibility(View.VISIBLE);
			} else {
				this.contentGroup.setVisibility(View.GONE);
			}
		} else if(TabMode.Widgets == mode) {
			this.contentGroup.setVisibility(View.GONE);
		}
	}


	@Override
	public final void onMenuItemClick(WidgetItem item) {
		// Each case logs its analytics event inside its own try block, so a logging failure never
		// stops the action. Activity starts are wrapped the same way, so a missing target app
		// fails quietly.
		switch(item.itemId) {
			case 300:
				Intent m = new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.APP_MARKET");
				try { this.hostContext.startActivity(m); } catch(Exception ex) {}
				try {
					AnalyticsUtils.logEvent("DrawerMenu", "market", "label");
				} catch(Exception ex) {
				}
				break;
			case 301:
				// Before Gingerbread only the older manage-applications settings screen exists.
				String action = Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ? android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS : android.provider.Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS;
				try { this.hostContext.startActivity(new Intent(action)); } catch(Exception ex) {}
				try {
					AnalyticsUtils.logEvent("DrawerMenu", "manageApps", "label");
				} catch(Exception ex) {
				}
				break;
			case 302:
				// Folder creation needs a Launcher host and the pro key; without the key the store
				// page is opened instead. The picker starts with no apps selected.
				if (this.hostContext instanceof Launcher) {
					if(!AdUtils.hasProKey(this.hostContext, "com.s8.s8launcher.note8.prokey", "com.s8.s8launcher.note8.PREMIUN_KEY")) {
						AdUtils.openStore(hostContext, "com.s8.s8launcher.note8.prokey");
					} else {
						ChoseAppsActivity.startForResult((Launcher) this.hostContext, 
								new ArrayList<>(), 
								this.hostContext.getString(R.string.g_menu_create_group), 
								34);
					}
				}
				try {
					AnalyticsUtils.logEvent("DrawerMenu", "newFolder", "label");
				} catch(Exception ex) {
				}
				break;

			case 303:
				// Same gate as new folder, but the picker starts with the currently selected
				// (hidden) apps.
				if (this.hostContext instanceof Launcher) {
					if(!AdUtils.hasProKey(this.hostContext, "com.s8.s8launcher.note8.prokey", "com.s8.s8launcher.note8.PREMIUN_KEY")) {
						AdUtils.openStore(hostContext, "com.s8.s8launcher.note8.prokey");
					} else {
						ChoseAppsActivity.startForResult((Launcher) this.hostContext, 
								AppSettings.getSelectedApps(hostContext), 
								this.hostContext.getString(R.string.g_menu_hide_apps), 33);
					}
				}
				try {
					AnalyticsUtils.logEvent("DrawerMenu", "hideApp", "label");
				} catch(Exception ex) {
				}
				break;

			case 304:
				LauncherSetting.open(hostContext);
				try {
					AnalyticsUtils.logEvent("DrawerMenu", "kkSetting", "label");
				} catch(Exception ex) {
				}
				break;

			case 305:
				IconListDialog seq = new IconListDialog(hostContext);
				seq.show();

				List<String> list = new ArrayList<String>();
				list.add(hostContext.getString(R.string.sort_by_name));
				list.add(hostContext.getString(R.string.sort_newest_first));
				list.add(hostContext.getString(R.string.sort_oldest_first));
				list.add(hostContext.getString(R.string.sort_custom));

				// The four sort labels are offered with the saved sort order passed as the current
				// choice; SortOrderListener receives the pick.
				seq.setItems(list, AppSettings.getSortOrder(hostContext));
				seq.listener = new SortOrderListener(this);
				DialogUtils.showDialog(this.hostContext, seq);
				try {
					AnalyticsUtils.logEvent("DrawerMenu", "sort", "label");
				} catch(Exception ex) {
				}
				break;

			default:
				break;
		}
	}

	
	final void updateRulerVisibility() {
		final int sortOrder = AppSettings.getSortOrder(this.hostContext);
		// The ruler needs both sort order 0 and the ruler setting enabled; otherwise it is removed
		// from the layout.
		final boolean visible = sortOrder == 0 && AppSettings.isRulerEnabled(hostContext);
		
		// the ruler is only shown for sort order 0
		if(visible) {
			setRulerVisibility(View.VISIBLE);
		} else {
			setRulerVisibility(View.GONE);
		}
	}

	final void setRulerVisibility(int visibility) {
		// The null check covers calls made before onFinishInflate has found the ruler.
		if(this.rulerView != null) {
			this.rulerView.setVisibility(visibility);
		}
	}
}
