// Stand-in for the FunLink ad SDK (com.fl.saas), which no registry serves: what an ad needs to go live.
package com.fl.saas.api.mixNative;

import android.app.Activity;

public class NativePrepareInfo {
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
