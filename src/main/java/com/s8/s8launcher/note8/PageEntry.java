package com.s8.s8launcher.note8;

import android.widget.BaseAdapter;

/**
 * 页面项。
 *
 */
public final class PageEntry {

    /**
     * AppPageAdapter passes the page key here, so the key doubles as the displayed title.
     */
    String title;// 标题
    BaseAdapter adapter;// 适配器
    final AppPageAdapter owner;// 所属的适配器

    /**
     * 构造函数。
     * 
     * @param owner 所属的适配器
     * @param title 标题
     * @param adapter 适配器
     */
    public PageEntry(AppPageAdapter owner, String title, BaseAdapter adapter) {
        this.owner = owner;
        this.title = title;
        this.adapter = adapter;
    }
    
}
