/*
 * Stores the first-start time once; later calls find a value other than -1 and leave it unchanged.
 */
package com.common.location

import com.common.utils.SPUtils

object LocationUtils {
    private const val KEY_FIRST_RUN = "first_run_time"

    /** Records the time of the app's first start */
    fun firstRun() {
        if (SPUtils.getLongDefault(KEY_FIRST_RUN) == -1L) SPUtils.putLong(KEY_FIRST_RUN, System.currentTimeMillis())
    }
}
