/*
 * Sidebar panel that shows device memory use: text for the used and free amounts and a progress
 * bar of the used share. init inflates the layout, looks up the views, applies the FontHelper font
 * when one is set, and wires the icon to a click listener. refresh reads total and available
 * memory and fills the texts and the bar. It stores the ratio and used bytes in fields, then lets
 * BaseContainer finish its own refresh.
 */
package com.example.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import com.s8.s8launcher.note8.R;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.s.cleanupwidget.MemoryUtils;
import com.s.cleanupwidget.SizeFormatter;
import com.s8.s8launcher.note8.font.FontHelper;

public class CleanupToolView extends BaseContainer {
    boolean updating;
    TextView usedText;
    TextView freeText;
    float usedRatio;
    long usedBytes;
    ProgressBar progressBar;
    float cachedRatio;
    private ImageView iconView;
    Context context;
    Runnable refreshTask;

    public CleanupToolView( Context context ) {
        super( context );
        init( context );
    }

    public CleanupToolView( Context context, AttributeSet attrset ) {
        super( context, attrset );
        init( context );
    }

    private void init( Context context ) {
        this.context = context;
        ( ( LayoutInflater ) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate( R.layout.cleanup_tool_view, this );
        iconView = ( ImageView ) findViewById( R.id.cleanup_icon );
        usedText = ( TextView ) findViewById( R.id.cleanup_used_text );
        freeText = ( TextView ) findViewById( R.id.cleanup_free_text );
        Typeface typeface = FontHelper.getTypeface( context );
        // A null typeface leaves the layout's default font in place.
        if ( typeface != null ) {

            int typefaceStyle = FontHelper.getTypefaceStyle( context );
            usedText.setTypeface( typeface, typefaceStyle );
            freeText.setTypeface( typeface, typefaceStyle );
        }
        progressBar = ( ProgressBar ) findViewById( R.id.cleanup_progress );
        iconView.setOnClickListener( new CleanupClickListener( this ) );
    }

    @Override
    public final void refresh() {
    	long totalBytes = MemoryUtils.getTotalMemory(context);
        // Available memory is read twice, here and again for the free text, so the two figures can
        // differ slightly.
        long usedMemoryBytes = totalBytes - MemoryUtils.getAvailableMemory( context );
        String usedMemorySize = SizeFormatter.formatSize(usedMemoryBytes);
        String freeMemorySize = SizeFormatter.formatSize(MemoryUtils.getAvailableMemory(context));
        // The null checks let refresh run even when a view is missing from the layout.
        if ( usedText != null ) {
            usedText.setText( context.getString( R.string.memory_used, usedMemorySize));
        }
        if ( freeText != null ) {
            freeText.setText( context.getString( R.string.memory_free, freeMemorySize ) );
        }
        if ( progressBar != null ) {
            // The ratio maps onto a 0 to 100 bar: 3 GB used of 4 GB gives 0.75 and progress 75.
            usedRatio = ( float ) usedMemoryBytes / totalBytes;
            usedBytes = usedMemoryBytes;
            progressBar.setProgress( Math.round( 100f * usedRatio ) );
        }
        super.refresh();
    }

    @Override
    public final void resetView() {
        super.resetView();
    }
}
