/*
 * Builds a list of titled pages, each backed by its own AppListAdapter, and renders each page as a
 * title above a grid of apps. A page is created the first time its key is used, by addPending (one
 * item) or addPage (a list); later calls with the same key append to that page's adapter. pageKeys
 * keeps the order in which keys first appeared, and pageAdapters maps each key to its PageEntry.
 * The settings field must be assigned before the first getView, which reads its cell size and
 * column count.
 */
package com.s8.s8launcher.note8;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s8.s8launcher.note8.widget.UnSupportScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppPageAdapter extends BaseAdapter {
    private Launcher launcher;// 所属的Launcher
    private ViewGroup container;// 装载页面的容器          
    
    /**
     * Position n of this adapter is the n-th key added.
     */
    private List pageKeys = new ArrayList();
    /**
     * A key enters this map and pageKeys together, so getCount matches pageKeys.size().
     */
    private Map pageAdapters = new HashMap();
    
    int pageStart;
    int pageEnd;
    private AppsCustomizePagedView pagedView;
    DeviceProfile settings;
    
    public AppPageAdapter(Launcher launcher, ViewGroup container) {
        super();
        this.launcher = launcher;
        this.container = container;
        this.pagedView = this.launcher.getAppsCustomizePagedView();
    }
    
    public final void addPending(String key, ItemInfo item) {
        if (!this.pageAdapters.containsKey(key)) {
            // The key doubles as the page title shown in getView.
            PageEntry entry = new PageEntry(this, key, createAdapter(null));
            if (entry.adapter instanceof AppListAdapter) {
                ((AppListAdapter) entry.adapter).addItem(item);
            }
            this.pageAdapters.put(key, entry);
            this.pageKeys.add(key);
        } else {
            PageEntry entry = (PageEntry) this.pageAdapters.get(key);
            if (entry.adapter instanceof AppListAdapter) {
                ((AppListAdapter) entry.adapter).addItem(item);
            }
        }
    }
    
    
    public final void addPage(String key, ArrayList list) {
        if (!this.pageAdapters.containsKey(key)) {
            PageEntry entry = new PageEntry(this, key, createAdapter(list));
            this.pageKeys.add(key);
            this.pageAdapters.put(key, entry);
        } else {
            PageEntry entry = (PageEntry) this.pageAdapters.get(key);
            if (entry.adapter instanceof AppListAdapter) {
                ((AppListAdapter) entry.adapter).addItems(list);
            }
        }
    }
    
    /**
     * Every page adapter shares the launcher, paged view and container; pages started by
     * addPending get a null list here.
     */
    private BaseAdapter createAdapter(ArrayList param) {
        return new AppListAdapter(param, launcher, pagedView, container);
    }
    
    @Override
    public final int getCount() {
        return this.pageAdapters.size();
    }
    
    @Override
    public final Object getItem(int position) {
        String key = (String) pageKeys.get(position);
        return this.pageAdapters.get(key);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = launcher.getLayoutInflater()
                    .inflate(R.layout.select_dialog_singlechoice_material, null);
        }
        UnSupportScrollGridView gridview = (UnSupportScrollGridView) view.findViewById(R.id.content);
        // A recycled row still holds the previous page's grid children, so they are dropped before
        // the new adapter is attached.
        gridview.removeAllViewsInLayout();
        
        int tempCellWidth = this.settings.cellWidth;
        int tempCellHeight = this.settings.cellHeight;
        int tempcolumns = this.settings.numColumns;
        
        gridview.setHorizontalSpacing(15);
        gridview.setVerticalSpacing(50);
        gridview.setGravity(Gravity.CENTER);
        // Columns use the larger cell dimension, e.g. 80 by 96 gives 96-pixel columns.
        gridview.setColumnWidth(Math.max(tempCellWidth, tempCellHeight));
        gridview.setNumColumns(tempcolumns);
        
        TextView pageName = (TextView) view.findViewById(R.id.alertTitle);
        
        String key = (String) this.pageKeys.get(position);
        PageEntry entry = (PageEntry) this.pageAdapters.get(key);
        pageName.setText(entry.title);
        gridview.setAdapter(entry.adapter);
        
        return view;
    }
}
