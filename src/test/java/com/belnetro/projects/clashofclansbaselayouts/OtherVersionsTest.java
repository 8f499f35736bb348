/*
 * Smoke tests for other entry screens: the splash first start, the older village and builder
 * screens, the one-screen home, the image grid and the empty details screen. List tests wait on
 * VillageMapsTest.shownRows and then call tapFirst. tapFirst clicks the first thumbnail and
 * returns the map from the "selected_map" extra of the details intent that the click starts. Level
 * fields on AdManager are set before a screen is built so it lists the expected town hall or
 * builder hall.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static com.belnetro.projects.clashofclansbaselayouts.VillageMapsTest.shownRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetro.projects.clashofclansbaselayouts.ListFragments.ImageGridVillageMaps;
import com.belnetro.projects.clashofclansbaselayouts.builderhalls.ActivityTelribexMaps;
import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps;
import com.belnetro.projects.clashofclansbaselayouts.startup.ActivityVillageMaps2;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.ads.AdManager;
import app.main.MainApplication;
import app.tabs.TrophyTabFragment;
import app.tabs.WarTabFragment;

/** The screens of other versions: each opens when started and does its main job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OtherVersionsTest {
    /**
     * The splash and list screens load their maps through this rule's server.
     */
    @Rule
    public final StubServer server = new StubServer();

    /** Taps the first map of a list and returns the map that the opened details page shows. */
    static Maps tapFirst(RecyclerView list) {
        VillageMapsTest.likes(list, 0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.thumbnail).performClick();
        // The details intent is started from the application, so it is read there and not from the
        // activity.
        Intent details = shadowOf(MainApplication.instance).getNextStartedActivity();
        assertEquals(Activity_map_details2.class.getName(), details.getComponent().getClassName());
        return (Maps) details.getSerializableExtra("selected_map");
    }

    @Test
    public void theOlderFirstStartStoresTheMapsOfTheChosenLevelsAndOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((Spinner) splash.findViewById(R.id.spinner_townhalls)).setSelection(6);
        ((Spinner) splash.findViewById(R.id.spinner_builderhalls)).setSelection(3);
        splash.startButton.performClick();
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes the
        // intent it returns, so the first non-null result must be held on to.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity2.class.getName(), next[0].getComponent().getClassName());
        assertEquals(10, MainApplication.preferences.getInt(AdManager.townHallKey, 0));
        assertEquals(7, MainApplication.preferences.getInt(AdManager.telriBexKey, 0));
        assertTrue(MainApplication.preferences.getBoolean("IS_GET_STARTED", false));
        Wait.until(() -> MainApplication.mapRepository.queryMaps(10, null, "", false).size() == 15
                && MainApplication.mapRepository.queryMaps(7, "builderbase", "", false).size() == 3);
    }

    @Test
    public void theOlderVillageScreenShowsTheTabsWhoseMapsOpenTheirDetails() {
        // The static level must be set before the screen is built.
        AdManager.townHallLevel = 10;
        ActivityVillageMaps screen = Robolectric.buildActivity(ActivityVillageMaps.class).setup().get();
        assertEquals("War", screen.tabLayout.getTabAt(0).getText().toString());
        Wait.until(() -> shownRows(WarTabFragment.warRecyclerView) == 3);
        // The tapped map belongs to town hall 10, the level set above.
        assertEquals(10, tapFirst(WarTabFragment.warRecyclerView).getMap_townhall());
    }

    @Test
    public void theOlderBuilderScreenListsTheMapsThatOpenTheirDetails() {
        AdManager.telribexLevel = 7;
        ActivityTelribexMaps screen = Robolectric.buildActivity(ActivityTelribexMaps.class).setup().get();
        // The heading shows the static level set above.
        assertEquals("Telribex 7", screen.townhallNumberText.getText().toString());
        Wait.until(() -> shownRows(screen.recyclerView) == 3);
        assertEquals("builderbase", tapFirst(screen.recyclerView).getMap_layout());
    }

    @Test
    public void theOneScreenHomeCountsTheNewMapsOnItsCardsAndItsVillageCardOpensTheMaps() {
        // These are the same levels and date as in HomeTest, so the badge counts of 9 and 2 match
        // that test's.
        MainApplication.preferencesEditor.putInt(AdManager.townHallKey, 10).putInt(AdManager.telriBexKey, 7)
                .putString(AdManager.townLevelChangedDateKey, "2026-12-03 00:00:00").commit();
        MainActivity_final home = Robolectric.buildActivity(MainActivity_final.class).setup().get();
        Wait.until(() -> home.allItemsLayout.isShown() && MainActivity_final.homeVillageBadge.isShown() && MainActivity_final.builderBaseBadge.isShown());
        assertEquals("9", MainActivity_final.homeVillageBadge.getText().toString());
        assertEquals("2", MainActivity_final.builderBaseBadge.getText().toString());
        home.findViewById(R.id.layout_home_home_village_maps).performClick();
        assertEquals(ActivityVillageMaps2.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theImageGridLoadsTheChosenLayoutsMapsThatOpenTheirDetails() {
        AdManager.townHallLevel = 10;
        ImageGridVillageMaps grid = Robolectric.buildActivity(ImageGridVillageMaps.class).setup().get();
        // Tab 1 is the Trophy tab.
        grid.tabLayout.getTabAt(1).select();
        Wait.until(() -> grid.viewPager.getCurrentItem() == 1 && shownRows(TrophyTabFragment.trophyRecyclerView) == 3);
        // After the switch, the order clause sorts by votes in descending order.
        assertEquals(" ORDER BY map_votes DESC", AdManager.orderByClause);
        Maps top = tapFirst(TrophyTabFragment.trophyRecyclerView);
        assertEquals("Trophy", top.getMap_layout());
        // No Trophy map has more votes than the first row, which confirms the descending order.
        for (Maps map : MainApplication.mapRepository.queryMaps(10, "Trophy", "", false)) {
            assertTrue(map.getMap_votes() <= top.getMap_votes());
        }
        // A menu item with the home id acts as the up button and finishes the grid.
        grid.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(grid.isFinishing());
    }

    @Test
    public void theEmptyDetailsScreenOpens() {
        // Only checks that the screen is created and has a window.
        assertTrue(Robolectric.buildActivity(Activity_map_details.class).setup().get().getWindow() != null);
    }
}
