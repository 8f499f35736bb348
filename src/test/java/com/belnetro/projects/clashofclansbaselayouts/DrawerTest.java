/*
 * Tests the main screen's drawer and the news and units screens it opens. pick builds
 * MainActivity2, opens the drawer, fires a menu item, waits for the drawer to close, checks which
 * activity was started and builds that screen from the same intent. text lays a RecyclerView out
 * at a fixed size so rows can be read by position, and tap sends a down/up pair near a row's
 * corner. checkTabs checks a ViewPager's tab titles and its first page's list, then taps the first
 * unit and checks the link it opens.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnetro.projects.clashofclansbaselayouts.News.Activity_news;
import com.belnetro.projects.clashofclansbaselayouts.News.News;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;
import com.belnetro.projects.clashofclansbaselayouts.units.ActivityBuilderBaseUnits;
import com.belnetro.projects.clashofclansbaselayouts.units.ActivityVillageUnits;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.main.MainApplication;

/** The drawer of the main screen and the news and units screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DrawerTest {
    /**
     * The news and units screens in these tests get their data from this rule's server.
     */
    @Rule
    public final StubServer server = new StubServer();

    /** Picks a drawer item and returns the screen it opened; the drawer has closed. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T pick(int item, Class<T> screen) {
        // Each call builds its own main screen, so picks in one test do not share state through
        // the activity.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // false opens the drawer without animation, so it is already open before the item fires.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        // Runs the item's handler as a selection from the menu would.
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        // The wait only ends once the drawer has closed, which is also the condition the javadoc
        // promises.
        Wait.untilDrawn(main, () -> !main.drawerLayout.isDrawerOpen(GravityCompat.START));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The class name was checked against screen just above, which is what the unchecked cast
        // relies on.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(RecyclerView list, int row, int id) {
        // A RecyclerView creates row views only on layout. Measuring and laying it out at 720 by
        // 4000 pixels gives rows 0 to 3 a view, so findViewByPosition does not return null for
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView list, int row) {
        View view = list.getLayoutManager().findViewByPosition(row);
        long now = android.os.SystemClock.uptimeMillis();
        // Aims 10 pixels inside the row's top-left corner, which is within any row taller and
        // wider than that.
        float x = view.getX() + 10, y = view.getY() + 10;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theNewsAreLoadedMergedAndListedNewestFirstAndOpenTheirLink() {
        // one news item is stored already, so the others arrive as new
        News known = new News();
        known.setId(1);
        known.setNews_title("Town Hall 17 is coming");
        known.setNews_date("2026-12-01 10:00:00");
        // Stores one item before the screen opens. Of the four listed, it is the one already
        // known, and the asserted order puts it last, at row 3.
        MainApplication.newsDatabase.insert_update_news_list(Collections.singletonList(known), new ArrayList<>());

        Activity_news news = pick(R.id.nav_news, Activity_news.class);
        // Four items in all: the stored one merged with what the screen loads, not duplicated.
        Wait.until(() -> news.recyclerView.getAdapter() != null && news.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("New hero equipment", text(news.recyclerView, 0, R.id.txt_item_news_title));
        assertEquals("Every hero gets a new piece of equipment.", text(news.recyclerView, 0, R.id.txt_item_news_desc));
        assertTrue(text(news.recyclerView, 0, R.id.txt_elapsed_time).endsWith(" ago"));
        assertEquals("Town Hall 17 is coming", text(news.recyclerView, 3, R.id.txt_item_news_title));
        // After listing, no item is left marked as new.
        Wait.until(() -> MainApplication.newsDatabase.getNewsList(" WHERE is_new = 1", false).isEmpty());
        assertEquals(4, MainApplication.newsDatabase.getNewsList("", false).size());

        tap(news.recyclerView, 0);
        // Tapping row 0, the newest item, opens its link.
        assertEquals("https://news.example/4", shadowOf(news).getNextStartedActivity().getDataString());
        Wait.clickNavigation(news.toolbar);
        assertTrue(news.isFinishing());
    }

    private static void checkTabs(Activity screen, String[] titles, String firstSubsetUnit, int firstSubsetSize) {
        ViewPager pager = screen.findViewById(R.id.htab_viewpager);
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        // getChildAt(0) is the first page's view, whose list holds the first tab's units.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_view);
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == firstSubsetSize);
        assertEquals(firstSubsetUnit, text(list, 0, R.id.txt_item_unit_name));
        // The levels text is a number followed by " levels", e.g. "12 levels".
        assertTrue(text(list, 0, R.id.txt_item_unit_levels).matches("\\d+ levels"));
        tap(list, 0);
        assertEquals("https://units.example/" + firstSubsetUnit.replace(' ', '_'), shadowOf(MainApplication.instance).getNextStartedActivity().getDataString());
    }

    @Test
    public void theVillageUnitsShowEightTabsOfUnitsThatOpenTheirPage() {
        ActivityVillageUnits units = pick(R.id.nav_village_units, ActivityVillageUnits.class);
        checkTabs(units, new String[]{"Troops", "Defenses", "Hero", "Army Buildings", "Resource", "Spells", "Siege Machines", "Traps"}, "Barbarian", 4);
        // each tab loads its own kind, into the Units table
        ActivityVillageUnits.tabLayout.getTabAt(3).select();
        Wait.until(() -> MainApplication.unitsDatabase.getUnitsList("Army_Buildings", "").size() == 2);
        Wait.clickNavigation(units.toolbar);
        assertTrue(units.isFinishing());
    }

    @Test
    public void theBuilderBaseUnitsShowSixTabs() {
        ActivityBuilderBaseUnits units = pick(R.id.nav_builder_base_units, ActivityBuilderBaseUnits.class);
        checkTabs(units, new String[]{"Troops", "Defenses", "Hero", "Army Buildings", "Resource", "Traps"}, "Raged Barbarian", 2);
        Wait.clickNavigation(units.toolbar);
        assertTrue(units.isFinishing());
    }
}
