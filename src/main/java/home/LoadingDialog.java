package home;

import android.app.Dialog;
import android.widget.ProgressBar;

import com.belnetro.projects.clashofclansbaselayouts.startup.MainActivity_final;

/**
 * A spinner shown over the home screen while a map screen is about to open behind an ad.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(MainActivity_final activity) {
        super(activity);
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }
}
