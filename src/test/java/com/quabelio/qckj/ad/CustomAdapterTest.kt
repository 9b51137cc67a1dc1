/*
 * Checks that a placement naming a custom network and adapter class in the Mediation settings is
 * run end to end by the SDK. The network's init proxy and the placement's adapter are both created
 * from their class names. TestProxy records the network custom_info and reports init success.
 * TestInterstitialAdapter records its server extras and calls, bids, loads and shows, and keeps
 * itself in last so the test can reach the instance the SDK created. The test follows the bid, the
 * win notice, the show and the close through to the app's InsertScreenListener.
 */
package com.quabelio.qckj.ad

import android.app.Activity
import android.content.Context
import com.common.utils.adFilter.PlaceType
import com.quabelio.qckj.ad.listener.InsertScreenListener
import com.velrilio.sdk.custom.WMCustomAdapterProxy
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter
import com.velrilio.sdk.models.BidPrice
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

class TestProxy : WMCustomAdapterProxy() {
    override fun initializeADN(context: Context, serverExtra: Map<String, Any>) {
        // The cast throws if the network entry has no custom_info string.
        customInfo = serverExtra["custom_info"] as String
        callInitSuccess()
    }

    companion object { var customInfo: String? = null }
}

class TestInterstitialAdapter : WMCustomInterstitialAdapter() {
    var server: Map<String, Any>? = null
    val calls = mutableListOf<String>()
    /**
     * True from a successful load until showAd; isReady reports it.
     */
    private var ready = false

    /**
     * The SDK creates this adapter from its class name, so the test has no other handle on the
     * instance.
     */
    init { last = this }

    override fun loadAd(activity: Activity, localExtra: Map<String, Any>, serverExtra: Map<String, Any>) {
        server = serverExtra
        // The bid of 12.5 is given before load success. It comes back as the win price and as the
        // Ecpm in the app's callback.
        callLoadBiddingSuccess(BidPrice("12.5"))
        ready = true
        callLoadSuccess()
    }

    override fun showAd(activity: Activity, options: HashMap<String, String>?, serverExtra: Map<String, Any>) {
        calls += "show"
        ready = false
        callVideoAdShow()
    }

    override fun notifyBiddingResult(isWin: Boolean, price: String, extra: Map<String, Any>) { calls += "win:$isWin:$price" }
    override fun isReady() = ready
    override fun destroyAd() {}

    companion object { var last: TestInterstitialAdapter? = null }
}

@RunWith(RobolectricTestRunner::class)
class CustomAdapterTest : AdTestBase() {
    @Test
    fun placementAdapterIsLoadedByClassNameAndDrivenToTheApp() {
        start("""{"networks":{"testnet":{"init":"com.quabelio.qckj.ad.TestProxy","custom_info":"{\"app_id\":\"A1\"}"}},
            "placements":{"int-cust":{"network":"testnet","adapter":"com.quabelio.qckj.ad.TestInterstitialAdapter",
            "placementId":"slot-9","custom_info":"{\"k\":1}","bidding_type":1}}}""")
        // The network's custom_info reaches the proxy unchanged, and already during start.
        assertEquals("{\"app_id\":\"A1\"}", TestProxy.customInfo)
        val events = mutableListOf<String>()
        place(PlaceType.INTERSTITIAL, "int-cust")
        InsertScreenAdSdk.getInstance(activity).loadAndShowAd(activity, "x", object : InsertScreenListener() {
            override fun onRewardArrived(json: String) { events += JSONObject(json).run { "${getString("SdkName")}:${getString("SlotId")}:${getString("Ecpm")}" } }
            override fun close() { events += "close" }
        })
        idle()
        val adapter = TestInterstitialAdapter.last!!
        // The server extras hold exactly the placement id and the placement's custom_info. The
        // adapter, network and bidding keys are not passed on.
        assertEquals(mapOf("placementId" to "slot-9", "custom_info" to "{\"k\":1}"), adapter.server)
        assertEquals(listOf("win:true:12.5", "show"), adapter.calls)
        // SdkName is the network key, SlotId is the placement id inside that network, and Ecpm is
        // the bid.
        assertEquals(listOf("testnet:slot-9:12.5"), events)
        // A close raised from the adapter side reaches the app listener's close.
        adapter.callVideoAdClosed()
        assertEquals("close", events.last())
    }
}
