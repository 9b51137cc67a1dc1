/*
 * Without consent, init returns at once; otherwise it only writes one debug line.
 */
package com.common.utils

/**
 * Start of the Huoshan (Volcano Engine) analytics SDK, which this build does not hold: only the consent check
 * and the log line stay.
 */
object HsUtils {
    fun init() {
        if (!LocalCommonInfo.isAgreement()) return
        LogUtil.d("HsUtils", "Huoshan init")
    }
}
