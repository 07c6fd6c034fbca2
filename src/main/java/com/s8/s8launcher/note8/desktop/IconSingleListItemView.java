/*
 * One list row of icon slots. The item layout is inflated into this view, and its first child
 * holds FrameLayout slots that each wrap an ImageView. bind puts placeholders and the click
 * listener on the slots, then starts an IconLoadTask to fill them in the background. Each row view
 * keeps one task: rebinding to the same position keeps the running task, while a different
 * position cancels it and starts a new one.
 */
package com.s8.s8launcher.note8.desktop;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.DeviceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IconSingleListItemView extends LinearLayout{
    private int itemLayoutId = R.layout.change_icon_select_item;//定义单个条目布局文件
    /**
     * Defaults to 5 and can be overridden by the second styled attribute read in the constructor.
     */
    private int itemsPerRow = 5;
    
    private LinearLayout container;
    private IconLoadTask loadTask;
    
    HashMap viewCache = new HashMap();
    protected boolean locked = false;
    final Object lock = new Object();
    
    private int densityDpi;
	Resources resources;
	Context context;
    
    public IconSingleListItemView(Context context) {
        this(context, null);
    }  
    
    public IconSingleListItemView(Context context, AttributeSet attrset) {
        this(context, attrset, 0);
    }  
    
    public IconSingleListItemView(Context context, AttributeSet attrset, int defStyle) {
        super(context, attrset, defStyle);  
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrset, R.styleable.B, defStyle, 0); 
        // Attribute index 0 gives the item layout and index 1 the per-row count; each falls back
        // to the field default when unset.
        itemLayoutId = a.getResourceId(0, itemLayoutId);
        itemsPerRow = a.getInt(1, itemsPerRow);
        a.recycle();  
        
        LayoutInflater layoutinflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        layoutinflater.inflate(itemLayoutId, this);
        // The slot container is the inflated layout's first child, and bind looks for its
        // FrameLayout children.
        container = (LinearLayout)this.getChildAt(0);
        
        densityDpi = DeviceUtils.getDensityDpi(this.context);
    }  

    /**
     * 绑定到视图
     * @param position
     * @param icon 图标list
     * @param packageName 包名
     * @param onClickListener
     */
    public final void bind(int position, ArrayList icon, String packageName, OnClickListener onClickListener)
    {
     boolean startLoad = true;
     if(loadTask != null)
     {
         // The same position means this view is already loading these icons, so the views and the
         // task are left alone.
         if(position != loadTask.position)
         {
             loadTask.cancel(true);
         } else
         {
             startLoad = false;
         }
     }
     if(startLoad)
     {
         int nCount = container.getChildCount();
         // With more icons than child slots, bind returns without touching the views or starting a
         // task.
         if(nCount < icon.size())
         {//布局中的图标位置少于要显示的图标数
             return;
         }
         ArrayList imageViews = new ArrayList(nCount);
         for(int i = 0; i < nCount; ++i)
         {
             View imageV = container.getChildAt(i);//某个图标
             // Slots are matched to icons by child index; non-FrameLayout children get no entry in
             // imageViews.
             if(!(imageV instanceof FrameLayout))
             {
                 continue;
             }
             
             ImageView imgV = ((ImageView)((FrameLayout)imageV).getChildAt(0));
             if(i < icon.size())
             {
                 imgV.setOnClickListener(onClickListener);
                 imgV.setImageResource(R.drawable.null_logo_72);//加载前的占位图标
             } else
             {
                 // Slots past the icon count are blanked. For example, a last row with 3 icons
                 // clears slots 3 and 4.
                 imgV.setImageBitmap(null);
             }
             // Weak references let the background task run without keeping recycled views alive.
             imageViews.add(new WeakReference(imgV));
          }

             loadTask = new IconLoadTask(this, position, icon, imageViews, packageName);
             loadTask.execute(new String[0]);
     }
}


}
