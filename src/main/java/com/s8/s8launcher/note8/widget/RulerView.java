/*
 * Builds 27 clickable letter rows, "#" then A to Z, and forwards the text of a tapped letter to
 * the paged view set through setPagedView.
 */
package com.s8.s8launcher.note8.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.s8.s8launcher.note8.AppsCustomizePagedView;

/**
 * The A-Z ruler beside the drawer grid: a tap on a letter turns the grid to the page of the
 * first app under that letter.
 */
public class RulerView extends LinearLayout implements View.OnClickListener {
    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private AppsCustomizePagedView pagedView;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < LETTERS.length(); i++) {
            TextView letter = new TextView(context);
            letter.setText(LETTERS.substring(i, i + 1));
            letter.setGravity(Gravity.CENTER);
            letter.setTextSize(10);
            letter.setOnClickListener(this);
            // Zero height with weight 1 shares the ruler's height equally, so 810 px gives each
            // letter 30 px.
            addView(letter, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
    }

    public void setPagedView(AppsCustomizePagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onClick(View v) {
        // Until setPagedView is called, taps do nothing.
        if (pagedView != null) {
            // The view's text is the single letter set in the constructor, such as "M" or "#".
            pagedView.showLetter(((TextView) v).getText().toString());
        }
    }
}
