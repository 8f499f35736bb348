/*
 * Robolectric tests of the town-hall maps screen, which is reached by clicking the home card in
 * MainActivity2 against the local Python server. open() stores a town-hall level, builds the main
 * screen, clicks the card, and builds ActivityVillageMaps2 from the intent that click started. It
 * keeps the controller so that tests can pause and resume the screen. The tests read state through
 * static fields of the tab fragments and of ActivityVillageMaps2, and through MainApplication's
 * repository and preferences. Wait.until polls these reads while the background loads finish. The
 * helpers measure and lay out a list before reading its rows, and onFirstMap runs a round trip to
 * a map's details page and back.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.Consumer;

import app.ads.AdManager;
import app.main.MainApplication;
import app.tabs.FarmingTabFragment;
import app.tabs.TrophyTabFragment;
import app.tabs.WarTabFragment;

/** The town-hall maps screen, opened from the home card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VillageMapsTest {
    @Rule
    public final StubServer server = new StubServer();
    /**
     * Set by open(); onFirstMap and the details-page test use it to pause the list screen and then
     * restart it.
     */
    private ActivityController<ActivityVillageMaps2> controller;

    private ActivityVillageMaps2 open(int townHall) {
        // commit() writes synchronously, so the level is stored before the main screen reads it.
        MainApplication.preferencesEditor.putInt(AdManager.townHallKey, townHall)
                .putString(AdManager.townLevelChangedDateKey, "2026-12-03 00:00:00").commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.layout_home_home_village_maps).performClick();
        // The intent captured from the main screen's shadow is the one the home card started.
        controller = Robolectric.buildActivity(ActivityVillageMaps2.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * -1 means no adapter is set yet, which is not the same as an adapter with zero rows.
     */
    static int shownRows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static String badge(int tab) {
        View custom = ActivityVillageMaps2.tabLayout.getTabAt(tab).getCustomView();
        TextView badge = custom == null ? null : custom.findViewById(android.R.id.text2);
        // Returns null when the tab has no custom view, no text2 view, or a badge that is not
        // visible; otherwise it returns the badge's count text.
        return badge == null || badge.getVisibility() != View.VISIBLE ? null : badge.getText().toString();
    }

    static String likes(RecyclerView list, int row) {
        // A RecyclerView creates row views only during layout, and findViewByPosition gives null
        // for rows that were not laid out. A fixed 720×4000 layout makes the first rows exist
        // before they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(R.id.text_likes_number)).getText().toString();
    }

    /** Opens the first map's page from a list, acts on it there, and comes back to the list. */
    static void onFirstMap(ActivityController<?> screen, RecyclerView list, Consumer<Activity_map_details2> action) {
        // Lays out the list so that row 0 exists to be clicked.
        likes(list, 0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.thumbnail).performClick();
        // The row's click is read from the application's shadow, not from the list screen's
        // activity.
        Intent details = shadowOf(MainApplication.instance).getNextStartedActivity();
        // Pausing and stopping the list screen matches leaving it for the details page.
        screen.pause().stop();
        ActivityController<Activity_map_details2> page = Robolectric.buildActivity(Activity_map_details2.class, details).setup();
        action.accept(page.get());
        page.get().onBackPressed();
        page.pause().stop().destroy();
        // Restarting and resuming lets the screen refresh its rows; the layout that follows makes
        // the refreshed row 0 readable.
        screen.restart().resume();
        likes(list, 0);
    }

    static int firstBookmark(RecyclerView list) {
        // Gives View.VISIBLE, INVISIBLE or GONE for row 0's bookmark icon.
        return list.getLayoutManager().findViewByPosition(0).findViewById(R.id.img_bookmark).getVisibility();
    }

    private static void choose(AlertDialog dialog, int item) {
        ListView list = dialog.getListView();
        // Builds the item's view from the dialog's adapter and passes it to performItemClick,
        // which runs the dialog's item listener as a tap would.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    @Test
    public void eachTabLoadsItsLayoutShowsItsNewCountAndClearsTheMarksWhenSelected() {
        ActivityVillageMaps2 screen = open(10);
        assertEquals("TH 10", screen.townhallText.getText().toString());
        // With level 10, the War page shows three rows, and its badge counts one new map.
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        assertEquals("1", badge(0));
        // the hidden Trophy page has loaded too: its badge counts its new maps until it is shown
        Wait.until(() -> "2".equals(badge(1)));
        // Reads the stored maps directly: all three Trophy maps for level 10 are saved even though
        // that page is not shown yet.
        assertEquals(3, MainApplication.mapRepository.queryMaps(10, "Trophy", "", false).size());

        screen.tabLayout.getTabAt(1).select();
        Wait.until(() -> shownRows(TrophyTabFragment.trophyRecyclerView) == 3);
        // Showing the Trophy page clears is_new on its maps, so a query filtered to new maps comes
        // back empty.
        Wait.until(() -> MainApplication.mapRepository.queryMaps(10, "Trophy", " AND is_new = 1", false).isEmpty());
        // selecting Trophy made Farming's page, which loads in turn
        Wait.until(() -> "2".equals(badge(2)));
    }

    @Test
    public void sortingReloadsThePagesInTheChosenOrder() {
        ActivityVillageMaps2 screen = open(10);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        // With the default order, the first War row shows 441 likes.
        assertEquals("441", likes(WarTabFragment.warRecyclerView, 0));
        RecyclerView before = WarTabFragment.warRecyclerView;

        screen.findViewById(R.id.layout_sort).performClick();
        // Item 1 of the sort dialog is "Top Rated", which sets the shared order clause to votes
        // descending.
        choose((AlertDialog) ShadowDialog.getLatestDialog(), 1);
        assertEquals("Top Rated", screen.sortText.getText().toString());
        assertEquals(" ORDER BY map_votes DESC", AdManager.orderByClause);
        // Sorting replaces the War page, so the test waits for a new RecyclerView instance as well
        // as three rows.
        Wait.until(() -> WarTabFragment.warRecyclerView != before && shownRows(WarTabFragment.warRecyclerView) == 3);
        // Under the new order the first row is a different map, whose likes are shown in short
        // form as "12k".
        assertEquals("12k", likes(WarTabFragment.warRecyclerView, 0));
    }

    @Test
    public void anotherLevelShowsInTheToolbarAndReloadsThePagesWithItsMaps() {
        ActivityVillageMaps2 screen = open(10);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        screen.findViewById(R.id.layout_town_list).performClick();
        assertTrue(screen.townDialog.isShowing());
        ListView levels = screen.townListView;
        // Position 8 of the level list is TH 12, as the toolbar text then shows; the dialog closes
        // on the tap.
        levels.performItemClick(levels.getAdapter().getView(8, null, levels), 8, 8);
        assertEquals("TH 12", screen.townhallText.getText().toString());
        assertFalse(screen.townDialog.isShowing());
        Wait.until(() -> MainApplication.mapRepository.queryMaps(12, "War", "", false).size() == 3 && shownRows(WarTabFragment.warRecyclerView) == 3);
        // The rebuilt War adapter holds maps of the chosen level.
        assertEquals(12, ((Maps) WarTabFragment.warAdapter.items.get(0)).getMap_townhall());
    }

    @Test
    public void theGridButtonSwitchesAndSavesTheModeAndTheListFollows() {
        ActivityVillageMaps2 screen = open(10);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        // 1 is the list mode at start.
        assertEquals(1, ActivityVillageMaps2.viewMode);
        screen.findViewById(R.id.layout_grid_list).performClick();
        // The default of 1 in getInt means the assertion fails unless the click actually stored 0.
        assertEquals(0, MainApplication.appContext.getSharedPreferences(AdManager.userInfoTable, 0).getInt(AdManager.gridListKey, 1));
        assertEquals(R.drawable.ic_view_grid, shadowOf(screen.gridListIcon.getDrawable()).getCreatedFromResId());
        // Grid mode gives the War page's layout manager more than one span; the second click below
        // brings it back to one.
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3 && WarTabFragment.warLayoutManager.getSpanCount() > 1);

        screen.findViewById(R.id.layout_grid_list).performClick();
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3 && WarTabFragment.warLayoutManager.getSpanCount() == 1);
    }

    @Test
    public void aTabWithoutMapsOffersARetryThatReloads() {
        // Level 4 gives no maps, so each page shows zero rows together with its retry layout.
        ActivityVillageMaps2 screen = open(4);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 0 && ((View) WarTabFragment.warRecyclerView.getParent()).findViewById(R.id.layout_root_retry).isShown());
        screen.tabLayout.getTabAt(1).select();
        Wait.until(() -> shownRows(TrophyTabFragment.trophyRecyclerView) == 0
                && ((View) TrophyTabFragment.trophyRecyclerView.getParent()).findViewById(R.id.layout_root_retry).isShown());

        RecyclerView before = TrophyTabFragment.trophyRecyclerView;
        ((View) before.getParent()).findViewById(R.id.layout_retry).performClick();
        // Retry replaces the Trophy page with a new RecyclerView, which again shows zero rows.
        Wait.until(() -> TrophyTabFragment.trophyRecyclerView != before && shownRows(TrophyTabFragment.trophyRecyclerView) == 0);
    }

    @Test
    public void theScrollButtonTakesTheSelectedListBackToItsStart() {
        ActivityVillageMaps2 screen = open(10);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        // Moves the list to its last row, so the button has to scroll it back to position 0.
        WarTabFragment.warRecyclerView.scrollToPosition(2);
        ActivityVillageMaps2.scrollTopButton.performClick();
        Wait.until(() -> WarTabFragment.warLayoutManager.findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void aTappedMapOpensItsDetailsAndItsNewCountsShowOnReturn() {
        ActivityVillageMaps2 screen = open(10);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        likes(WarTabFragment.warRecyclerView, 0);
        WarTabFragment.warRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.thumbnail).performClick();
        Intent details = shadowOf(MainApplication.instance).getNextStartedActivity();
        assertEquals(Activity_map_details2.class.getName(), details.getComponent().getClassName());
        // The details page receives the tapped map as the serializable extra "selected_map"; its
        // id matches the adapter's first item.
        Maps map = (Maps) details.getSerializableExtra("selected_map");
        assertEquals(((Maps) WarTabFragment.warAdapter.items.get(0)).getId(), map.getId());

        controller.pause().stop();
        ActivityController<Activity_map_details2> page = Robolectric.buildActivity(Activity_map_details2.class, details).setup();
        page.get().findViewById(R.id.layout_like).performClick();
        // A like is sent to the server and raises the count from 441 to 442.
        Wait.until(() -> page.get().likesText.getText().toString().equals("442"));
        page.get().onBackPressed();
        page.pause().stop().destroy();
        controller.restart().resume();
        // On return the list row shows the new count, with no reload triggered by the test.
        assertEquals("442", likes(WarTabFragment.warRecyclerView, 0));
    }

    @Test
    public void aRowShowsItsBookmarkOnlyWhileTheMapIsAFavorite() {
        open(10);
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        // Each visit to the details page toggles the favorite, so the first visit shows the
        // bookmark and the second hides it.
        onFirstMap(controller, WarTabFragment.warRecyclerView, page -> page.findViewById(R.id.layout_favorite).performClick());
        assertEquals(View.VISIBLE, firstBookmark(WarTabFragment.warRecyclerView));
        onFirstMap(controller, WarTabFragment.warRecyclerView, page -> page.findViewById(R.id.layout_favorite).performClick());
        assertEquals(View.GONE, firstBookmark(WarTabFragment.warRecyclerView));
    }

    @Test
    public void aMapOpenedFromTheFavoritesLeavesTheScreenWorkingOnItsNextVisit() {
        // back from a Trophy map opened in the favorites tab, in a new process: no Trophy list shown yet
        DetailsTest.storedMap(10, "Trophy", 19);
        // Sets the refresh flag and clears the static adapter, so the Trophy page starts with no
        // adapter while a refresh is requested.
        AdManager.refreshTrophyTab = true;
        TrophyTabFragment.trophyAdapter = null;
        ActivityVillageMaps2 screen = open(10);
        screen.tabLayout.getTabAt(1).select();
        Wait.until(() -> shownRows(TrophyTabFragment.trophyRecyclerView) == 3);
    }
}
