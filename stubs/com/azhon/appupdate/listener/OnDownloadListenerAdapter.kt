// Stand-in for appupdate (com.azhon.appupdate): the download callbacks.
package com.azhon.appupdate.listener

import java.io.File

open class OnDownloadListenerAdapter {
    open fun start() {}
    open fun downloading(max: Int, progress: Int) {}
    open fun done(apk: File) {}
    open fun cancel() {}
    open fun error(e: Throwable) {}
}
