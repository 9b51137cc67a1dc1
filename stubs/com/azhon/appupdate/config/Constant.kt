// Stand-in for appupdate (com.azhon.appupdate): where the last download went and the FileProvider authority.
package com.azhon.appupdate.config

object Constant {
    @JvmField
    var AUTHORITIES: String? = null

    @JvmField
    var APK_PATH: String = ""
}
