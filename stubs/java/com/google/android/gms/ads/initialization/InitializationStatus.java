// Stand-in for Google Mobile Ads: see com.google.android.gms.ads.NoFill.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
