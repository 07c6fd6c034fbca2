/*
 * Shows an IconListDialog over a bare activity with three text items and item 0 preselected. It
 * then lays out the dialog's list by hand at 600 by 1000 so that its rows exist as children,
 * clicks the third row, and checks that the listener received index 2 and the dialog closed.
 */
package com.s8.s8launcher.note8.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.s8.s8launcher.note8.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IconListDialogTest {

    @Test
    public void tappingARowReportsItsIndexAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconListDialog dialog = new IconListDialog(activity);
        // A one-element array lets the anonymous listener write the index, with -1 meaning the
        // listener was never called.
        final int[] picked = {-1};
        dialog.listener = new OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                picked[0] = index;
            }
        };
        dialog.setItems(Arrays.asList("Name", "Install time", "Most used"), 0);
        dialog.show();
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(R.id.content_container)).getChildAt(0);
        // Measuring and laying out the list by hand makes getChildAt return the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1000);
        View row = list.getChildAt(2);
        assertEquals("Most used", ((TextView) row.findViewById(R.id.text)).getText().toString());
        // The preselected index 0 appears as a checked radio in the first row.
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.radio)).isChecked());

        row.performClick();
        assertEquals(2, picked[0]);
        assertFalse(dialog.isShowing());
    }
}
