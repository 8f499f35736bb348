/*
 * Robolectric tests that drive the app's launch and its main screen against a local Python server
 * started by the StubServer rule. The first test builds the splash activity, checks the first-run
 * preference values and the stored ad ids, and waits for it to start MainActivity2. It then builds
 * that activity from the captured intent and checks the home tab. The second test clicks each
 * bottom tab, waiting each time for the fragment in frame_layout to change, then taps the
 * toolbar's navigation button and draws the window until the drawer opens.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;
import com.belnetro.projects.clashofclansbaselayouts.startup.SplashActivity_new;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdManager;
import app.base.settings.FavoriteMapsFragment;
import app.base.settings.HomeFragment;
import app.base.settings.TownHallFragment;
import app.main.MainApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit runs before() ahead of each test, so the clash.server property is set before any
     * activity is built; after() clears it and stops the server process.
     */
    @Rule
    public final StubServer server = new StubServer();

    @Test
    public void theLauncherSeedsTheFirstRunStoresTheAdIdsAndOpensTheMainScreenOnTheHomeTab() {
        SplashActivity_new splash = Robolectric.buildActivity(SplashActivity_new.class).setup().get();
        assertEquals(10, MainApplication.preferences.getInt(AdManager.townHallKey, 0));
        assertEquals(8, MainApplication.preferences.getInt(AdManager.telriBexKey, 0));
        Intent[] next = new Intent[1];
        // The splash starts the next screen asynchronously, so the test polls for it; the
        // one-element array lets the lambda keep the intent it read, because
        // getNextStartedActivity removes it from Robolectric's queue.
        Wait.until(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity2.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the token list's ad ids, by their fixed indexes
        assertEquals("ca-app-pub-0000000000000000/0000000110", MainApplication.preferences.getString("lit_app_admob_native_details", null));
        assertEquals("1000000085_2000000085", MainApplication.preferences.getString("lit_app_facebook_native_details", null));

        // Built from the captured intent, so the main screen receives the same extras the splash
        // sent.
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, next[0]).setup().get();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("T Clasher", main.titleView.getText().toString());
    }

    @Test
    public void theBottomTabsSwitchTheScreenAndTheToolbarOpensTheDrawer() {
        // The controller is kept so the activity can be paused, stopped and destroyed at the end
        // of the test.
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();
        main.findViewById(R.id.tab_favorites).performClick();
        Wait.until(() -> shown(main) instanceof FavoriteMapsFragment);
        assertEquals("Favorites", main.titleView.getText().toString());
        main.findViewById(R.id.tab_user).performClick();
        Wait.until(() -> shown(main) instanceof TownHallFragment);
        main.findViewById(R.id.tab_home).performClick();
        Wait.until(() -> shown(main) instanceof HomeFragment);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Wait.clickNavigation(main.toolbar);
        // The drawer slides only while frames are drawn, so plain looper idling would not open it.
        Wait.untilDrawn(main, () -> drawer.isDrawerOpen(GravityCompat.START));
        controller.pause().stop().destroy();
    }

    /**
     * Returns the fragment now in frame_layout, or null while none has been added.
     */
    static Fragment shown(MainActivity2 main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }
}
