package home;

import android.view.View;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;

import java.util.TimerTask;

/**
 * Ends the home screen's wait: the spinner and its text hide and the cards show.
 */
public final class HomeTimerTask extends TimerTask {
    public final MainActivity_final activity;

    public HomeTimerTask(MainActivity_final activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.progressBar.setVisibility(View.GONE);
            activity.waitText.setVisibility(View.GONE);
            activity.allItemsLayout.setVisibility(View.VISIBLE);
        });
    }
}
