/*
 * Registers the Evvitra ad SDK as a custom network with the WindMillAd mediation SDK.
 * initializeADN reads app_id and app_key from the custom_info JSON string in the server extras,
 * builds an EvvitraSdkConfig, starts EvvitraSDk and reports the outcome through callInitSuccess or
 * callInitFail. Every privacy and device-identifier question from the Evvitra SDK goes through an
 * anonymous EvvitraPrivateController, which forwards it to the WMCustomController taken from the
 * WindMillAd ad config. That controller is kept in a field, so the callbacks see whatever value
 * initializeADN last stored there. A failing step, malformed JSON included, ends in callInitFail
 * with code -1 instead of an exception.
 */
package cn.evvitra.ad.tobid.adapter;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.evvitra.ad.inland.base.util.init.EvvitraLocation;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController;
import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * 初始化借口
 */
public class EvvitraToBidInitManager extends WMCustomAdapterProxy {
    /**
     * Read by every privacy callback below at the time of the call. While it is null, each
     * callback falls back to the EvvitraPrivateController default or to the fixed value in that
     * override.
     */
    private WMCustomController wmCustomController = null;
    /**
     * Returns a fixed number to the base-class caller; nothing in this adapter reads it.
     */
    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 601008;
    }

    /**
     * Left empty. The controller callbacks read wmCustomController on each call, but the
     * personalized-ad state is only pushed to EvvitraSDk inside initializeADN.
     */
    @Override
    public void notifyPrivacyStatusChange() {

    }

    /**
     * 获取SDK版本
     */
    @Override
    public String getNetworkSdkVersion() {
        // The version name is fetched twice, once for the log and once for the return value. Any
        // Throwable from EvvitraSDk yields an empty string instead of reaching the caller.
        try {
            LogEvvitra.e("EvvitraToBidInitManager.getSdkVersion()=" + EvvitraSDk.getSdkVersionName());
            return EvvitraSDk.getSdkVersionName();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * 初始化
     */
    @Override
    public synchronized void initializeADN(Context context, Map<String, Object> serverExtra) {
        // Synchronized on this manager, so two concurrent init calls run one after the other, and
        // each overwrites wmCustomController in turn.
        try {
            /**
             * 开发者可以提供上下文，并在控制台为特定广告网络设置凭据，以确定SDK可以商定正确的初始化选项。
             * 参数context  应用程序的上下文。
             * 参数serviceExtra  从控制台获取的扩展字段，如 App ID、Key 等。
             */
            boolean isEnableLog = WMLogUtil.isEnableLog;
            // The same WMLogUtil flag is later passed to setEnableLog, so logging in the Evvitra
            // SDK follows the mediation SDK's log switch. This logcat line itself is written
            // whether or not the flag is set.
            Log.e("EvvitraToBidInitManager", "isNetworkLogDebug=" +isEnableLog+ " WindMillAd.sharedAds().isPersonalizedAdvertisingOn()="+WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
            // Only the logcat line depends on isEnableLog. callInitFail runs in every null case.
            if (serverExtra == null) {
                if(isEnableLog) {
                    Log.e("EvvitraToBidInitManager", "serverExtras is null");
                }
                callInitFail(-1, "serviceExtras is null");
                return;
            }
            // A non-String value under custom_info makes this cast throw ClassCastException, which
            // the outer catch turns into callInitFail(-1, message).
            String appCustomInfo = (String) serverExtra.get("custom_info");
            if(appCustomInfo == null) {
                callInitFail(-1, "appCustomInfo is null");
                return;
            }

            // Malformed JSON throws JSONException, which is caught below. optString returns an
            // empty string for a missing key, so the isEmpty checks below reject both a missing id
            // and an empty one.
            JSONObject jsonObject = new JSONObject(appCustomInfo);
            String appid = jsonObject.optString("app_id");
            String appkey = jsonObject.optString("app_key");
            // The key itself is never logged; only *** appears when it is non-empty.
            LogEvvitra.e("EvvitraToBidInitManager app_id="+appid+" app_key"+(TextUtils.isEmpty(appkey) ? "" : "***"));
            // Context is checked only after the JSON is parsed, so with a null context and broken
            // JSON the JSON error is the one reported.
            if (context == null) {
                callInitFail(-1, "context is null");
                return;
            } else if (TextUtils.isEmpty(appid)) {
                callInitFail(-1, "app_id is null");
                return;
            } else if (TextUtils.isEmpty(appkey)) {
                callInitFail(-1, "app_key is null");
                return;
            } else {
                // If getAdConfig returns null, wmCustomController keeps its earlier value. On the
                // first init that is null, so every callback uses its fallback.
                if (WindMillAd.sharedAds().getAdConfig() != null) {
                    wmCustomController = WindMillAd.sharedAds().getAdConfig().getCustomController();
                }
                // Each override reads wmCustomController when it is called, not when this object
                // is built, so a later init that stores a new controller changes what these
                // methods return.
                EvvitraPrivateController privateController = new EvvitraPrivateController() {

                    @Override
                    public boolean isCanReadAppList() {
                        if (wmCustomController != null) {
                            return wmCustomController.isCanUseAppList();// 是否允许获取应用列表
                        }
                        return super.isCanReadAppList();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        if (wmCustomController != null) {
                            return wmCustomController.isCanUseLocation();
                        }
                        return super.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        if (wmCustomController != null) {
                            return wmCustomController.isCanUsePermissionRecordAudio();
                        }
                        return super.isCanUsePermissionRecordAudio();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        if (wmCustomController != null) {
                            return wmCustomController.isCanUsePhoneState();
                        }
                        return super.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        if (wmCustomController != null) {
                            return wmCustomController.isCanUseWifiState();
                        }
                        return super.isCanUseWifiState();
                    }

                    @Override
                    public String getAndroidId() {
                        if (wmCustomController != null) {
                            return wmCustomController.getAndroidId();
                        }
                        return super.getAndroidId();// 获取 Android ID
                    }

                    // Always true, whether or not a controller is present.
                    @Override
                    public boolean isCanUseGaid() {
                        return true;
                    }

                    // Unlike most overrides here, the fallback is an empty string and not the
                    // super default.
                    @Override
                    public String getOaid() {
                        if (wmCustomController != null) {
                            return wmCustomController.getDevOaid();
                        }
                        return "";
                    }

                    @Override
                    public EvvitraLocation getLocation() {
                        // Only latitude and longitude are copied. The third EvvitraLocation argument
                        // is always 0.
                        if (wmCustomController != null && wmCustomController.getLocation() != null) {
                            return new EvvitraLocation(wmCustomController.getLocation().getLatitude(), wmCustomController.getLocation().getLongitude(), 0d);
                        }
                        // Without a controller or a location, a location of 0, 0, 0 is returned
                        // instead of null.
                        return new EvvitraLocation(0d, 0d, 0d);
                    }

                    // The storage question is answered by the controller's write-external flag.
                    @Override
                    public boolean canUseStoragePermission() {
                        if (wmCustomController != null) {
                            return wmCustomController.isCanUseWriteExternal();
                        }
                        return super.canUseStoragePermission();
                    }

                    // As with getOaid, the fallback is an empty string and not the super default.
                    @Override
                    public String getImei() {
                        if (wmCustomController != null) {
                            return wmCustomController.getDevImei();
                        }
                        return "";
                    }

                    @Override
                    public String getMac() {
                        if (wmCustomController != null) {
                            return wmCustomController.getMacAddress();
                        }
                        return super.getMac();
                    }
                };
                // The privacy controller built above goes into the config here, before
                // EvvitraSDk.init receives it.
                EvvitraSdkConfig config = new EvvitraSdkConfig.Builder().
                        setAppId(appid).
                        setAppKey(appkey).
                        setEnableLog(isEnableLog).
                        setPrivateController(privateController).
                        build();
                // Set before EvvitraSDk.init in this method. notifyPrivacyStatusChange does not
                // set it again, so a later change reaches the Evvitra SDK only through another
                // initializeADN call.
                EvvitraSDk.setPersonalizedAdState(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
                // Only Application, Service and Activity contexts are unwrapped. Any other Context
                // type leaves application null, and null is passed to EvvitraSDk.init as is.
                Application application = null;
                if(context instanceof Application){
                    application = (Application) context;
                }else if(context instanceof Service){
                    application = ((Service) context).getApplication();
                }else if(context instanceof Activity){
                    application = ((Activity) context).getApplication();
                }
                // callInitSuccess follows as soon as init returns without throwing.
                EvvitraSDk.init(application, config);
                LogEvvitra.e("EvvitraToBidInitManager evvitra is  Init success");
                callInitSuccess();
            }
        } catch (Throwable e) {
            // getMessage() can return null, and in that case null is passed as the failure
            // message.
            LogEvvitra.e("EvvitraToBidInitManager initSDK Throwable=" + e.getMessage());
            callInitFail(-1, e.getMessage());
        }
    }

}
