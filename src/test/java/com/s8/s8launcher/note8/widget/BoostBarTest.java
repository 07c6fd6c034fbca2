package com.s8.s8launcher.note8.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The boost bar counts down from its level, then up to the free share of memory. */
@RunWith(RobolectricTestRunner.class)
public class BoostBarTest {
    @Test
    public void boostBarCountsDownThenUpToTheFreeShare() {
        Application context = RuntimeEnvironment.getApplication();
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BoostView view = new BoostView(activity);
        activity.setContentView(view);
        BoostState state = new BoostState(view, 60);
        state.targetRatio = 0.9f;
        new BoostProgressTask(state).run();
        assertEquals("59%", view.percentView.getText().toString());
        assertEquals(5900, view.progressDrawable.getLevel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("90%", view.percentView.getText().toString());
        assertEquals(9000, view.progressDrawable.getLevel());
        assertFalse(view.boosting);
        boolean sent = false;
        for (Intent intent : shadowOf(context).getBroadcastIntents()) {
            sent |= "com.kk.launcher.ACTION_KK_BOOST_CLEAR_UPDATA".equals(intent.getAction());
        }
        assertTrue(sent);
    }
}
