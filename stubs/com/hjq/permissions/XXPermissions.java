// Stand-in for XXPermissions (com.hjq.permissions): asks for runtime permissions through a headless fragment
// and reports which were granted.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGranted(Activity activity, String... permissions) {
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(OnPermissionCallback callback) {
        String[] names = permissions.toArray(new String[0]);
        if (isGranted(activity, names)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.names = names;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static final class RequestFragment extends Fragment {
        String[] names;
        OnPermissionCallback callback;

        @Override
        public void onResume() {
            super.onResume();
            if (names != null) requestPermissions(names, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            OnPermissionCallback cb = callback;
            names = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!granted.isEmpty()) cb.onGranted(granted, denied.isEmpty());
            // never is always false in this stub; XXPermissions passes true for permissions denied
            // permanently.
            if (!denied.isEmpty()) cb.onDenied(denied, false);
        }
    }
}
