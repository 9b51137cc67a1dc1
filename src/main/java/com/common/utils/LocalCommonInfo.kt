/*
 * Stores the consent flag under one key in SPUtils; HsUtils.init checks it before it logs.
 */
package com.common.utils

/**
 * Whether the user has agreed to the privacy policy; SDKs that collect device data start only after it.
 */
object LocalCommonInfo {
    private const val KEY_AGREEMENT = "agreement"

    fun setAgreement(agree: Boolean) = SPUtils.putBoolean(KEY_AGREEMENT, agree)

    fun isAgreement(): Boolean = SPUtils.getBooleanDefaultFalse(KEY_AGREEMENT)
}
