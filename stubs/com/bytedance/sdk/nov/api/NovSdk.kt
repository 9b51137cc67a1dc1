// Stand-in for the Pangle novel SDK (com.bytedance.sdk.nov.api): the stories its settings file holds, a story home,
// reading history, search, and the reader (NovReaderActivity) with the app's lock and unlock hooks.
package com.bytedance.sdk.nov.api

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import org.json.JSONObject

object NovSdk {
    var isStartSuccess = false
        private set
    internal lateinit var context: Context
    internal var stories: List<NovStory>? = null

    fun init(context: Context, settingFile: String, config: NovSdkConfig) {
        this.context = context.applicationContext
        stories = try {
            val list = JSONObject(context.assets.open(settingFile).bufferedReader().use { it.readText() })
                .getJSONArray("stories")
            List(list.length()) {
                val s = list.getJSONObject(it)
                val chapters = s.getJSONArray("chapters")
                NovStory(s.getLong("id"), s.getString("title"), s.optString("author"), s.optString("desc"),
                    s.optString("cover"), List(chapters.length()) { c -> chapters.getString(c) })
            }
        } catch (e: Exception) {
            null
        }
    }

    fun start(listener: StartListener) {
        isStartSuccess = stories != null
        listener.onStartComplete(isStartSuccess, if (isStartSuccess) "started" else "no settings",
            if (isStartSuccess) null else DJXError(-1, "no settings"))
    }

    fun factory(): NovWidgetFactory? = if (isStartSuccess) NovWidgetFactory else null

    fun service(): NovService? = if (isStartSuccess) NovService else null

    interface StartListener {
        fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?)
    }
}

class NovSdkConfig private constructor() {
    class Builder {
        fun build() = NovSdkConfig()
    }
}

class NovRewardAdResult(val isRewardValid: Boolean)

interface INovCallback<T> {
    fun onSuccess(data: T, others: DJXOthers?)
    fun onError(error: DJXError)
}

object NovWidgetFactory {
    fun createStoryHome(params: NovWidgetHomeParams): IDJXWidget {
        val home = NovHomeFragment().also { it.config = params.config }
        return object : IDJXWidget {
            override val fragment: Fragment = home
        }
    }

    fun openReader(params: NovWidgetReaderParams) {
        NovReaderActivity.params = params
        NovSdk.context.startActivity(Intent(NovSdk.context, NovReaderActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

object NovService {
    private val main = Handler(Looper.getMainLooper())
    private val prefs get() = NovSdk.context.getSharedPreferences("nov_sdk", Context.MODE_PRIVATE)

    /** Stories opened in the reader, the latest first */
    fun getStoryHistory(page: Int, count: Int, callback: INovCallback<List<NovStory>>) {
        val ids = prefs.getString("history", "").orEmpty().split(',').mapNotNull { it.toLongOrNull() }
        val stories = ids.mapNotNull { id -> NovSdk.stories?.find { it.id == id } }
        main.post { callback.onSuccess(stories.drop((page - 1) * count).take(count), null) }
    }

    /** Fuzzy: the words anywhere in title, author or description; else the exact title */
    fun searchStory(words: String, isFuzzy: Boolean, page: Int, count: Int, callback: INovCallback<List<NovStory>>) {
        val found = NovSdk.stories.orEmpty().filter {
            if (isFuzzy) words.isNotEmpty() && listOf(it.title, it.author, it.desc).any { t -> t.contains(words, true) }
            else it.title == words
        }
        main.post { callback.onSuccess(found.drop((page - 1) * count).take(count), null) }
    }

    internal fun addHistory(story: NovStory) {
        val ids = listOf(story.id.toString()) + prefs.getString("history", "").orEmpty().split(',')
            .filter { it.isNotEmpty() && it != story.id.toString() }
        prefs.edit().putString("history", ids.joinToString(",")).apply()
    }
}

class NovHomeFragment : Fragment() {
    internal var config = NovReaderConfig()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        for (story in NovSdk.stories.orEmpty()) {
            list.addView(TextView(requireContext()).apply {
                text = "${story.title} · ${story.author}\n${story.desc}"
                setTextColor(Color.BLACK)
                setPadding(24, 24, 24, 24)
                setOnClickListener { NovWidgetFactory.openReader(NovWidgetReaderParams(story, config)) }
            })
        }
        return ScrollView(requireContext()).apply { addView(list) }
    }
}
