/*
 * Tests MainActivity2's home tab across repeated starts. Before each test, the static new-map id
 * lists are cleared, and saved levels of 10 and 7 are written together with a level-change date.
 * Each start destroys the previous activity and builds another, so every call acts as a further
 * run while preferences and tables carry over. The tests read the static badges, the update and
 * rate dialogs, the preferences and the started intents.
 */
package com.belnetro.projects.clashofclansbaselayouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;
import app.base.settings.HomeFragment;
import app.main.MainApplication;

/** The home tab: the background refresh with its badges, the update and rate prompts, the cards, and the user tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The refresh, update and rate checks read what this rule's server answers.
     */
    @Rule
    public final StubServer server = new StubServer();
    /**
     * Kept so that start can tear the last activity down before building the next.
     */
    private ActivityController<MainActivity2> controller;

    @Before
    public void aLaterStart() {
        // a new process: no new-map ids are remembered yet
        for (java.util.List<Integer> ids : java.util.Arrays.asList(AdManager.newWarMapIds, AdManager.newTrophyMapIds, AdManager.newFarmingMapIds,
                AdManager.newHybridMapIds, AdManager.newFunnyMapIds, AdManager.newBuilderMapIds)) {
            // These id lists are static on AdManager, and emptying them gives each test a start
            // with no ids remembered.
            ids.clear();
        }
        AdManager.adsEnabled = true;
        // No earlier postponement date is set, so only the preferences written in a test decide
        // the rate prompt.
        AdManager.maybeLaterDate = null;
        // Town hall 10 and builder hall 7 are the levels whose maps the refresh tests count.
        MainApplication.preferencesEditor.putBoolean(AdManager.mapsFirstRunKey, false)
                .putInt(AdManager.townHallKey, 10).putInt(AdManager.telriBexKey, 7)
                .putString(AdManager.townLevelChangedDateKey, "2026-12-03 00:00:00").commit();
    }

    private HomeFragment start() {
        if (controller != null) {
            // Destroys in lifecycle order, pause then stop, before a new instance starts.
            controller.pause().stop().destroy();
        }
        // Set again on each start, since a test may change it between runs.
        AdManager.adsEnabled = true;
        controller = Robolectric.buildActivity(MainActivity2.class).setup();
        // StartTest.shown returns the fragment now displayed, which on this screen is the home
        // tab.
        return (HomeFragment) StartTest.shown(controller.get());
    }

    private static int pref(String key) {
        // The default of -1 tells an unset key apart from a real count of 0.
        return MainApplication.preferences.getInt(key, -1);
    }

    @Test
    public void theRefreshStoresTheMapsOfTheSavedLevelsAndCountsTheNewOnesOnce() {
        HomeFragment home = start();
        // The badges are static on HomeFragment, so they are read from the class and not from the
        // returned instance.
        Wait.until(() -> HomeFragment.villageBadge.getVisibility() == View.VISIBLE && HomeFragment.builderBaseBadge.getVisibility() == View.VISIBLE);
        // village maps of town hall 10 dated after the level change, and builder maps of builder hall 7
        assertEquals("9", HomeFragment.villageBadge.getText().toString());
        assertEquals("2", HomeFragment.builderBaseBadge.getText().toString());
        // The table holds 15 village maps and 3 builder maps, more than the badges count, since
        // the comment counts only maps dated after the level change.
        assertEquals(15, MainApplication.mapRepository.queryMaps(10, null, "", false).size());
        assertEquals(3, MainApplication.mapRepository.queryMaps(7, "builderbase", "", false).size());

        // the lists show them (and clear their marks); the next start counts none of them again
        for (String layout : new String[]{"War", "Trophy", "Farming", "Hybrid", "Funny", "builderbase"}) {
            // For each layout, queries with the last argument true and then resets the new marks,
            // which is what the comment says the lists do.
            MainApplication.mapRepository.queryMaps(layout.equals("builderbase") ? 7 : 10, layout, "", true);
            MainApplication.mapRepository.resetIsNew(layout);
        }
        // Once the lists have cleared their marks, both saved counts drop to 0.
        Wait.until(() -> pref(AdManager.villageBudgeCountKey) == 0 && pref(AdManager.builderBudgeCountKey) == 0);
        // Writes -1, so the wait after the next start passes only when that refresh has written
        // its counts again.
        MainApplication.preferencesEditor.putInt(AdManager.villageBudgeCountKey, -1).putInt(AdManager.builderBudgeCountKey, -1).commit();
        start();
        Wait.until(() -> pref(AdManager.villageBudgeCountKey) == 0 && pref(AdManager.builderBudgeCountKey) == 0);
        assertEquals(View.GONE, HomeFragment.villageBadge.getVisibility());
        assertEquals(View.GONE, HomeFragment.builderBaseBadge.getVisibility());
    }

    @Test
    public void aNewerVersionOnTheServerPromptsForTheUpdate() {
        HomeFragment home = start();
        Wait.until(() -> home.updateDialog.isShowing());
        home.updateDialog.findViewById(R.id.layout_maybe_later).performClick();
        assertFalse(home.updateDialog.isShowing());
        // "Maybe later" closes the dialog and saves a date.
        assertNotNull(MainApplication.preferences.getString(AdManager.maybeLaterUpdateDateKey, null));

        // The next start shows the update prompt again, and its update button opens the store page
        // through a market URI.
        HomeFragment again = start();
        Wait.until(() -> again.updateDialog.isShowing());
        again.updateDialog.findViewById(R.id.layout_update).performClick();
        assertEquals(Uri.parse("market://details?id=com.belnetro.projects.clashofclansbaselayouts"),
                shadowOf(controller.get()).getNextStartedActivity().getData());
    }

    @Test
    public void theCardsShareRateShowThePolicyAndTheMapperToast() {
        start();
        MainActivity2 main = controller.get();
        main.findViewById(R.id.layout_home_share_app).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds the app's store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.belnetro.projects.clashofclansbaselayouts"));

        main.findViewById(R.id.layout_home_privacy_policy).performClick();
        assertEquals("http://maps.example/privacy-policy/privacy_policy_tclasher.html", shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.layout_home_attack_mapper).performClick();
        assertEquals("Not available in this version", ShadowToast.getTextOfLatestToast());

        // with no store app the rate card opens the store's web page
        shadowOf(main.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.belnetro.projects.clashofclansbaselayouts"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        main.findViewById(R.id.layout_home_rate_us).performClick();
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void theRatePromptShowsOnTheThirdRunAndAgainDaysAfterMaybeLater() {
        assertFalse(start().rateDialog.isShowing());
        assertFalse(start().rateDialog.isShowing());
        // Two starts have been counted, and neither showed the prompt.
        assertEquals(2, MainApplication.preferences.getInt("KEY_app_run_times", 0));
        HomeFragment third = start();
        // The third start shows it.
        assertTrue(third.rateDialog.isShowing());
        third.rateDialog.findViewById(R.id.layout_maybe_later).performClick();
        assertNotNull(MainApplication.preferences.getString(AdManager.maybeLaterDateKey, null));

        // right after "maybe later", however many runs: not yet; more than two days after it: again
        MainApplication.preferencesEditor.putInt("KEY_app_run_times2", 4).commit();
        assertFalse(start().rateDialog.isShowing());
        // A postponement date far in the past, with the run count at 4, makes the prompt show
        // again.
        MainApplication.preferencesEditor.putString(AdManager.maybeLaterDateKey, "2020-1-01 10:00:00").putInt("KEY_app_run_times2", 4).commit();
        HomeFragment later = start();
        assertTrue(later.rateDialog.isShowing());
        later.rateDialog.findViewById(R.id.layout_rate).performClick();
        // Rating stores 1 under KEY_rate and opens a market URI; after that, a further start shows
        // no prompt.
        assertEquals(1, MainApplication.preferences.getInt("KEY_rate", 0));
        assertEquals("market", shadowOf(controller.get()).getNextStartedActivity().getData().getScheme());
        assertFalse(start().rateDialog.isShowing());
    }

    @Test
    public void theUserTabSavesTheChosenLevelsAndTheNextRefreshLoadsThem() {
        start();
        MainActivity2 main = controller.get();
        main.findViewById(R.id.tab_user).performClick();
        Wait.until(() -> main.findViewById(R.id.spinner_townhalls) != null);
        ((Spinner) main.findViewById(R.id.spinner_townhalls)).setSelection(8);
        ((Spinner) main.findViewById(R.id.spinner_builderhalls)).setSelection(4);
        main.findViewById(R.id.btn_start_main_activity).performClick();
        assertEquals("successfully changed", ShadowToast.getTextOfLatestToast());
        assertEquals(12, pref(AdManager.townHallKey));
        assertEquals(8, pref(AdManager.telriBexKey));
        // Saving the levels clears the done flags, so the next start loads maps for the new
        // levels.
        assertFalse(MainApplication.preferences.getBoolean(AdManager.warDoneKey, true));
        assertFalse(MainApplication.preferences.getBoolean(AdManager.funnyDoneKey, true));

        start();
        // That next start stores 15 village maps for town hall 12 and 3 builder maps for builder
        // hall 8.
        Wait.until(() -> MainApplication.mapRepository.queryMaps(12, null, "", false).size() == 15
                && MainApplication.mapRepository.queryMaps(8, "builderbase", "", false).size() == 3);
    }
}
