/*
 * Shows the drawer search: a text field whose changes filter a list of app results through a
 * Filterable adapter, with a clear button and scroll handling from helper listeners.
 * onFinishInflate must run first, since it finds the views and creates the adapter that
 * clearSearch and the watchers use. The app list to search comes from the static sourceApps, which
 * setSourceApps fills and hasNoResults checks. A broadcast receiver is registered only while the
 * view is attached to a window, and closeSearch tears down the search inside a Launcher.
 */
package com.s8.s8launcher.note8;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.s8.s8launcher.note8.widget.DialogHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AppsSearchView extends FrameLayout implements View.OnTouchListener, TextView.OnEditorActionListener {

	/**
	 * Shared by every instance; hasNoResults reports no results while it is true.
	 */
	public static boolean disabled = false;
	private PopupWindow optionsPopup;
	private LinearLayout suggestionLayout;
	private ImageView clearButton;
	EditText searchInput;

	private ListView resultList;

	BaseAdapter resultAdapter;
	Context hostContext;
	LayoutInflater inflater;
	ArrayList appList = new ArrayList();

	ArrayList filteredList = new ArrayList();

	/**
	 * A monitor object for callers that need to guard the result lists.
	 */
	final Object lock = new Object();

	AppInfo appTag = new AppInfo();
	private DialogHolder activeOverlay;

	private Rect popupBounds = new Rect();

	private boolean ready = true;
	private boolean showDivider = false;

	/**
	 * Static, so one list feeds every search view until setSourceApps replaces it.
	 */
	static ArrayList sourceApps;

	// Clears the results, hides the keyboard and leaves the search in the launcher
	static void closeSearch(AppsSearchView view) {
		// Only a Launcher host can close the search. The keyboard is hidden through the search
		// field's window token before the launcher closes the view.
		if (view.hostContext instanceof Launcher) {
			view.appList.clear();
			final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			view.searchInput.requestFocus();
			imm.hideSoftInputFromWindow(view.searchInput.getWindowToken(), 0);
			((Launcher) view.hostContext).closeAppsSearch();
		}
	}

	public AppsSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.hostContext = context;
		this.inflater = (LayoutInflater) hostContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public AppsSearchView(Context context) {
		this(context, null);

	}

	@Override
	protected void onFinishInflate() {
		this.searchInput = (EditText) findViewById(R.id.searchView);
		this.resultList = (ListView) findViewById(R.id.resultList);
		// With showDivider false, list rows are drawn with no divider.
		if(!this.showDivider) {
			this.resultList.setDividerHeight(0);
		}

		this.clearButton = (ImageView) findViewById(R.id.searchClear);
		this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.resultList.setOnScrollListener(new SearchScrollListener(this));

		this.clearButton.setOnClickListener(new SearchClearListener(this));

		this.searchInput.setOnEditorActionListener(this);

		if(this.resultList != null) {
			// The adapter is created once and kept; filtering it with an empty query right away
			// gives the list its initial contents.
			if(this.resultAdapter == null) {
				this.resultAdapter = new SearchResultsAdapter(this);
			}
			this.resultList.setAdapter(this.resultAdapter);

			this.clearSearch();
		}
	}



	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		final String query = searchInput.getText().toString();
		// Only the keyboard's search action starts a view intent built from the query. Returning
		// false lets the editor's default handling run for every action.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			MobclickAgent.onEvent(this.hostContext, "click_desktop_search_goto_web");
			Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(" " + query));
			getContext().startActivity(localIntent);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * The list is stored as given, not copied.
	 */
	public static void setSourceApps(List apps) {
		AppsSearchView.sourceApps = (ArrayList) apps;
	}


	public final void clearSearch() {
		// The adapter must implement Filterable, or this cast throws.
		this.searchInput.setText("");
		((Filterable) this.resultAdapter).getFilter().filter("");
	}

	public final void showKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		this.searchInput.requestFocus();
		imm.showSoftInput(this.searchInput, 0);
	}

	/**
	 * Stops the scale-in animation from restarting while the same press is still down.
	 */
	boolean pressEnabled = true;

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// App result views scale in on press and scale out on release or cancel. A SearchHideTask
		// is then posted 100 ms later on the window's handler. If the context is not an Activity
		// or there is no handler, the exception is swallowed and nothing is posted.
		if(v.getTag() instanceof AppInfo) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN && pressEnabled) {
				Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.scalein);
				anim.setFillAfter(true); 
				v.startAnimation(anim);
				pressEnabled = false;
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.scaleout);
				anim.setFillAfter(true); 
				final SearchHideTask h = new SearchHideTask(this);
				v.startAnimation(anim);
				try {
					((Activity)this.getContext()).getWindow().getDecorView().getHandler().removeCallbacks(h);
					((Activity)this.getContext()).getWindow().getDecorView().getHandler().postDelayed(h, 100);
				} catch(Exception ex) {}
			}
		} else {
			// A touch on any other view closes an open overlay dialog.
			if(this.activeOverlay != null) {
				this.activeOverlay.dismiss();
				this.activeOverlay = null;
			}
		}

		if ((ev.getAction() == MotionEvent.ACTION_UP) && this.suggestionLayout != null && this.suggestionLayout.getVisibility() == View.VISIBLE) {
			this.optionsPopup.dismiss();
		}
		// Returning false leaves the event to the touched view's own handling.
		return false;
	}

	BroadcastReceiver appRemovedReceiver = new AppRemovedReceiver(this);

	@Override
	protected void onAttachedToWindow() {
		// Registration and unregistration pair with attach and detach, so the receiver is only
		// live while the view is in a window.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_remove_app_icon");
		getContext().registerReceiver(this.appRemovedReceiver, filter);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(this.appRemovedReceiver);
		super.onDetachedFromWindow();
	}

	public static boolean hasNoResults() {
		// True when no source list was set, search is disabled, or the list is empty.
		return AppsSearchView.sourceApps == null || AppsSearchView.disabled || AppsSearchView.sourceApps.size() == 0;
	}

}
