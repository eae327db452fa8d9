package org.solrito.c7j.rec

import android.app.Application
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.TitleFormatter
import v1.PreferencesWrapper

class App : Application() {

    /**
     * Shared by every fragment (BaseFragment.onViewCreated reads it).
     */
    lateinit var textDecorator: TitleFormatter

    /**
     * The stores are set before any activity or fragment is created. The "encrypted" store is a
     * separate plain preferences file: the Android keystore that EncryptedSharedPreferences needs
     * is not there under Robolectric.
     */
    override fun onCreate() {
        super.onCreate()
        SessionStore.prefs = PreferencesWrapper(getSharedPreferences("prefs", MODE_PRIVATE))
        SessionStore.encryptedPreferences = getSharedPreferences("encrypted_prefs", MODE_PRIVATE)
        AnalyticsLogger.init(this)
        textDecorator = TitleFormatter(resources)
    }
}
