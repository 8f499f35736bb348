package app.maps.ui;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;

/**
 * Keeps a reference to MainActivity2; this class defines no callback body of its own.
 */
public final class NavigationListener
    implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity2 activity;

    public NavigationListener(
        final MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(
        final MenuItem item) {
        return false;
    }
}
