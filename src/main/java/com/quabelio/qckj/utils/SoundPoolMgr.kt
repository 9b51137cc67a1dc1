/*
 * Lazily creates one shared SoundPool with the coin sound loaded. release frees it and clears the
 * instance, so the next getInstance builds a fresh pool.
 */
package com.quabelio.qckj.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import com.quabelio.qckj.R

/**
 * 音效池：领金币音效
 */
class SoundPoolMgr private constructor(context: Context) {

    /**
     * At most two streams at once; a third overlapping play stops the lowest-priority stream.
     */
    private val soundPool = SoundPool.Builder().setMaxStreams(2)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
        .build()
    /**
     * Loading is asynchronous, so a play that comes before loading finishes makes no sound.
     */
    private val acceptGold = soundPool.load(context.applicationContext, R.raw.accept_the_gold_coins, 1)

    fun playAcceptGold() {
        soundPool.play(acceptGold, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool.release()
        instance = null
    }

    companion object {
        private var instance: SoundPoolMgr? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): SoundPoolMgr =
            instance ?: SoundPoolMgr(context).also { instance = it }
    }
}
