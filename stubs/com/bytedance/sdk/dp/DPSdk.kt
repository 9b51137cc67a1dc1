// Stand-in for the Pangle short-video SDK (com.bytedance.sdk.dp): reads its settings file, starts, and gives a draw
// feed: a vertical pager over the videos the settings list, reporting requests and page changes to the listener.
package com.bytedance.sdk.dp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.sdk.djx.IDJXWidget
import org.json.JSONObject

object DPSdk {
    var isStartSuccess = false
        private set
    internal var videos: List<String>? = null

    /**
     * This stub never reads config. The SDK applies the settings built into it.
     */
    fun init(context: Context, settingFile: String, config: DPSdkConfig) {
        videos = try {
            val json = JSONObject(context.assets.open(settingFile).bufferedReader().use { it.readText() })
            val draw = json.getJSONArray("draw")
            List(draw.length()) { draw.getString(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun start(listener: StartListener) {
        isStartSuccess = videos != null
        listener.onStartComplete(isStartSuccess, if (isStartSuccess) "started" else "no settings")
    }

    fun factory(): IDPWidgetFactory = DrawFactory

    fun interface StartListener {
        fun onStartComplete(isSuccess: Boolean, message: String?)
    }
}

class DPSdkConfig private constructor() {
    class Builder {
        fun build() = DPSdkConfig()
    }
}

class DPWidgetDrawParams private constructor() {
    internal var listener: IDPDrawListener? = null

    /**
     * adOffset, drawContentType and hideClose ignore their arguments in this stub and just return
     * the same params. The SDK's builder keeps these values for the feed.
     */
    fun adOffset(offset: Int) = this

    fun drawContentType(type: Int) = this

    fun hideClose(hide: Boolean, listener: View.OnClickListener?) = this

    fun listener(listener: IDPDrawListener) = apply { this.listener = listener }

    companion object {
        @JvmStatic
        fun obtain() = DPWidgetDrawParams()
    }
}

abstract class IDPDrawListener {
    open fun onDPRefreshFinish() {}
    open fun onDPPageChange(position: Int) {}
    open fun onDPVideoPlay(map: Map<String, Any>) {}
    open fun onDPVideoCompletion(map: Map<String, Any>) {}
    open fun onDPVideoOver(map: Map<String, Any>) {}
    open fun onDPClose() {}
    open fun onDPRequestStart(map: Map<String, Any>?) {}
    open fun onDPRequestSuccess(list: List<Map<String, Any>>) {}
    open fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {}
    open fun onDPClickAuthorName(map: Map<String, Any>) {}
    open fun onDPClickAvatar(map: Map<String, Any>) {}
    open fun onDPClickComment(map: Map<String, Any>) {}
    open fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {}
    open fun onDPVideoPause(map: Map<String, Any>) {}
    open fun onDPVideoContinue(map: Map<String, Any>) {}
    open fun onDPClickShare(map: Map<String, Any>?) {}
    open fun onChannelTabChange(channel: Int) {}
}

interface IDPWidgetFactory {
    fun createDraw(params: DPWidgetDrawParams?): IDJXWidget?
}

private object DrawFactory : IDPWidgetFactory {
    override fun createDraw(params: DPWidgetDrawParams?): IDJXWidget? {
        if (!DPSdk.isStartSuccess) return null
        val draw = DPDrawFragment().also { it.listener = params?.listener }
        return object : IDJXWidget {
            override val fragment: Fragment = draw
        }
    }
}

class DPDrawFragment : Fragment() {
    internal var listener: IDPDrawListener? = null
    private val videos = DPSdk.videos.orEmpty()

    private fun info(position: Int): Map<String, Any> = mapOf("group_id" to position, "title" to videos[position])

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        listener?.onDPRequestStart(null)
        listener?.onDPRequestSuccess(videos.indices.map { info(it) })
        return ViewPager2(requireContext()).apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = videos.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    TextView(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        gravity = Gravity.CENTER
                        setTextColor(Color.WHITE)
                        setBackgroundColor(Color.rgb(20, 50, 40))
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = videos[position]
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    listener?.onDPPageChange(position)
                    listener?.onDPVideoPlay(info(position))
                }
            })
        }
    }
}
