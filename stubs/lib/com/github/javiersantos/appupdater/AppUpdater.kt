// Stand-in for the AppUpdater library (com.github.javiersantos.appupdater; not served by any
// registry here). The real one asks the app store whether a newer version exists; the store is not
// part of this build, so this one always finds no newer version and shows nothing.
package com.github.javiersantos.appupdater

import android.content.Context

class AppUpdater(private val context: Context) {

    /** Runs the update check: no newer version is found, so nothing is shown. */
    fun start() {
    }
}
