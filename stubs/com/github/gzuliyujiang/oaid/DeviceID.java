// Stands in for Android_CN_OAID (com.github.gzuliyujiang.oaid), not served. No vendor OAID service
// exists on this host, so getOAID reports the error a device without one gets.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public final class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetError(new UnsupportedOperationException("OAID not supported on this device"));
    }
}
