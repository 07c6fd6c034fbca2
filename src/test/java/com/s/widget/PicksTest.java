/*
 * Robolectric tests for the recommend card and the picks list, both fed from the static
 * AdAppRecommendActivity.givenApps list, which setUp fills with five fake offers and tearDown
 * empties. The card test saves the card widget on a desktop screen, starts the launcher and reads
 * which offer each image slot shows through the slot's tag. The list test lays out the show-all
 * activity and clicks a row.
 */
package com.s.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.s.ad.AdAppItem;
import com.s.ad.AdAppRecommendActivity;
import com.s8.s8launcher.note8.Launcher;
import com.s8.s8launcher.note8.R;
import com.s8.s8launcher.note8.TestApps;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 9: the recommend card widget and the app-picks "show all" list. */
@RunWith(RobolectricTestRunner.class)
public class PicksTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        String[] names = {"Chess", "Notes", "Radio", "Maps", "Cards"};
        for (int i = 0; i < names.length; i++) {
            AdAppItem item = new AdAppItem();
            item.id = "id" + i;
            item.title = names[i];
            // Package names are the lower-cased titles under "com.ads.", for example
            // "com.ads.maps", and the click URL is the store link to that package.
            item.packageName = "com.ads." + names[i].toLowerCase();
            item.clickUrl = "market://details?id=" + item.packageName;
            AdAppRecommendActivity.givenApps.add(item);
        }
    }

    @After
    public void tearDown() {
        // givenApps is static and outlives each test, so leftover entries would feed into later
        // tests.
        AdAppRecommendActivity.givenApps.clear();
    }

    /**
     * Depth-first search that returns the first RecommendCardView under the view, or null when
     * there is none.
     */
    private static RecommendCardView find(View view) {
        if (view instanceof RecommendCardView) {
            return (RecommendCardView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecommendCardView card = find(((ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    private static String shown(RecyclingImageView slot) {
        // Each slot's tag is the PicksImageLoadTask that filled it, so its item tells which offer
        // the slot shows.
        return ((PicksImageLoadTask) slot.getTag()).item.title;
    }

    private static RecyclingImageView slot(RecommendCardView card, int id) {
        return (RecyclingImageView) card.findViewById(id);
    }

    @Test
    public void recommendCardShowsFourOfTheAppsAndRotates() {
        context.getSharedPreferences("charging_version", 0).edit().putBoolean("charging_version", true).commit();
        // Installs the app of the "Cards" offer, so the card has to leave that offer out.
        TestApps.install(context, "com.ads.cards", "com.ads.cards.Main", "Cards");
        // the card (in-app widget 8082) saved on the desktop
        TestApps.saveScreen(context, 1, 0);
        ContentValues values = new ContentValues();
        values.put("container", -100);
        values.put("screen", 1);
        values.put("cellX", 0);
        values.put("cellY", 0);
        values.put("spanX", 4);
        values.put("spanY", 1);
        values.put("itemType", 4);
        values.put("appWidgetId", 8082);
        context.getContentResolver().insert(Uri.parse("content://com.s8.s8launcher.note8.settings/favorites?notify=false"), values);
        TestApps.startLauncher();
        RecommendCardView card = find(Launcher.workspace);
        int[] ids = {R.id.recommend_card_image_1, R.id.recommend_card_image_2, R.id.recommend_card_image_3,
                R.id.recommend_card_image_4};
        Set<String> titles = new HashSet<String>();
        for (int id : ids) {
            // A set, so the same offer in two slots would shrink its size below four.
            titles.add(shown(slot(card, id)));
        }
        // four different apps, none of them installed
        assertEquals(4, titles.size());
        assertFalse(titles.contains("Cards"));

        String first = shown(slot(card, ids[0]));
        // Advances the main looper by 60 s of fake time, so any timed rotation the card posts can
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5 * 12));
        assertFalse(first.equals(shown(slot(card, ids[0]))));
    }

    @Test
    public void showAllListShowsTheAppsAndATapOpensTheStorePage() {
        PicksShowAllActivity activity = Robolectric.buildActivity(PicksShowAllActivity.class).setup().get();
        ListView rows = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Measuring and laying out at 480 x 2000 makes the ListView create the row views that
        // findText searches.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        // banner row (first three apps in turn), then the other two
        assertNotNull(TestApps.findText(rows, "Chess"));
        assertNotNull(TestApps.findText(rows, "Maps"));
        assertNotNull(TestApps.findText(rows, "Cards"));
        View row = TestApps.findText(rows, "Maps");
        // The matched text view sits inside its row; climbing parents until a tag holds a
        // PicksItem reaches the clickable row.
        while (!(row.getTag() instanceof PicksItem)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // This is Maps' clickUrl from setUp, so the click opened that offer's own link.
        assertEquals("market://details?id=com.ads.maps", store.getDataString());
    }
}
