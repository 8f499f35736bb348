/*
 * Robolectric tests that drive the map details page against the StubServer rule. Each test gets a
 * map from storedMap, which runs the loader, saves its result to the Maps table and reads it back,
 * then opens the page with that map as the "selected_map" extra. After a click or an open,
 * assertions compare the page's widgets with stored(id), which re-reads the table, and with
 * serverCount, which asks the stub server for one counter. This checks the local and server
 * effects of views, likes and downloads together. Wait.until polls for results that do not appear
 * straight after the action.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnetro.projects.clashofclansbaselayouts.maps.Maps;
import com.belnetro.projects.clashofclansbaselayouts.startup.Activity_map_details2;
import com.belnetro.projects.clashofclansbaselayouts.startup.ImageActivity2;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;
import com.belnetro.projects.clashofclansbaselayouts.user_comment.Activity_user_comments;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.main.MainApplication;
import loader.MapsLoader;

/** A map's page: what it shows, its actions, the full-screen image and the favorites tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DetailsTest {
    /**
     * serverCount sends its queries to this rule's server through post.
     */
    @Rule
    public final StubServer server = new StubServer();

    /** A map as the lists hand it on: loaded from the server and read back from the Maps table. */
    static Maps storedMap(int townHall, String layout, int id) {
        // The list is filled only inside the loader's callback, so it stays empty until that
        // callback has run; the wait below relies on this.
        List<Maps> loaded = new ArrayList<>();
        // The callback saves the loaded maps for the layout with an empty second list, then
        // queries them back. The returned objects therefore carry the fields the Maps table sets,
        // as the lists would pass them on.
        new MapsLoader(maps -> {
            MainApplication.mapRepository.saveMapsForLayout(maps, new ArrayList<>(), layout);
            loaded.addAll(MainApplication.mapRepository.queryMaps(townHall, layout, "", false));
        }, null, null, townHall, layout, "");
        // Ends when the callback has added rows; a layout with no maps for this town hall would
        // keep the wait going.
        Wait.until(() -> !loaded.isEmpty());
        for (Maps map : loaded) {
            if (map.getId() == id) {
                return map;
            }
        }
        // An absent id fails the test here instead of returning null to the caller.
        throw new AssertionError("no map " + id);
    }

    /** The map of town hall 9 as the Maps table holds it now. */
    static Maps stored(int id) {
        // Searches only town hall 9, with a null layout, so ids loaded through storedMap(10, ...)
        // are not found by this method.
        for (Maps map : MainApplication.mapRepository.queryMaps(9, null, "", false)) {
            if (map.getId() == id) {
                return map;
            }
        }
        throw new AssertionError("no map " + id);
    }

    private static ActivityController<Activity_map_details2> open(Maps map) {
        // setup() takes the page to its resumed state. The map travels as a Serializable extra
        // under "selected_map", the key that the favorites and comments tests also read back.
        return Robolectric.buildActivity(Activity_map_details2.class, new Intent().putExtra("selected_map", map)).setup();
    }

    private static boolean shows(Activity_map_details2 page, String text) {
        // Collects every text under the decor view, so a message shown after an action counts as
        // soon as it is attached anywhere in the window.
        return Wait.texts(page.getWindow().getDecorView()).contains(text);
    }

    private String serverCount(int id, String column) throws Exception {
        // Posts readVillageMapsFinal with a URL-encoded WHERE clause, so the reply holds just the
        // row with that id.
        String maps = server.post("action=readVillageMapsFinal&condition=" + java.net.URLEncoder.encode(" WHERE id = " + id, "UTF-8"));
        // Keeps only the digits after "column": in the reply; a reply containing "map_viewers": 42
        // yields "42". A column missing from the reply leaves the whole reply unchanged, and the
        // assertion then fails. The result is a String, so callers compare it with an int followed
        // by "".
        return maps.replaceAll(".*\"" + column + "\": (\\d+).*", "$1");
    }

    @Test
    public void thePageShowsTheMapItsCountsAndCommentsAndReportsTheFirstViewOnce() throws Exception {
        Activity_map_details2 page = open(storedMap(9, "War", 1)).get();
        // Below ten thousand the count is shown in full.
        assertEquals("126", page.likesText.getText().toString());
        Wait.until(() -> page.commentsText.getText().toString().equals("View 3 comments"));
        Wait.until(() -> page.progressBar.getVisibility() == View.GONE && page.mapImage.getDrawable() != null);
        // The first open marks the map as viewed in the table, and the viewer count then matches
        // the server's.
        Wait.until(() -> stored(1).getIs_viewed() == 1);
        assertEquals(stored(1).getMap_viewers() + "", serverCount(1, "map_viewers"));

        // This second open uses a map already marked as viewed. Wait.idle gives any request time
        // to land before the next line asserts that the server count has not changed.
        open(stored(1));
        Wait.idle(500);
        assertEquals(stored(1).getMap_viewers() + "", serverCount(1, "map_viewers"));

        // without comments it offers to view them; ten thousand and more are shortened
        Activity_map_details2 other = open(storedMap(10, "War", 17)).get();
        // A count of ten thousand or more is shortened with "k", as this map's "12k" shows.
        assertEquals("12k", other.likesText.getText().toString());
        Wait.until(() -> other.commentsText.getText().toString().equals("View comments"));
    }

    @Test
    public void likeAndUnlikeChangeTheMarkAndVotesOnThankYouAndAFailureShowsAnError() throws Exception {
        Activity_map_details2 page = open(storedMap(9, "War", 1)).get();
        page.findViewById(R.id.layout_like).performClick();
        Wait.until(() -> shows(page, "Thanks, your like is counted"));
        // A like sets the flag and raises the votes by one: 126 becomes 127, both in the table and
        // on the page.
        assertEquals(1, stored(1).getLike());
        assertEquals(127, stored(1).getMap_votes());
        assertEquals("127", page.likesText.getText().toString());
        assertEquals(R.drawable.ic_favorite_white, shadowOf(page.likeImage.getDrawable()).getCreatedFromResId());

        // A second click on the same control removes the like and brings the votes back to 126.
        page.findViewById(R.id.layout_like).performClick();
        Wait.until(() -> shows(page, "Thanks, your like is removed"));
        assertEquals(0, stored(1).getLike());
        assertEquals(126, stored(1).getMap_votes());
        assertEquals(R.drawable.ic_favorite_border, shadowOf(page.likeImage.getDrawable()).getCreatedFromResId());

        // Points the server address at port 1 of the local host so the next like request fails.
        // The check after it shows that the flag stays 0 when the request fails.
        System.setProperty("clash.server", "http://127.0.0.1:1/service-clash.php/");
        page.findViewById(R.id.layout_like).performClick();
        Wait.until(() -> shows(page, "An error occurred Please try again!"));
        assertEquals(0, stored(1).getLike());
    }

    @Test
    public void theBookmarkAddsAndRemovesTheFavoriteWhichTheFavoritesTabListsAndOpens() {
        Activity_map_details2 page = open(storedMap(9, "War", 1)).get();
        // The favorite flag is asserted straight after the click with no wait, while the
        // confirmation message is awaited.
        page.findViewById(R.id.layout_favorite).performClick();
        assertEquals(1, stored(1).getFavorite());
        assertEquals(R.drawable.ic_bookmark, shadowOf(page.favoriteImage.getDrawable()).getCreatedFromResId());
        Wait.until(() -> shows(page, "Added to favorites"));
        page.findViewById(R.id.layout_favorite).performClick();
        assertEquals(0, stored(1).getFavorite());
        assertEquals(R.drawable.ic_bookmark_border, shadowOf(page.favoriteImage.getDrawable()).getCreatedFromResId());
        // A third click leaves the map marked as a favorite, so the favorites tab below lists
        // exactly one row.
        page.findViewById(R.id.layout_favorite).performClick();

        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        main.findViewById(R.id.tab_favorites).performClick();
        // Waits for the tab's list to exist and to hold one child.
        Wait.until(() -> main.findViewById(R.id.recycler_view) != null && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() == 1);
        RecyclerView favorites = main.findViewById(R.id.recycler_view);
        View row = favorites.getChildAt(0);
        // Aims at the centre of the row. The down and up events 50 ms apart make the list see a
        // tap rather than a click on the row view.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        favorites.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        favorites.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_map_details2.class.getName(), details.getComponent().getClassName());
        assertEquals(1, ((Maps) details.getSerializableExtra("selected_map")).getId());
    }

    @Test
    public void copyOpensTheLinkAndReportsTheFirstDownloadShareSendsTheMapAndHelpShows() throws Exception {
        Activity_map_details2 page = open(storedMap(9, "War", 2)).get();
        // Records the server's download count before the copy, so the checks below can assert
        // exactly one increment.
        String downloads = serverCount(2, "map_downloads");
        page.findViewById(R.id.layout_copy_link_base).performClick();
        assertEquals("https://link.example/base/2", shadowOf(page).getNextStartedActivity().getDataString());
        // The first copy marks the map as downloaded and adds one both locally and on the server.
        Wait.until(() -> stored(2).getIs_downloaded() == 1);
        assertEquals(Integer.parseInt(downloads) + 1, stored(2).getMap_downloads());
        assertEquals(Integer.parseInt(downloads) + 1 + "", serverCount(2, "map_downloads"));
        // A page opened from the map already marked as downloaded does not report again, so the
        // server count stays one above the recorded value.
        open(stored(2)).get().findViewById(R.id.layout_copy_link_base).performClick();
        Wait.idle(500);
        assertEquals(Integer.parseInt(downloads) + 1 + "", serverCount(2, "map_downloads"));

        page.findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // Share goes through a chooser, and the actual ACTION_SEND intent sits inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://link.example/base/2"));

        page.findViewById(R.id.img_help).performClick();
        assertTrue(page.helpDialog.isShowing());
        // The help dialog's two images may load after it is shown, hence the wait before closing.
        Wait.until(() -> ((ImageView) page.helpDialog.findViewById(R.id.help_obstacles)).getDrawable() != null
                && ((ImageView) page.helpDialog.findViewById(R.id.help_copy)).getDrawable() != null);
        page.helpDialog.findViewById(R.id.img_close).performClick();
        assertFalse(page.helpDialog.isShowing());
    }

    @Test
    public void theImageOpensFullScreenTheCommentsOpenTheirScreenAndBackMarksTheListForRefresh() {
        // Clears the static flag so the assertion after the back press shows that the press set
        // it.
        AdManager.refreshWarTab = false;
        Activity_map_details2 page = open(storedMap(9, "War", 1)).get();
        page.mapImage.performClick();
        Intent image = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageActivity2.class.getName(), image.getComponent().getClassName());
        // Builds the full-screen activity from the very intent the image click started, so it gets
        // the same extras.
        ActivityController<ImageActivity2> full = Robolectric.buildActivity(ImageActivity2.class, image).setup();
        Wait.until(() -> full.get().zoomageView.getDrawable() != null);
        // The toolbar's navigation button finishes the full-screen activity.
        Wait.clickNavigation(full.get().toolbar);
        assertTrue(full.get().isFinishing());

        Wait.until(() -> page.commentsText.getText().toString().equals("View 3 comments"));
        page.commentsText.performClick();
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(Activity_user_comments.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, ((Maps) comments.getSerializableExtra("selected_map")).getId());

        // Going back from the page both sets the War tab refresh flag and finishes the page.
        page.onBackPressed();
        assertTrue(AdManager.refreshWarTab);
        assertTrue(page.isFinishing());
    }
}
