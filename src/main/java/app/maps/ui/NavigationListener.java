package app.maps.ui;

import com.google.android.material.navigation.NavigationView;
import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity2;

/**
 * Keeps a reference to MainActivity2; this class defines no callback body of its own.
 */
public final class NavigationListener
    implements NavigationView.a_2 {
    public final MainActivity2 activity;

    public NavigationListener(
        final MainActivity2 activity) {
        this.activity = activity;
    }
}
