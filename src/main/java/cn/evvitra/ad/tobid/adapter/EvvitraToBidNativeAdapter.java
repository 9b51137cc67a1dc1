/*
 * Routes native ad loading to one of two NativeAdDelegate implementations, chosen on each load
 * from the native_express flag in custom_info. startBid checks the context, custom_info and
 * placementId; startLoad then creates the delegate and hands it this adapter. The remaining
 * overrides forward bidding results, readiness and the ad data list to whichever delegate is
 * current. Each load replaces the delegate, and destroyAd only drops the reference.
 */
package cn.evvitra.ad.tobid.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class EvvitraToBidNativeAdapter extends WMCustomNativeAdapter {

    /**
     * native_express "1" selects EvvitraToBidNativeAd. Any other value, or a missing key, selects
     * EvvitraToBidFeedAd.
     */
    final static String NATIVE_EXPRESS = "1";
    /**
     * Null before the first startLoad and after destroyAd. Each forwarding method checks for null
     * first.
     */
    private NativeAdDelegate evvitraToBidNativeAdData;

    @Override
    public void loadAd(Context context, Map<String, Object> extras, Map<String, Object> serverExtras) {
        startBid(context, serverExtras, extras);
    }

    @Override
    public void notifyBiddingResult(boolean isWin, String price, Map<String, Object> extras) {
        if (this.evvitraToBidNativeAdData != null) {
            this.evvitraToBidNativeAdData.notifyBidding(isWin, price);
        }
    }

    private void startBid(Context context, Map<String, Object> serverExtras, Map<String, Object> extras) {
        try {
            //1.获取广告位ID
            if (context == null || serverExtras == null) {
                callLoadFail(new WMAdapterError(-1, "The context or serverExtra of Evvitra can not be null"));
                return;
            }
            String slot_id = (String) serverExtras.get("placementId");
            // Unlike the interstitial adapter, loading here requires custom_info; a missing or
            // empty value fails the load.
            String appCustomInfo = (String) serverExtras.get("custom_info");

            boolean isNativeExpress = false;
            // custom_info is checked before slot_id, so when both are missing the custom_info
            // error is the one reported.
            if (TextUtils.isEmpty(appCustomInfo)) {
                callLoadFail(new WMAdapterError(-1, "appCustomInfo is null"));
                return;
            } else {
                JSONObject jsonObject = new JSONObject(appCustomInfo);
                // optString turns a number into its text, so both {"native_express":1} and
                // {"native_express":"1"} select the express delegate, while "true" or a missing
                // key selects the feed delegate.
                String custom_templ = jsonObject.optString("native_express");
                if (NATIVE_EXPRESS.equals(custom_templ)) {
                    isNativeExpress = true;
                }
            }
            if (TextUtils.isEmpty(slot_id)) {
                callLoadFail(new WMAdapterError(-1, "The slot_ID of Evvitra can not be null."));
                return;
            } else {
                LogEvvitra.e("EvvitraToBidNativeAdapter startBiddingRequest placementId=" + slot_id + " this=" + EvvitraToBidNativeAdapter.this);
               try{
                   startLoad(context, slot_id, isNativeExpress);
               }catch (Throwable e){
                   LogEvvitra.e("EvvitraToBidNativeAdapter startBid Throwable=" + e.getMessage());
                   callLoadFail(new WMAdapterError(-1, e.getMessage()));
               }
            }
        }catch (Throwable e){
            LogEvvitra.e("EvvitraToBidNativeAdapter startBid Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    /**
     * A Throwable here is reported through callLoadFail, so the catch around this call in startBid
     * does not see these errors.
     */
    private void startLoad(Context context, String slot_id, boolean isNativeExpress) {
        try {
            LogEvvitra.e("EvvitraToBidNativeAdapter startLoad isNativeExpress=" + isNativeExpress);
            if (isNativeExpress) {
                this.evvitraToBidNativeAdData= new EvvitraToBidNativeAd();
            } else {
                this.evvitraToBidNativeAdData = new EvvitraToBidFeedAd();
            }
            // No callLoadSuccess is made in this class; load success can only be reported through
            // the adapter reference handed to the delegate here.
            this.evvitraToBidNativeAdData.startLoad(context, slot_id, this);
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidNativeAdapter  startLoad Throwable=" + e.getMessage());
            callLoadFail(new WMAdapterError(-1, e.getMessage()));
        }
    }

    @Override
    public boolean isReady() {
        LogEvvitra.e("EvvitraToBidNativeAdapter isReady=");
        if (this.evvitraToBidNativeAdData != null) {
            LogEvvitra.e("EvvitraToBidNativeAdapter evvitraToBidNativeAdData.isReady()=" + evvitraToBidNativeAdData.isAdReady());
            // isAdReady is called twice, once for the log and once for the result.
            return evvitraToBidNativeAdData.isAdReady();
        }
        return false;
    }

    @Override
    public void destroyAd() {
        try {
            LogEvvitra.e("EvvitraToBidNativeAdapter destory");
            if (this.evvitraToBidNativeAdData != null) {
                // Only the reference is dropped. NativeAdDelegate has no destroy method, so
                // nothing is released on the delegate itself.
                this.evvitraToBidNativeAdData = null;
            }
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidNativeAdapter  getNativeAdDataList Throwable=" + e.getMessage());
        }
    }

    @Override
    public List<WMNativeAdData> getNativeAdDataList() {
        // Stays null, not an empty list, when there is no delegate or the delegate throws; in that
        // case the log shows a size of -1.
        List<WMNativeAdData> list = null;
        try {
            if (this.evvitraToBidNativeAdData != null) {
                list = evvitraToBidNativeAdData.getAdDataList();
            }
            LogEvvitra.e("EvvitraToBidNativeAdapter getNativeAdDataList size=" + (list == null ? -1 : list.size()));
        } catch (Throwable e) {
            LogEvvitra.e("EvvitraToBidNativeAdapter  getNativeAdDataList Throwable=" + e.getMessage());
        }
        return list;
    }

    /**
     * Both EvvitraToBidNativeAd and EvvitraToBidFeedAd are stored under this type. notifyBidding
     * receives the auction price string exactly as notifyBiddingResult got it, and isAdReady and
     * getAdDataList supply this adapter's isReady and getNativeAdDataList results.
     */
    public interface NativeAdDelegate{
        void startLoad(Context context, String slot_id, WMCustomNativeAdapter adapter);
        void notifyBidding(boolean isWin, String price);
        boolean isAdReady();
        List<WMNativeAdData> getAdDataList();
    }
}
