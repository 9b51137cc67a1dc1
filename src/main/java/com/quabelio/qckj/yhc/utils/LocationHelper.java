/*
 * Keeps the last location fix in shared preferences and turns it into request parameters.
 * getLocationParams reads the "geo" entry, stored as "time,latitude,longitude", and returns it as
 * llt, lat, lon and lalo_type=1. It starts a fresh request when the entry is missing or older than
 * three minutes. requestLocation checks permission, enabled providers and the best fine-accuracy
 * provider, then asks for one update on the main looper with a 15-second timeout; the listener
 * writes the new fix back to "geo".
 */
package com.quabelio.qckj.yhc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

/**
 * 定位帮助类，用于获取设备的地理位置信息。
 */
public final class LocationHelper {

    /**
     * 单例实例。
     */
    public static volatile LocationHelper instance;

    /**
     * Context对象，用于访问应用程序环境。
     */
    public final Context context;

    /**
     * LocationManager对象，用于访问系统定位服务。
     */
    public final LocationManager locationManager;

    /**
     * Handler对象，用于在主线程中执行任务。
     */
    public final Handler handler;

    /**
     * 构造函数。
     *
     * @param context 传入的Context对象。
     */
    public LocationHelper(Context context) {
        // Keeping the application context means the helper never holds on to the activity or
        // service that was passed in.
        this.context = context.getApplicationContext();
        // This main-looper handler only ever holds timeout tasks, which is why the code can clear
        // it with removeCallbacksAndMessages(null).
        this.handler = new Handler(Looper.getMainLooper());
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 获取位置参数的哈希表。
     * 包括定位时间、纬度、经度和坐标类型等信息。
     *
     * @return 包含位置参数的HashMap。
     */
    public HashMap<String, String> getLocationParams() {
        HashMap<String, String> map = new HashMap<>();
        try {
            String geo = SpUtils.getString(context, "geo");
            // With no cached fix, the map comes back empty. The result of the request arrives
            // later, so it only fills the cache for a later call.
            if (TextUtils.isEmpty(geo)) {
                requestLocation();
                return map;
            }
            String[] split = geo.split(",");
            // The entry is stale after 3 * 60 * 1000 = 180,000 ms, but the old values are still
            // returned this time while the refresh runs. A malformed entry throws and is caught: a
            // bad time gives an empty map, and too few parts leave only the keys put before the
            // failure.
            if (System.currentTimeMillis() - Long.parseLong(split[0]) > 3 * 60 * 1000) {
                requestLocation();
            }
            // llt is the fix time in milliseconds from Location.getTime, not the time the entry
            // was written.
            map.put("llt",split[0]);
            map.put("lat", split[1]);
            map.put("lon", split[2]);
            map.put("lalo_type", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 请求位置更新。
     */
    public void requestLocation() {
        // 检查定位权限
        boolean hasLocationPermission;
        // From Android 12 (API 31) only fine location counts; on older versions either fine or
        // coarse is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            hasLocationPermission = ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED;
        } else {
            hasLocationPermission = ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED;
        }
        if (!hasLocationPermission) {
            LogUtil.e("LocationUtils == Location permissions not granted");
            return;
        }

        // 检查位置服务是否已启用
        boolean isLocationServiceEnabled = locationManager != null &&
                (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        // Either the GPS or the network provider being on is enough. If neither is on, the request
        // ends with a log line before any timeout is posted.
        if (!isLocationServiceEnabled) {
            LogUtil.e("LocationUtils == Location services disabled");
            return;
        }

        // 配置位置提供者选择标准
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);
        // With enabledOnly set to true, only enabled providers are considered, picked for fine
        // accuracy with high power allowed.
        String provider = locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            LogUtil.e("LocationUtils == No available location provider");
            return;
        }

        // 定义位置监听器
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(@NonNull Location location) {
                // Clearing the handler cancels the pending timeout, so it cannot remove the
                // listener or log a timeout after the fix has arrived.
                handler.removeCallbacksAndMessages(null); // 取消超时
                // The stored format must match the split in getLocationParams: time, then
                // latitude, then longitude, separated by commas.
                String geo = location.getTime() + "," + location.getLatitude() + "," + location.getLongitude();
                SpUtils.putString(context, "geo", geo);
            }

            @Override
            public void onProviderDisabled(@NonNull String provider) {
                handler.removeCallbacksAndMessages(null); // 取消超时
                LogUtil.e("LocationUtils == Location provider disabled: " + provider);
            }

            @Override
            public void onProviderEnabled(@NonNull String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };

        // 设置15秒超时任务
        long TIMEOUT_MS = 15000;
        // The timeout unregisters the listener, so a fix that arrives later no longer updates the
        // cache.
        handler.postDelayed(() -> {
            locationManager.removeUpdates(locationListener); // 超时后不再等待定位
            onLocationTimeout();
        }, TIMEOUT_MS);

        // 请求单次位置更新
        try {
            // requestSingleUpdate delivers at most one fix to the listener, on the main looper.
            locationManager.requestSingleUpdate(
                    provider,
                    locationListener,
                    Looper.getMainLooper() // 在主线程回调
            );
        } catch (SecurityException e) {
            // A permission revoked between the check and this call lands here. The timeout is
            // cancelled because no update will come.
            handler.removeCallbacksAndMessages(null); // 取消超时
            LogUtil.e("LocationUtils == SecurityException: " + e.getMessage());
        }
    }

    /**
     * 定位超时的处理逻辑。
     */
    private void onLocationTimeout() {
        // Clears anything still on the handler once the timeout has fired.
        handler.removeCallbacksAndMessages(null);
        LogUtil.e("LocationUtils == Location request timeout");
    }
}
