/*
 * An empty singleton with no members, so it holds no state.
 */
package com.quabelio.qckj.tobid.utils

object NativeAdCacheUtils
