/*
 * Inflates fragment_he_video and, only on a fresh start, puts a feed fragment into fl_container.
 * The feed is the fragment that KsVideoContentSDK.createKSSceneFragment returns, or a
 * ContentFragment showing a failure message when that call gives null.
 */
package com.quabelio.qckj.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quabelio.qckj.R
import com.quabelio.qckj.ad.short_video.KsVideoContentSDK

/** The drama page: the Kuaishou scene feed, or a message when the SDK gives none. */
class HeVideoFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_he_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child FragmentManager restores the earlier child, so replacing it
        // again would throw that child away.
        if (savedInstanceState != null) return
        val feed = KsVideoContentSDK.createKSSceneFragment("YOUR_KS_POS_ID") ?: ContentFragment.newInstance("快手热榜加载失败")
        childFragmentManager.beginTransaction().replace(R.id.fl_container, feed).commit()
    }
}
