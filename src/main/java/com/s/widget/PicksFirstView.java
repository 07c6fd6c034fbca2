/*
 * Banner row for the picks list that cycles through items on a timer. The view is its own
 * Runnable: attaching posts the first turn, and each run advances index, bumps the activity's
 * offset, redraws and posts the next turn. Detaching removes the pending turn, so the loop stops
 * off screen. show draws the item at index and starts a PicksFirstIconTask for icons not yet
 * stored. A tap opens whichever item is showing at that moment.
 */
package com.s.widget;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.util.BitmapUtils;
import com.s8.s8launcher.note8.util.StoragePaths;

import java.util.List;

/**
 * The banner row of the picks list: one of the first items at a time (icon and title), the next
 * one every few seconds while it is on screen; a tap opens the shown item.
 */
public class PicksFirstView extends LinearLayout implements View.OnClickListener, Runnable {
    /**
     * Delay between turns in milliseconds, used both for the first post and for each repeat.
     */
    static final long TURN_MS = 3000L;

    final PicksShowAllActivity activity;
    final List items;
    final int source;
    int index;
    private final ImageView iconView;
    private final TextView titleView;

    /**
     * start must be a valid index and items must not be empty, since show reads items.get(start)
     * at once. height also sets the square icon's side.
     */
    public PicksFirstView(PicksShowAllActivity activity, ViewGroup parent, List items, int start, int width, int height, int source) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.index = start;
        this.source = source;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new AbsListView.LayoutParams(width, height));
        this.iconView = new ImageView(activity);
        this.titleView = new TextView(activity);
        addView(this.iconView, new LinearLayout.LayoutParams(height, height));
        addView(this.titleView);
        setOnClickListener(this);
        show();
    }

    private void show() {
        PicksItem item = (PicksItem) this.items.get(this.index);
        this.titleView.setText(item.title);
        // A stored file wins. Only when none decodes is the default icon drawn and, given a URL, a
        // download started.
        Bitmap bitmap = StoragePaths.fileExists(item.iconPath) ? BitmapUtils.decodeFile(item.iconPath) : null;
        if (bitmap != null) {
            this.iconView.setImageBitmap(bitmap);
        } else if (item.iconUrl != null) {
            this.iconView.setImageResource(R.drawable.default_icon);
            PicksFirstIconTask task = new PicksFirstIconTask(this);
            task.setImageView(this.iconView);
            // The task's three arguments are the URL, the package name and flag in string form.
            task.execute(new String[]{item.iconUrl, item.packageName, "" + item.flag});
        } else {
            this.iconView.setImageResource(R.drawable.default_icon);
        }
    }

    // The next item's turn.
    @Override
    public void run() {
        // Wraps around, e.g. with 5 items index 4 goes to 0.
        this.index = (this.index + 1) % this.items.size();
        this.activity.offset++;
        show();
        // Reposting from inside run keeps one pending turn at a time.
        postDelayed(this, TURN_MS);
    }

    @Override
    public void onClick(View v) {
        PicksShowAllActivity.openItem(this.activity, (PicksItem) this.items.get(this.index));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(this, TURN_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending turn before detaching stops the loop. onAttachedToWindow restarts
        // it with a single post when the row returns.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
