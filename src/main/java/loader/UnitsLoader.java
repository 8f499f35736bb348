package loader;

import android.view.View;
import android.widget.ProgressBar;

import com.belnetro.projects.clashofclansbaselayouts.R;
import com.belnetro.projects.clashofclansbaselayouts.units.Units;
import com.belnetro.projects.clashofclansbaselayouts.units.UnitsList;

import java.util.List;

import network.ApiClient;

/**
 * Asks the server for the units of one kind (unit_subset). The request starts at construction; at
 * its end the progress bar and the waiting text beside it hide, and the callback gets the units,
 * or null when it failed.
 */
public final class UnitsLoader {

    public interface LoadCallback {
        void onLoaded(List<Units> units);
    }

    public UnitsLoader(LoadCallback callback, ProgressBar progressBar, String subset) {
        ApiClient.getInstance().getService()
                .readUnits(ApiClient.serviceUrl(), "readUnits", subset)
                .enqueue(new Answer<>(UnitsList::getUnitsList, units -> {
                    progressBar.setVisibility(View.GONE);
                    ((View) progressBar.getParent()).findViewById(R.id.txt_please_wait).setVisibility(View.GONE);
                    callback.onLoaded(units);
                }));
    }
}
