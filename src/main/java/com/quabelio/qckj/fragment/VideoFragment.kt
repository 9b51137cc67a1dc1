/*
 * Inflates fragment_video and, only on a fresh start, fills fl_container with the fragment from
 * CsjContentSDK.loadVideoAd. When that call returns null, a ContentFragment holding a failure
 * message is used instead.
 */
package com.quabelio.qckj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.short_video.CsjContentSDK

/** The video page: the Pangle short-video draw feed, or a message when the SDK gives none. */
class VideoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a saved state, the child FragmentManager already brings back the old child, so no
        // second replace is done.
        if (savedInstanceState != null) return
        val feed = CsjContentSDK.loadVideoAd() ?: ContentFragment.newInstance("穿山甲热榜加载失败")
        childFragmentManager.beginTransaction().replace(R.id.fl_container, feed).commit()
    }
}
