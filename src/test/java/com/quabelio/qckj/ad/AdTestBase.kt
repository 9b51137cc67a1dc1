/*
 * Shared setup for the ad tests. start points App.context at the Robolectric application,
 * initializes PlaceIdManager, installs the Mediation settings and initializes ThirdAdSdk. It then
 * builds a themed AppCompatActivity whose content view is an empty FrameLayout that serves as the
 * container for ad views. Subclasses call start from @Before, choose placements with place,
 * advance the main looper with idle, and click views by tag with tap.
 */
package com.quabelio.qckj.ad

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.common.App
import com.common.utils.adFilter.PlaceIdConfigBean
import com.common.utils.adFilter.PlaceIdData
import com.common.utils.adFilter.PlaceIdManager
import com.common.utils.adFilter.PlaceType
import com.velrilio.sdk.custom.Mediation
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The SDK started with two plain placements per format ("*-ok") and failing ones ("*-bad", GDT error 102006). */
abstract class AdTestBase {
    lateinit var activity: AppCompatActivity
    lateinit var container: FrameLayout

    /**
     * Order matters. App.context is set before the managers read it, and the settings are
     * installed before ThirdAdSdk.init, so networks and placements exist when init runs.
     * CustomAdapterTest relies on that when it checks its network proxy right after start.
     */
    fun start(settings: String = SETTINGS) {
        App.context = RuntimeEnvironment.getApplication()
        PlaceIdManager.getInstance().init(App.context)
        Mediation.setSettings(settings)
        ThirdAdSdk.init(App.context, "app-1") {}
        activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    /** PlaceIdManager hands out this id for the type. */
    fun place(type: PlaceType, id: String) =
        PlaceIdManager.getInstance().initData(listOf(PlaceIdConfigBean(100, type, listOf(PlaceIdData(id)))))

    /**
     * The default of 0 only runs tasks that are already due. Ad timers need their exact duration
     * in ms.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Throws if no view under the group has the tag.
     */
    fun ViewGroup.tap(tag: String) = findViewWithTag<View>(tag)!!.performClick()

    companion object {
        // Most ok placements load with empty settings. int-ok bids 3.5, rw-ok bids 8, and nat-self
        // is non-express. Each bad placement fails with the listed error code and message.
        const val SETTINGS = """{"placements":{
            "sp-ok":{}, "int-ok":{"ecpm":"3.5"}, "nat-ok":{}, "nat-self":{"express":false}, "rw-ok":{"ecpm":"8"}, "bn-ok":{},
            "sp-bad":{"error_code":40020,"error_msg":"no fill"},
            "int-bad":{"error_code":600100,"error_msg":"adn error 102006"},
            "nat-bad":{"error_code":102006,"error_msg":"no ad"},
            "rw-bad":{"error_code":600100,"error_msg":"gdt 102006 no ad"},
            "bn-bad":{"error_code":40020,"error_msg":"no fill"}}}"""
    }
}
