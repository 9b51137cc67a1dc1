// Stand-in for the mediation SDK com.velrilio.sdk (a ToBid/WindMill-style API), which no registry serves: the app's view maker for a self-render native ad.
package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T extends WMNativeAdData> {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, T adData);
}
