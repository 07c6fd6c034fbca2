/*
 * Feeds the search result list and filters it. getCount and getItem read AppsSearchView.appList,
 * which only publishResults refills. Typing reaches the adapter through getFilter:
 * performFiltering runs on the Filter's worker thread and scans AppsSearchView.sourceApps under
 * view.lock, then publishResults takes the new list on the UI thread. Each row is a TextView
 * tagged with its AppInfo, which onClick reads to start the app.
 */
package com.s8.s8launcher.note8;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The search results: the apps of AppsSearchView.sourceApps whose title holds the query (any
 * case); an empty query has none. A tap on a row starts its app.
 */
final class SearchResultsAdapter extends BaseAdapter implements Filterable, View.OnClickListener {
    final AppsSearchView view;
    private final Filter filter = new AppFilter();

    SearchResultsAdapter(AppsSearchView view) {
        this.view = view;
    }

    @Override
    public int getCount() {
        return view.appList.size();
    }

    @Override
    public Object getItem(int position) {
        return view.appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. Every property below is set again,
        // because the row may still carry another app's icon, tag or listeners.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(view.getContext());
        AppInfo app = (AppInfo) getItem(position);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(pad);
        Drawable icon = null;
        if (app.iconBitmap != null) {
            icon = new BitmapDrawable(view.getResources(), app.iconBitmap);
            // The icon is 5 x 8 dp = 40 dp, so 120 px at density 3. An app without a bitmap passes
            // null below, which also clears an icon left over from recycling.
            int size = pad * 5;
            icon.setBounds(0, 0, size, size);
        }
        row.setCompoundDrawables(icon, null, null, null);
        row.setText(app.title);
        // onClick reads the AppInfo back from this tag, so the tag has to be set on every bind.
        row.setTag(app);
        row.setOnTouchListener(view);
        row.setOnClickListener(this);
        return row;
    }

    @Override
    public void onClick(View v) {
        AppInfo app = (AppInfo) v.getTag();
        try {
            view.getContext().startActivity(new Intent(app.intent));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(view.getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    private final class AppFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            ArrayList found = new ArrayList();
            // Null becomes the empty query. Otherwise the text is trimmed and lower-cased in the
            // default locale, as the titles are below: "  Ma " becomes "ma" and matches both
            // "Maps" and "Gmail". Titles that are null never match.
            String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
            // An empty query, or AppsSearchView.hasNoResults, skips the scan and publishes an
            // empty list.
            if (query.length() > 0 && !AppsSearchView.hasNoResults()) {
                synchronized (view.lock) {
                    for (Object item : AppsSearchView.sourceApps) {
                        AppInfo app = (AppInfo) item;
                        if (app.title != null && app.title.toLowerCase(Locale.getDefault()).contains(query)) {
                            found.add(app);
                        }
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is always the ArrayList built above, so the cast holds. appList is
            // cleared and refilled in place rather than replaced, so getCount and getItem keep
            // reading the same list object.
            view.filteredList = (ArrayList) results.values;
            view.appList.clear();
            view.appList.addAll(view.filteredList);
            notifyDataSetChanged();
        }
    }
}
