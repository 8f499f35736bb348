/*
 * Hosts the main screen once the splash flow is done. It starts both ad SDKs, wires a toolbar
 * button to a side drawer, and swaps HomeFragment, FavoriteMapsFragment and TownHallFragment into
 * frame_layout as bottom-bar tabs change. Non-home tabs go on the fragment back stack, and
 * onBackPressed uses the stack depth to decide when to reset the bar to the home tab. The static
 * isActive flag is true from onResume until onDestroy, and SplashActivity_new reads it before
 * opening this screen.
 */
package com.belnetro.projects.clashofclansbaselayouts.startup;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdManager;
import app.base.settings.FavoriteMapsFragment;
import app.base.settings.HomeFragment;
import app.base.settings.TownHallFragment;
import app.maps.ui.NavigationListener;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MainActivity2 extends AppCompatActivity {
    public Toolbar toolbar;
    public BottomBar bottomBar;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public TextView titleView;
    /**
     * Static, so it survives across instances. It is not cleared in onPause, so it stays true
     * while this activity is paused behind another one.
     */
    public static boolean isActive = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // MobileAdsInitListener ignores the status it receives, so initialization is started here
        // only for its side effects.
        MobileAds.initialize(this, new MobileAdsInitListener());
        AudienceNetworkAds.initialize(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolbar.setNavigationIcon(R.drawable.ic_menu_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // The listener gets this activity so drawer item handling can act on it.
        navigationView.setNavigationItemSelectedListener(new NavigationListener(MainActivity2.this));

        AdManager.loadNativeAd(getApplicationContext());

        titleView = findViewById(R.id.title_home);

        bottomBar = findViewById(R.id.bottomBar);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int tabId) {
                // Popping the top entry before each switch stops repeated tab taps from stacking
                // one back-stack entry per tap.
                getSupportFragmentManager().popBackStack();

                Fragment selectedFragment = null;
                // Only three tab ids are handled; each branch sets both the fragment and the title
                // text.
                switch (tabId) {
                    case R.id.tab_home:
                        selectedFragment = new HomeFragment();
                        titleView.setText("T Clasher");
                        break;
                    case R.id.tab_favorites:
                        // Current GMT wall-clock time, read back in the local time zone
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                        try {
                            // For example, at 12:00 local time in a zone two hours ahead of GMT,
                            // the GMT text reads 10:00 and is parsed back as 10:00 local. On a
                            // parse failure the trace is printed and currentGmtDate keeps its
                            // previous value.
                            AdManager.currentGmtDate = dateFormat.parse(dateFormatGmt.format(new Date()));
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }

                        selectedFragment = new FavoriteMapsFragment();
                        titleView.setText("Favorites");
                        break;

                    case R.id.tab_user:
                        selectedFragment = new TownHallFragment();
                        titleView.setText("User");
                        break;
                }
                FragmentManager fMgr = getSupportFragmentManager();
                FragmentTransaction transaction = fMgr.beginTransaction();
                transaction.replace(R.id.frame_layout, selectedFragment);

                // Home replaces the content without a back-stack entry, so Back from home finds an
                // empty stack. Every other tab adds an entry so Back can leave it.
                if (selectedFragment instanceof HomeFragment) {
                    Log.e("Item_home_Fragment", "clicked");
                } else {
                    transaction.addToBackStack(null);
                }
                transaction.commit();
            }
        });
    }

    @Override
    public final void onBackPressed() {

        // While the drawer is open, Back only closes it and never reaches the fragment handling
        // below.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }


        // The stack depth tells which screen is showing. A depth of 0 means home with nothing to
        // pop, and a depth of 1 to 3 means tab fragments sit above it.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 1) {
            Log.e("in fragment 2 : ", "yes");

            // Depth 1 also commits a fresh HomeFragment with its own back-stack entry before the
            // default back handling runs.
            bottomBar.setDefaultTab(R.id.tab_home);

            //home
            Fragment mFragment = new HomeFragment();

            FragmentManager fMgr = getSupportFragmentManager();
            FragmentTransaction transaction = fMgr.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.replace(R.id.frame_layout, mFragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else if (count == 2) {
            Log.e("in fragment 3 : ", "yes");

            bottomBar.setDefaultTab(R.id.tab_home);
        } else if (count == 3) {
            Log.e("in fragment 4 : ", "yes");

            bottomBar.setDefaultTab(R.id.tab_home);
        }else if (count == 0) {
            Log.e("dev : ", "exit");
            // An empty stack means the default handling below leaves the activity, and ads are
            // switched on again first.
            AdManager.adsEnabled = true;
        }

        // Reached in every branch above, so the default back handling always runs after the tab
        // reset.
        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        // The ad objects are shared statics in AdManager. Each is checked for null because any of
        // them may never have loaded.
        if (AdManager.facebookInterstitial != null) {
            AdManager.facebookInterstitial.destroy();
        }
        if (AdManager.facebookNativeAd != null) {
            AdManager.facebookNativeAd.destroy();
        }
        if (AdManager.admobNativeAd != null) {
            AdManager.admobNativeAd.destroy();
        }
        super.onDestroy();
        // Cleared after super.onDestroy, so the splash screen can open a new main screen after
        // this one is gone.
        isActive = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
    }
}
