/*
 * Shows locker themes loaded in the background in a grid and opens a store page for the tapped
 * one. onRestore must run before onShow because it finds the grid. loadPage clears the list and
 * starts a LockerThemeLoadTask with a mode: 1 on the first show, 2 on refresh. The static helpers
 * take the view as an argument, so code outside it can rebind or redraw the grid adapter. The
 * static loaded flag is read by LockerThemeTabActivity to decide whether to show its progress
 * dialog.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockerOnlineView extends TabView implements AdapterView.OnItemClickListener {

	GridView gridView;
	
	ThemeAdapter adapter;

	private boolean firstLoad = true;

	List items;

	LockerThemeLoadTask loadTask;

	/**
	 * Static and shared across instances; LockerThemeTabActivity.selectPage shows its progress
	 * dialog while this is false.
	 */
	public static boolean loaded = false;

	int nextPosition = 0;

	Context context;
	
	ProgressDialog progressDialog;

	/**
	 * Compares against the package applied on the installed tab; two nulls count as equal.
	 */
	static boolean isCurrentTheme(String packageName) {
		return TextUtils.equals(packageName, LockerInstalledView.currentPackage);
	}

	/**
	 * Releases the old adapter before binding a new one over items; gridView must already be set
	 * by onRestore.
	 */
	static void resetAdapter(LockerOnlineView view) {
		if (view.adapter != null) {
			view.adapter.release();
		}
		view.adapter = new ThemeAdapter(view.context, view.items);
		view.gridView.setAdapter(view.adapter);
	}

	static void notifyAdapter(LockerOnlineView view) {
		if (view.adapter != null) {
			view.adapter.notifyDataSetChanged();
		}
	}

	 /**
	  * Only this constructor keeps a progress dialog; the other two leave progressDialog null.
	  */
	 public LockerOnlineView(Context context, ProgressDialog dialog) {
		        super(context);
		        this.context = context;
		        initView();
		        progressDialog = dialog;

		    }
	 
	 public LockerOnlineView(Context context, AttributeSet attrs) {
		        super(context, attrs);
		        this.context = context;
		        initView();
		    }

	 public LockerOnlineView(Context context, AttributeSet attrs, int defStyle) {
		        super(context, attrs, defStyle);
		        this.context = context;
		        initView();
		    }
	 
	 private void initView() {
		 LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		 mLayoutInflater.inflate(R.layout.appstore_grid_pager, this, true);
		
		    }
	 
	    @Override
	    protected final void onRestore(Bundle savedInstanceState) {
		        super.onRestore(savedInstanceState);
		        gridView = (GridView)findViewById(R.id.bt_theme_store);
		        gridView.setOnItemClickListener(this);
		    }
	 

		@Override
		protected final void onShow() {
			super.onShow();
			// Mode 1 is requested on the first show only. Later shows keep the current list.
			if (firstLoad) {
				loadPage(1);
				firstLoad = false;
			}
		}

	    @Override
	    protected final void onStop() {
	        super.onStop();
	    }
	 
	    private void loadPage(int mode) {
	        if (items != null) {
	            items.clear();
	        } else {
	            items = new ArrayList();
	        }
	        loadTask = new LockerThemeLoadTask(this, (byte)0);
	        // The mode is the task's single parameter. The thread-pool executor lets the task run
	        // alongside other AsyncTasks instead of waiting in the default serial queue.
	        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mode);
	    }
	    
	    /**
	     * Keeps only the package names that are not installed, in input order; each element must
	     * be a String or the cast fails.
	     */
	    public static List filterInstalled(Context context, List packages) {
	        List result = new ArrayList();
	        Iterator iterator = packages.iterator();
	        while (iterator.hasNext()) {
				String packageName = (String) iterator.next();
				if (!AdUtils.isAppInstalled(context, packageName)) {
					result.add(packageName);
				}
	        }
	        return result;
	    }
	    
	    
	    /**
	     * Reads the raw fallback resource with one read into a buffer sized by available().
	     * Returns the trimmed text, or null when nothing was read or an IOException occurred. The
	     * stream is closed in every case.
	     */
	    final String readRawText() {
	        String text = null;
	        InputStream is = getResources().openRawResource(R.raw.locker_store_fallback);
	        try {
	            byte[] buffer = new byte[is.available()];
	            int count = is.read(buffer);
	            if (count > 0) {
	                text = new String(buffer, 0, count).trim();
	            }
	        } catch (IOException e) {
	        } finally {
	            try {
	                is.close();
	            } catch (IOException e) {
	            }
	        }
	        return text;
	    }
	    
	
	    
	    
	    @Override
	    public void onItemClick(AdapterView parent, View view, int position, long id) {
	        ThemeItem item = (ThemeItem)items.get(position);

	        // The tapped item's package is opened in the store.
	        AdUtils.openStore(context, item.packageName);
	    }

	    @Override
	    protected final void onReset() {
	        super.onReset();
	        // Clears the list, releases the adapter and cancels any running load, so no result
	        // arrives after the reset.
	        firstLoad = false;
	        if (items != null) {
	            items.clear();
	        }
	        if (adapter != null) {
	            adapter.release();
	        }
	        if (loadTask != null) {
	            loadTask.cancel(true);
	            loadTask = null;
	        }
	    }

	    @Override
	    public final void refresh() {
	        if (loadTask != null) {
	            // Any running load is cancelled before mode 2 is requested.
	            loadTask.cancel(true);
	        }
	        // Cleared even when there was no task, so loadPage always starts from a fresh one.
	        loadTask = null;
	        loadPage(2);
	        
	    }

}
