/*
 * Drives the builder-hall maps screen against the stub server: each test opens it from the home
 * card, waits for the list, then acts on it. The list is read from the fragment's static field, so
 * after a reload it is a new object; several tests wait on that change of identity, together with
 * a row count. Tests cover the order and new marks, sorting, changing level, the grid switch, the
 * empty retry view, the details round trip, bookmarks, and a load that ends after the page was
 * left.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static com.belnetro.projects.clashofclansbaselayouts.VillageMapsTest.firstBookmark;
import static com.belnetro.projects.clashofclansbaselayouts.VillageMapsTest.likes;
import static com.belnetro.projects.clashofclansbaselayouts.VillageMapsTest.onFirstMap;
import static com.belnetro.projects.clashofclansbaselayouts.VillageMapsTest.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps2;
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

import java.net.InetAddress;
import java.net.ServerSocket;

import app.ads.AdManager;
import app.main.MainApplication;
import app.telribex.ui.TelribexMapsFragment;

/** The builder-hall maps screen, opened from the home card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BuilderMapsTest {
    @Rule
    public final StubServer server = new StubServer();
    private ActivityController<ActivityTelribexMaps2> controller;

    /**
     * The level and the change date must be stored before the main screen is built. The kept
     * controller lets tests stop and resume the screen later.
     */
    private ActivityTelribexMaps2 open(int builderHall) {
        // This date splits the level-7 maps: the two newest come after it and show as new, the
        // third comes before.
        MainApplication.preferencesEditor.putInt(AdManager.telriBexKey, builderHall)
                .putString(AdManager.townLevelChangedDateKey, "2026-12-03 00:00:00").commit();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.layout_home_builder_base_maps).performClick();
        controller = Robolectric.buildActivity(ActivityTelribexMaps2.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * Static, so it always names the most recently made page.
     */
    private static RecyclerView list() {
        return TelribexMapsFragment.recyclerView;
    }

    /**
     * True once the current list exists and shows exactly the given number of rows.
     */
    private static boolean loaded(int rows) {
        return list() != null && shownRows(list()) == rows;
    }

    @Test
    public void theListShowsTheLevelsMapsNewestFirstWithTheNewOnesMarked() {
        ActivityTelribexMaps2 screen = open(7);
        assertEquals("Telribex 7", screen.townhallNumberText.getText().toString());
        Wait.until(() -> loaded(3));
        assertEquals(3, MainApplication.mapRepository.queryMaps(7, "builderbase", "", false).size());
        // Under the default order the first row has 35 likes.
        assertEquals("35", likes(list(), 0));
        assertEquals(View.VISIBLE, list().getLayoutManager().findViewByPosition(0).findViewById(R.id.img_new_label).getVisibility());
        assertEquals(View.VISIBLE, list().getLayoutManager().findViewByPosition(1).findViewById(R.id.img_new_label).getVisibility());
        assertEquals(View.INVISIBLE, list().getLayoutManager().findViewByPosition(2).findViewById(R.id.img_new_label).getVisibility());
        // shown once, the marks are cleared
        Wait.until(() -> MainApplication.mapRepository.queryMaps(7, "builderbase", " AND is_new = 1", false).isEmpty());
    }

    @Test
    public void sortingReloadsThePageInTheChosenOrder() {
        ActivityTelribexMaps2 screen = open(7);
        Wait.until(() -> loaded(3));
        RecyclerView before = list();
        screen.findViewById(R.id.layout_sort).performClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 is Top Rated, as the next assert shows.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        assertEquals("Top Rated", screen.sortText.getText().toString());
        // Sorting makes the page anew, and its first row now has the most likes: 105.
        Wait.until(() -> list() != before && loaded(3));
        assertEquals("105", likes(list(), 0));
    }

    @Test
    public void anotherBuilderHallShowsInTheToolbarAndReloadsItsMaps() {
        ActivityTelribexMaps2 screen = open(7);
        Wait.until(() -> loaded(3));
        // Preset so the next assert can show that changing level zeroes the badge counter.
        AdManager.builderMapCounter = 3;
        screen.findViewById(R.id.layout_town_list).performClick();
        ListView levels = screen.townsListView;
        // Position 4 of the levels list is builder hall 8.
        levels.performItemClick(levels.getAdapter().getView(4, null, levels), 4, 4);
        assertEquals("Telribex 8", screen.townhallNumberText.getText().toString());
        assertEquals(0, AdManager.builderMapCounter);
        // A three-row list alone could be the old one, so the first item's level must be 8.
        Wait.until(() -> loaded(3) && ((Maps) TelribexMapsFragment.adapter.items.get(0)).getMap_townhall() == 8);
    }

    @Test
    public void theGridButtonSwitchesAndSavesTheModeAndTheListFollows() {
        ActivityTelribexMaps2 screen = open(7);
        Wait.until(() -> loaded(3));
        // One span is list mode. The click switches to grid, the viewMode 0, and saves it; the
        // getInt default of 1 proves that 0 was written.
        assertEquals(1, ((GridLayoutManager) list().getLayoutManager()).getSpanCount());
        screen.findViewById(R.id.layout_grid_list).performClick();
        assertEquals(0, ActivityVillageMaps2.viewMode);
        assertEquals(0, screen.prefs.getInt(AdManager.gridListKey, 1));
        Wait.until(() -> loaded(3) && ((GridLayoutManager) list().getLayoutManager()).getSpanCount() > 1);
    }

    @Test
    public void withoutMapsTheRetryViewShowsAndReloads() {
        // The stub has no maps for builder hall 4, so the retry view shows over an empty list.
        open(4);
        Wait.until(() -> loaded(0) && ((View) list().getParent()).findViewById(R.id.layout_root_retry).isShown());
        RecyclerView before = list();
        ((View) before.getParent()).findViewById(R.id.layout_retry).performClick();
        Wait.until(() -> list() != before && loaded(0));
    }

    @Test
    public void aTappedMapOpensItsDetailsAndItsNewCountsShowOnReturn() {
        open(7);
        Wait.until(() -> loaded(3));
        likes(list(), 0);
        list().getLayoutManager().findViewByPosition(0).findViewById(R.id.thumbnail).performClick();
        // The row starts the details page through the application, so the intent is read from it
        // rather than from the screen.
        Intent details = shadowOf(MainApplication.instance).getNextStartedActivity();
        assertEquals(Activity_map_details2.class.getName(), details.getComponent().getClassName());

        // The list screen is stopped while the details page is in front, and then resumed without
        // a new load. The like raises 35 to 36, and the row shows it on return.
        controller.pause().stop();
        ActivityController<Activity_map_details2> page = Robolectric.buildActivity(Activity_map_details2.class, details).setup();
        page.get().findViewById(R.id.layout_like).performClick();
        Wait.until(() -> page.get().likesText.getText().toString().equals("36"));
        page.get().onBackPressed();
        page.pause().stop().destroy();
        controller.restart().resume();
        assertEquals("36", likes(list(), 0));
        assertTrue(MainApplication.mapRepository.queryMaps(7, "builderbase", " AND like = 1", false).size() == 1);
    }

    @Test
    public void aRowShowsItsBookmarkOnlyWhileTheMapIsAFavorite() {
        open(7);
        Wait.until(() -> loaded(3));
        // Each call opens the first map's page and toggles its favorite, so the bookmark shows and
        // then hides again.
        onFirstMap(controller, list(), page -> page.findViewById(R.id.layout_favorite).performClick());
        assertEquals(View.VISIBLE, firstBookmark(list()));
        onFirstMap(controller, list(), page -> page.findViewById(R.id.layout_favorite).performClick());
        assertEquals(View.GONE, firstBookmark(list()));
    }

    @Test
    public void aPageLeftAndResumedBeforeItsMapsArriveShowsThemOnceTheLoadEnds() throws Exception {
        // maps stored on an earlier visit, in a new process; the server holds the answer back
        DetailsTest.storedMap(7, "builderbase", 64);
        // No adapter is left over, as in a fresh process, so the page must come from the stored
        // rows.
        TelribexMapsFragment.adapter = null;
        // The socket accepts connections but never answers, so the maps request hangs while the
        // page is left and resumed. Closing it at the end of the try ends the request, and the
        // three rows must still appear.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            System.setProperty("clash.server", "http://127.0.0.1:" + silent.getLocalPort() + "/service-clash.php/");
            open(7);
            controller.pause().stop().restart().resume();
        }
        Wait.until(() -> loaded(3));
    }
}
