package org.solrito.c7j.rec

import android.app.Application
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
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
     * The stores are set before any activity or fragment is created. The tokens' store encrypts
     * its keys and values with keys that a master key in the Android keystore guards.
     */
    override fun onCreate() {
        super.onCreate()
        SessionStore.prefs = PreferencesWrapper(getSharedPreferences("prefs", MODE_PRIVATE))
        SessionStore.encryptedPreferences = EncryptedSharedPreferences.create(
            this,
            "encrypted_prefs",
            MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        AnalyticsLogger.init(this)
        textDecorator = TitleFormatter(resources)
    }
}
