/*
 * Initializes the third-party ad network SDK on behalf of the mediation SDK and reports the
 * outcome through callInitSuccess or callInitFail. The appId comes from the custom_info JSON in
 * serverExtra. Debug and privacy switches are read from the RFATInitManager singleton when
 * initializeADN runs. Device identifiers are handed over through a CustomController that reads
 * RFATInitManager each time the network SDK asks for one. The class also reports the network SDK
 * version and the adapter protocol version constant from RFAdSdk.
 */
package com.velrilio.pelravik.adapter;

import android.content.Context;

import com.pelravik.adranfengsdk.ADPelraVikSDK;
import com.pelravik.adranfengsdk.config.CustomController;
import com.pelravik.adranfengsdk.config.InitConfig;
import com.pelravik.adranfengsdk.listener.InitListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.Map;

import org.json.JSONObject;

public class RFCustomerProxy extends WMCustomAdapterProxy {
    private String TAG = "RFSdk_" + this.getClass().getSimpleName();

    /**
     * 第三方SDK初始化
     */
    @Override
    public void initializeADN(Context context, Map<String, Object> serverExtra) {
        LogUtils.d(TAG, "测试模式:RFCustomerProxy initializeADN");
        try {
            String customInfo = (String) serverExtra.get("custom_info");
            // optString returns an empty string when appId is missing, so a missing key does not
            // fail here and the empty value goes to init.
            JSONObject jsonObject = new JSONObject(customInfo);
            String appId = jsonObject.optString("appId");
            LogUtils.d(TAG, "initializeADN:" + appId);
            // When RFAdSdk.ISDEBUG is set, the configured appId is replaced by a fixed value
            // before the config is built.
            if (RFAdSdk.ISDEBUG) {
                appId = "YOUR_TEST_APP_ID";
                LogUtils.d(TAG, "测试模式:initializeADN appId:" + appId);
            }
            // The debug and privacy flags are copied into the config when this runs. Later changes
            // in RFATInitManager do not reach this config.
            InitConfig initConfig = new InitConfig.Builder().appId(appId)
                    .debug(RFATInitManager.getInstance().isDebug())
                    .agreePrivacyStrategy(RFATInitManager.getInstance().isAgreePrivacyStrategy())
                    .isCanUseWifiState(RFATInitManager.getInstance().isCanUseWifiState())
                    .isCanUsePhoneState(RFATInitManager.getInstance().isCanUsePhoneState())
                    .isCanUseLocation(RFATInitManager.getInstance().isCanUseLocation())
                    .setCustomController(new CustomController() {
                        @Override
                        public String getDevOaid() {
                            return RFATInitManager.getInstance().getOaid();
                        }

                        @Override
                        public String getDevVaid() {
                            return RFATInitManager.getInstance().getVaid();
                        }

                        @Override
                        public String getAndroidId() {
                            return RFATInitManager.getInstance().geAndroidId();
                        }

                        @Override
                        public String getMacAddress() {
                            return RFATInitManager.getInstance().getMac();
                        }

                        @Override
                        public String getDevImei() {
                            return RFATInitManager.getInstance().getImei();
                        }
                    })
                    .build();
            // Init completes through the listener. callInitSuccess or callInitFail comes from
            // these callbacks, not from this method returning.
            ADPelraVikSDK.getInstance().init(context, initConfig, new InitListener() {
                @Override
                public void onInitFinished() {
                    LogUtils.d(TAG, "onInitFinished");
                    callInitSuccess();
                }

                @Override
                public void onInitFailed(com.pelravik.adranfengsdk.ad.error.Error error) {
                    LogUtils.d(TAG, "fail:" + error.getCode() + ":" + error.getError());
                    // The network SDK's own error code and message are passed through unchanged.
                    callInitFail(error.getCode(), error.getError());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures before init starts, such as bad custom_info JSON, are reported as an init
            // failure with the adapter load error code.
            callInitFail(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
        }
    }

    /**
     * 第三方SDK版本号
     */
    @Override
    public String getNetworkSdkVersion() {
        return ADPelraVikSDK.getInstance().getSdkVersion();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        // Tells the mediation SDK which to-bid custom adapter protocol version this adapter
        // follows.
        return RFAdSdk.TO_BID_CUSTOM_ADAPTER_VERSION_2;
    }

    @Override
    public void notifyPrivacyStatusChange() {
        // This only logs. Privacy flags already passed to the network SDK at init are not resent
        // from here.
        LogUtils.d(TAG, "notifyPrivacyStatusChange");
    }
}
