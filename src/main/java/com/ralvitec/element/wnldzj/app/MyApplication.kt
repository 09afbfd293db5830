/*
 * Keeps the application as a static context, set in onCreate; reading it before then throws
 * because the field is lateinit.
 */
package com.ralvitec.element.wnldzj.app

import android.app.Application
import android.content.Context

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
    }

    companion object {
        private lateinit var appContext: Context

        fun getAppContext(): Context = appContext
    }
}
