/*
 * Saves lists of maps through the app's repository and reads them back. The tests check how a save
 * merges an answer into the stored rows, which maps it marks new and counts for the badges, and
 * how the new marks are recorded and cleared. Every test starts from the levels, counters and
 * level-change date set in setUp. A save weighs each map's date against that change date, and its
 * level against the user's own.
 */
package clash.maps.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdManager;
import app.main.MainApplication;

/** The rules of the Maps table that the map screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MapRepositoryTest {
    private MapRepository repository;

    /**
     * Votes and links follow from the id, so rows can be told apart by value: id 3 gives 30 votes.
     */
    static Maps map(int id, String layout, int townHall, String date) {
        Maps map = new Maps();
        map.setId(id);
        map.setMap_layout(layout);
        map.setMap_townhall(townHall);
        map.setMap_date(date);
        map.setMap_link("http://127.0.0.1/img/" + id + ".png");
        map.setMap_copy_link("https://link.example/" + id);
        map.setMap_votes(10 * id);
        return map;
    }

    @Before
    public void setUp() {
        repository = MainApplication.mapRepository;
        // The browsed levels equal the user's own; the badge test shows that a map at another
        // level stays unmarked.
        AdManager.townHallLevel = AdManager.userTownHallLevel = 9;
        AdManager.telribexLevel = AdManager.userTelribexLevel = 6;
        // These counters and id lists are static, so they are zeroed here and each assertion
        // counts only what its own test saves.
        AdManager.villageMapCounter = AdManager.builderMapCounter = 0;
        AdManager.newWarMapIds.clear();
        AdManager.newBuilderMapIds.clear();
        // the user chose the level at 12:30 (GMT); maps dated after it are new
        MainApplication.preferencesEditor.putString(AdManager.townLevelChangedDateKey, "2026-1-10 12:30:00").commit();
    }

    /**
     * The false leaves the new-id lists untouched, unlike the true in the reset test.
     */
    private List<Maps> stored(String layout, int level) {
        return repository.queryMaps(level, layout, AdManager.orderByClause, false);
    }

    @Test
    public void savingAListInsertsNewIdsAndUpdatesKnownOnesKeepingTheUserMarks() {
        repository.saveMapsForLayout(Arrays.asList(map(1, "War", 9, "2026-1-01 10:00:00"), map(2, "War", 9, "2026-1-02 10:00:00")), new ArrayList<>(), "War");
        // Rows come newest first, so index 1 of the two is map 1.
        Maps liked = stored("War", 9).get(1);
        liked.setLike(1);
        liked.setFavorite(1);
        liked.setIs_viewed(1);
        liked.setIs_downloaded(1);
        repository.update(liked);

        Maps changed = map(1, "War", 9, "2026-1-01 10:00:00");
        changed.setMap_votes(99);
        // Map 1 is known and gets its new votes, and map 3 is inserted. Map 2, absent from this
        // answer, stays, so there are three rows.
        repository.saveMapsForLayout(Arrays.asList(changed, map(3, "War", 9, "2026-1-03 10:00:00")), stored("War", 9), "War");

        List<Maps> maps = stored("War", 9);
        assertEquals(3, maps.size());
        Maps first = maps.get(2);
        assertEquals(1, first.getId());
        assertEquals(99, first.getMap_votes());
        // The server's votes replace the old ones, while like, favorite, viewed and downloaded
        // keep the user's 1.
        assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(first.getLike(), first.getFavorite(), first.getIs_viewed(), first.getIs_downloaded()));
        assertEquals(3, maps.get(0).getId());
    }

    @Test
    public void mapsDatedAfterTheLevelChangeAreNewAndCountedForTheBadge() {
        // Only the first map is dated after the level change, a quarter hour later. The second
        // falls earlier that day and the third the day before, so the counter and the stored badge
        // count are both 1.
        repository.saveMapsForLayout(Arrays.asList(map(1, "War", 9, "2026-1-10 12:45:00"), map(2, "War", 9, "2026-1-10 05:00:00"),
                map(3, "War", 9, "2026-1-09 23:00:00")), new ArrayList<>(), "War");

        List<Maps> maps = stored("War", 9);
        assertEquals(1, maps.get(0).getIs_new());
        assertEquals(0, maps.get(1).getIs_new());
        assertEquals(0, maps.get(2).getIs_new());
        assertEquals(1, AdManager.villageMapCounter);
        assertEquals(1, MainApplication.preferences.getInt(AdManager.villageBudgeCountKey, 0));
        assertTrue(MainApplication.preferences.getBoolean(AdManager.warDoneKey, false));

        // a map stored as new counts again when the list comes back; one browsed at another level
        // than the user's own is never new
        AdManager.townHallLevel = 10;
        // Map 1, stored as new, raises the counter to 2. Map 4 is dated after the change but sits
        // at level 10 while the user's level stays 9, so it is neither marked nor counted.
        repository.saveMapsForLayout(Arrays.asList(map(1, "War", 9, "2026-1-10 12:45:00"), map(4, "War", 10, "2026-1-11 10:00:00")), maps, "War");
        assertEquals(2, AdManager.villageMapCounter);
        assertEquals(0, stored("War", 10).get(0).getIs_new());
    }

    @Test
    public void newMarksAreRecordedPerLayoutAndClearedByTheReset() {
        repository.saveMapsForLayout(Arrays.asList(map(1, "War", 9, "2026-1-11 10:00:00"), map(2, "War", 9, "2026-1-12 10:00:00")), new ArrayList<>(), "War");
        // With true, the query records the ids of new rows in its newest-first order: 2, then 1.
        repository.queryMaps(9, "War", AdManager.orderByClause, true);
        assertEquals(Arrays.asList(2, 1), AdManager.newWarMapIds);

        repository.resetIsNew("War");
        // The reset finishes later, so the test waits for the id list to empty before it reads the
        // rows.
        com.belnetro.projects.clashofclansbaselayouts.Wait.until(AdManager.newWarMapIds::isEmpty);
        assertEquals(0, stored("War", 9).get(0).getIs_new());
        assertEquals(0, stored("War", 9).get(1).getIs_new());
        assertEquals(0, AdManager.villageMapCounter);
        // The default of -1 shows that 0 was written rather than left absent.
        assertEquals(0, MainApplication.preferences.getInt(AdManager.villageBudgeCountKey, -1));
    }

    @Test
    public void theBackgroundSaveCountsTheNewBuilderMapsOnTheBadge() {
        TextView badge = new TextView(MainApplication.appContext);
        badge.setVisibility(View.GONE);
        AdManager.builderMapCounter = 5;
        // Two of the three builder maps are dated after the change. The badge reads 2, not 7, so
        // the preset 5 is not added to.
        repository.startSaveTask(badge, Arrays.asList(map(1, "builderbase", 6, "2026-1-11 10:00:00"), map(2, "builderbase", 6, "2026-1-11 11:00:00"),
                map(3, "builderbase", 6, "2026-1-01 10:00:00")), new ArrayList<>(), true);
        com.belnetro.projects.clashofclansbaselayouts.Wait.until(() -> badge.getVisibility() == View.VISIBLE);

        assertEquals("2", badge.getText().toString());
        assertEquals(2, MainApplication.preferences.getInt(AdManager.builderBudgeCountKey, 0));
        assertTrue(MainApplication.preferences.getBoolean(AdManager.builderMapsDoneKey, false));
        assertEquals(3, stored("builderbase", 6).size());
    }
}
