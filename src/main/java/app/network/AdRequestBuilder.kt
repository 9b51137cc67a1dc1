/*
 * Builds the POST that asks the ad server for one ad, but does not send it. It collects a flat map
 * of the placement, the format, values init stored under fixed keys, build and screen facts, and
 * optional location, and sends that map as one JSON body. The caller enqueues or executes the
 * returned request.
 */
package app.network

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.quabelio.qckj.yhc.YhcAdInit
import com.quabelio.qckj.yhc.utils.CommonUtils
import com.quabelio.qckj.yhc.utils.LocationHelper
import com.quabelio.qckj.yhc.utils.SpUtils
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The ad request to the yhc ad server: the placement, its format (0 splash .. 4 native) and what
 * init stored about the app, the user and the device.
 */
object AdRequestBuilder {
    const val AD_URL = "https://yhc.example/api/ad"

    fun buildAdRequest(context: Context, type: Int, posId: String): Request {
        val params = HashMap<String, Any?>()
        params["app_id"] = YhcAdInit.getInstance().getAppId(context)
        params["pos_id"] = posId
        params["ad_type"] = type
        // These keys are sent under the same names they are stored under in SpUtils, so renaming
        // one on either side changes the request.
        for (key in listOf("userId", "pubid", "gid", "apptype", "ua", "oaid", "installedApps")) {
            params[key] = SpUtils.getString(context, key)
        }
        params["os"] = "android"
        params["os_version"] = Build.VERSION.RELEASE
        params["brand"] = Build.BRAND
        params["model"] = Build.MODEL
        params["screen_width"] = CommonUtils.getScreenWidth(context)
        params["screen_height"] = CommonUtils.getScreenHeight(context)
        // With no LocationHelper instance or no params, the body has no location keys at all;
        // putAll would overwrite any earlier key of the same name.
        LocationHelper.instance?.getLocationParams()?.let { params.putAll(it) }
        val body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), Gson().toJson(params))
        return Request.Builder().url(AD_URL).post(body).build()
    }
}
