// Stand-in for appupdate (com.azhon.appupdate): its own FileProvider, which shares the downloaded APK with the installer.
package com.azhon.appupdate.config

import androidx.core.content.FileProvider

class AppUpdateFileProvider : FileProvider()
