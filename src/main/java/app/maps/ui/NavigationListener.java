/*
 * Handles drawer menu picks for any AppCompatActivity. It picks the target screen class from the
 * item id, refreshes AdManager.currentGmtDate, starts the screen, then closes the drawer found
 * under R.id.drawer_layout.
 */
package app.maps.ui;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.belnetro.projects.clashofclansbaselayouts.News.Activity_news;
import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.units.ActivityBuilderBaseUnits;
import com.belnetro.projects.clashofclansbaselayouts.units.ActivityVillageUnits;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.ads.AdManager;

/**
 * The drawer's items open the news, village units and builder-base units screens; the drawer
 * closes behind them.
 */
public final class NavigationListener
    implements NavigationView.OnNavigationItemSelectedListener {
    public final AppCompatActivity activity;

    public NavigationListener(
        final AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(
        final MenuItem item) {
        Class<?> screen;
        if (item.getItemId() == R.id.nav_news) {
            screen = Activity_news.class;
        } else if (item.getItemId() == R.id.nav_village_units) {
            screen = ActivityVillageUnits.class;
        } else {
            // Every item other than news and village units falls through to the builder-base units
            // screen, so a new menu item needs its own branch.
            screen = ActivityBuilderBaseUnits.class;
        }
        // Current GMT wall-clock time, read back in the local time zone: the news ages count to it
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        // Formatting in GMT and parsing in the default zone shifts the instant. For example, 14:00
        // GMT in a GMT+2 zone is stored as a Date that is 12:00 GMT.
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            AdManager.currentGmtDate = dateFormat.parse(dateFormatGmt.format(new Date()));
        } catch (ParseException e) {
            // On a parse failure, the previous currentGmtDate stays and the screen still opens.
            e.printStackTrace();
        }
        this.activity.startActivity(new Intent(this.activity, screen));
        ((DrawerLayout) this.activity.findViewById(R.id.drawer_layout)).closeDrawers();
        // Returning true marks the item as handled, which keeps it shown as selected.
        return true;
    }
}
