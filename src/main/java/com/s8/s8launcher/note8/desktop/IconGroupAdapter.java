/*
 * Turns the activity's flat icon-name list into list rows. A name starting with "<>" becomes a
 * header row on its own. Other names are resolved to drawable ids in the target package and packed
 * five to a row. getView shows header rows as a TextView with the marker removed, and shows icon
 * rows as an IconSingleListItemView bound to those ids. Rows are built once in the constructor, so
 * later changes to activity.iconNames are not reflected.
 */
package com.s8.s8launcher.note8.desktop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;

import java.util.ArrayList;

public final class IconGroupAdapter extends BaseAdapter
{
    private ArrayList rows; //将图标名进行拆分后的内容，集合中每个条目对应列表中的项
    final ChangeIconSelectActivity activity; 	// 适配器所属的Activity
    protected LayoutInflater inflater;  		// 设置适配器时填充视图用

    /**
     * 图标组适配器的构造方法
     * @param changeiconselectactivity 适配器要填充的Activity
     * @param context 上下文
     */
    public IconGroupAdapter(ChangeIconSelectActivity changeiconselectactivity, Context context)
    {
        activity = changeiconselectactivity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        buildRows();

    }

    /**
     * 重新创建行
     */
    private void buildRows()
    {
        // Reuses the list when rebuilding, so each build starts from no rows.
        if(rows == null)
        {
        	rows = new ArrayList();
        } else
        {
            rows.clear();
        }
        
        ArrayList singleRow = new ArrayList();
        String iconName; //一个条目的图标名
        int drawableId; //一个图标的id
        for(int i = 0; i < activity.iconNames.size(); i++)
        {
            iconName = (String)activity.iconNames.get(i);
            // A header first flushes any partial icon row, so it always sits on its own row. For
            // example, names a, b, "<>G", c (all resolving) give rows [idA, idB], ["<>G"], [idC].
            if(isHeader(iconName))
            { //这里的iconName成为分组的标题名称（标题单独占一行）
                if(singleRow.size() > 0)
                { //先把前面未满的一行图标加入
                	rows.add(new ArrayList(singleRow));
                    singleRow.clear();
                }
                singleRow.add(iconName);
                rows.add(new ArrayList(singleRow));
            	singleRow.clear();
            } else if(singleRow.size() < 5)
            {
            	drawableId = 0;
            	if(iconName != null)
            	    //获得图标对应的实际id
            		drawableId = activity.resources.getIdentifier(iconName, "drawable", activity.packageName);
            	
            	// getIdentifier returns 0 for unknown names, so those names are dropped and rows
            	// fill only with real drawables; ids are kept as decimal strings.
            	if(drawableId > 0)
            	{
            		singleRow.add(String.valueOf(drawableId));
            		if(singleRow.size() == 5)
            		{
            			rows.add(new ArrayList(singleRow));
            			singleRow.clear();
            		}
            	}
            }
        }

        if(singleRow.size() > 0) {//加入最后一行
        	rows.add(new ArrayList(singleRow));
        	singleRow.clear();
        }
    }

    /**
     * 判断iconName是否为标题名称
     * @param iconName
     * @return
     */
    private static boolean isHeader(String iconName)
    {
        boolean header;
        
        if(iconName != null)
            header = iconName.startsWith("<>");
        else
            header = false;
        return header;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        //rows是对图标的拆分，每行最多5个图标，标题单独一行
        // rows如：{“<>标题1”}{“图标1”， “图标1”， “图标1”， “图标1”... }{“<>标题2”}}{“图标1”， “图标1”， “图标1”， “图标1”... }{“<>标题3”}... }
        ArrayList list = (ArrayList)rows.get(i);
        View row;
    	// A header row is a single element starting with "<>"; an icon row holding one id never
    	// matches, because ids are digits.
    	if(list.size() == 1 && isHeader((String)list.get(0)))
        {
            // A recycled view is reused only if it is the same kind as the row; the group layout's
            // root is cast to TextView, so it must be one.
            if(view == null || !(view instanceof TextView))
            {
            	row = inflater.inflate(R.layout.change_icon_select_group, null);
            } else
            {
                row = view;
            }
            ((TextView)row).setText(((String)list.get(0)).substring(2));
        } else
        {
        	// The list-item layout's root is cast to IconSingleListItemView, so that layout must
        	// use it as its root.
        	if(view == null || (view instanceof TextView))
            {
			    row = inflater.inflate(R.layout.change_icon_select_list_item, null);
            } else
            {
            	row = view;
            }
            ((IconSingleListItemView)row).bind(i, list, activity.packageName, activity.resultClickListener);
        }
        return row;
    }

    public final int getCount()
    {
        return rows.size();
    }

    public final Object getItem(int i)
    {
        return rows.get(i);
    }

    public final long getItemId(int i)
    {
        return i;
    }
}
