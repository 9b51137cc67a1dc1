// Stand-in for the FunLink ad SDK (com.fl.saas), which no registry serves: the container an ad renders into.
package com.fl.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
