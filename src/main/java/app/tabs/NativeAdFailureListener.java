/*
 * Native ad listener that runs the base failure handling and then logs an error line under the
 * devlog tag when a load fails.
 */
package app.tabs;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class NativeAdFailureListener extends AdListener {

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("devlog", "Native admob failed to load");
    }
}
