/*
 * Logs the Audience Network SDK's initialization message under the FBAudienceNetwork tag, without
 * checking whether initialization succeeded.
 */
package app.maps.ui;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public
final class AdInitListener
    implements AudienceNetworkAds.InitListener {
    @Override
    public final void onInitialized(
        final AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork",
            initResult.getMessage());
    }
}
