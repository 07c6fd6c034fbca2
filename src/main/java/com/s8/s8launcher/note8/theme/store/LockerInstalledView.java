/*
 * Lists installed apps that answer the locker theme action in a grid and lets the user apply,
 * share, rate or uninstall one. The constructor inflates the layout, and onRestore finds the grid,
 * so onRestore must run before onShow. onShow loads apps and binds a ThemeAdapter the first time
 * only. The applied theme is kept in the static currentPackage, which LockerOnlineView also reads.
 * applyTheme marks exactly one item as applied and broadcasts the change to the locker app.
 */
package com.s8.s8launcher.note8.theme.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import com.s8.s8launcher.note8.R;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.s8.s8launcher.note8.dialog.LoadingDialog;
import com.s8.s8launcher.note8.theme.store.model.ThemeItem;
import com.s8.s8launcher.note8.util.AdUtils;
import com.s8.s8launcher.note8.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LockerInstalledView extends TabView implements AdapterView.OnItemClickListener {

	private GridView gridView;
	
	private ThemeAdapter adapter;
	
	private boolean firstLoad = true;

	private List pendingItems = new ArrayList();;

	List items;

	/**
	 * Maps each label to its item position; when two apps share a label, the later one overwrites
	 * the earlier.
	 */
	private HashMap indexByLabel;;
	
	private String themeAction = LockerThemeTabActivity.themeAction;

	/**
	 * Static, so it is shared by every instance and read by LockerOnlineView.isCurrentTheme.
	 */
	public static String currentPackage;

	public static int selectedIndex = 0;

	Context context;
	
	// Asks for the locker app if missing, otherwise applies the chosen theme.
	static void applyTheme(LockerInstalledView view, int position) {
		// When the locker app is missing, only the install prompt is shown. When the chosen item
		// is already applied, nothing happens. Otherwise every flag is cleared before the chosen
		// one is set, so at most one item is applied, then the change is broadcast and the grid
		// redrawn.
		if (!AdUtils.isAppInstalled(view.context, "com.kk.locker")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(view.context, R.style.AlertDialogTheme);
			builder.setTitle(R.string.notice).setMessage(R.string.install_locker_message)
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.install, new LockerInstallClickListener(view));
			DialogUtils.showDialog(view.context, builder);
		} else if (!((ThemeItem)view.items.get(position)).applied) {
			for (int j = 0; j < view.items.size(); j++) {
				((ThemeItem)view.items.get(j)).applied = false;
			}
			((ThemeItem)view.items.get(position)).applied = true;
			currentPackage = ((ThemeItem)view.items.get(position)).packageName;
			Intent intent = new Intent("com.kk.locker.action_change_theme");
			intent.putExtra("package_name", currentPackage);
			view.context.sendBroadcast(intent);
			view.refreshList();
		}
	}
	
	 public LockerInstalledView(Context context) {
		        super(context);
		        this.context = context;
		        initView();
		    }

	 public LockerInstalledView(Context context, AttributeSet attrs) {
		        super(context, attrs);
		        this.context = context;
		        initView();
		    }

	 public LockerInstalledView(Context context, AttributeSet attrs, int defStyle) {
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
		        // gridView is null until this runs, and onShow uses it.
		        gridView = (GridView)findViewById(R.id.bt_theme_store);
		        gridView.setOnItemClickListener(this);
		        indexByLabel = new HashMap();
		    }
	 
	 public final void setCurrentPackage(String packageName) {
		        currentPackage = packageName;
		        super.setCurrentPackage(packageName);
		    }
	 

		@Override
		protected final void onShow() {
			super.onShow();
			// onReset also clears firstLoad, so after a reset onShow does not reload; refresh is
			// the way to reload.
			if (firstLoad) {
				loadApps();
				if (adapter != null) {
					// The previous adapter is released before a new one is bound over the same
					// list.
					adapter.release();
				}
				adapter = new ThemeAdapter(context, items);
				gridView.setAdapter(adapter);
			   firstLoad = false;
			}
			
		}

	    @Override
	    protected final void onStop() {
	        super.onStop();
	    }
	 
	 
	    private void loadApps() {
	        // The existing list is cleared in place rather than replaced.
	        if (items != null) {
	            items.clear();
	        } else {
	            items = new ArrayList();;
	        }
	        if (indexByLabel == null) {
	            indexByLabel = new HashMap();
	        } else {
	            indexByLabel.clear();
	        }

	        // Any exception or OutOfMemoryError during the query is swallowed, leaving the list
	        // empty or partly filled.
	        try {
	            PackageManager manager = context.getPackageManager();
	            Intent mainIntent = new Intent(themeAction);
	            List packages = manager.queryIntentActivities(mainIntent, 0);
	            addApps(manager, packages);
	        } catch (Exception e) {
	        } catch (OutOfMemoryError e) {
	        }
	    }
	    
	    
	    private void addApps(PackageManager manager, List list) {
	        final int count = list.size();
	        // total is the size before this batch, so position counts resolved entries, skipped
	        // duplicates included. For example, with an empty list and results A, A, B, the second
	        // A is dropped and B gets position 2 while sitting at index 1.
	        final int total = items.size();
	        for (int i = 0; i < count; i++) {
	            ThemeItem item = new ThemeItem();
	            ResolveInfo data = (ResolveInfo)list.get(i);
	            item.packageName = data.activityInfo.packageName;
	            item.name = data.activityInfo.loadLabel(manager).toString();
	            // True only for the package that matches currentPackage; TextUtils.equals also
	            // treats two nulls as equal.
	            item.applied = TextUtils.equals(item.packageName, currentPackage);
	            item.position = total + i;
	            // filter duplicate apps
	            boolean exists = false;
	            for (int j = 0; j < items.size(); j++) {
	                if (TextUtils
	                        .equals(((ThemeItem)items.get(j)).packageName, item.packageName)) {
	                    // item packageName exist at the list, pass it
	                    exists = true;
	                    break;
	                }
	            }
	            if (!exists) {
	                items.add(item);
	                indexByLabel.put(item.name, item.position);
	            }
	        }
	    }
	    
	    
	    
	    @Override
	    public void onItemClick(AdapterView parent, View view, int position, long id) {

	    	
	    	
	        final LoadingDialog dialog = new LoadingDialog(context);
		   // position is the grid position, used directly as an index into items.
		   final  String themePackageName = ((ThemeItem)items.get(position)).packageName;
		   final  String themeName = ((ThemeItem)items.get(position)).name;
		    ListView listView = new ListView(context);
			 List<String> dataList = new ArrayList<String>();
			 // The row texts are the ones LockerItemClickListener matches.
			 dataList.add(context.getString(R.string.menus_apply_theme));
			 dataList.add(context.getString(R.string.share));
			 dataList.add(context.getString(R.string.rate_on_android_market));
			 // The uninstall row is offered only from position 4 on, and never for this app's own
			 // package. For example, position 5 with another package gives four rows, and position
			 // 2 gives three.
			 if (position!=0 && position!=1 && position!=2 && position!=3)
			 {
				 
	                 if (!TextUtils.equals(context.getPackageName(),themePackageName)) {
	    				    dataList.add(context.getString(R.string.uninstall_theme));
	    				}
	             }
			 
			listView.setAdapter(new NameListAdapter(context, dataList));
			dialog.setContent(listView);
			// The layout params are read only after setContent, because a view that has not been
			// added to a parent has none; the width is in pixels.
			listView.getLayoutParams().width = 320;
			listView.setOnItemClickListener(new LockerItemClickListener(this, position, themePackageName, themeName, dialog) );
			
			DialogUtils.showDialog(context, dialog);
		

		
	}
	    
	    
	    /**
	     * adapter is null before the first onShow, when there is nothing to redraw.
	     */
	    final void refreshList() {
	        if (adapter != null) {
	            adapter.notifyDataSetChanged();
	        }
	    }

	    @Override
	    public final void refresh() {
	        loadApps();
	        refreshList();
	       
	    }

	    @Override
	    protected final void onReset() {
	        super.onReset();
	        // Stops onShow from loading again after a reset.
	        firstLoad = false;
	       
	        adapter.release();
	        
	   
	        items.clear();
	        indexByLabel.clear();
	    }


}
