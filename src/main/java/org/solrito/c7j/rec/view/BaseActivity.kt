/*
 * Hosts the screens of activity_main: onCreate hides the action bar, builds the DialogController
 * kept in dialogController, and on a fresh start hands the launch intent and the newest fragment
 * to a DeepLinkRouter. Later intents that reach the running activity take the same route through
 * onNewIntent. Both lifecycle methods are final, so subclasses cannot replace this setup.
 */
package org.solrito.c7j.rec.view

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.deeplink.DeepLinkRouter
import app.dialog.DialogController
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import org.solrito.c7j.rec.R

open class BaseActivity : AppCompatActivity(R.layout.activity_main) {

    private inner class ActivityExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
    private val exceptionHandler =  ActivityExceptionHandler(CoroutineExceptionHandler)

    lateinit var dialogController : DialogController

    /**
     * The property already gets a JVM getter named getDialogController, so this function is
     * renamed to dialogControllerOf on the JVM to avoid a clashing signature.
     */
    @JvmName("dialogControllerOf") fun getDialogController() = dialogController


    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getSupportActionBar()?.hide()
        dialogController = DialogController(this)

        // last() throws if the manager holds no fragments.
        val fragment = getSupportFragmentManager().getFragments().last()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val view: FrameLayout = findViewById(R.id.appRootLayout)
            // The light navigation bar flag exists from API 26, hence the version check; the call
            // replaces any other system UI flags set on this view.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }

        val intent = getIntent()!!

        val router = DeepLinkRouter()
        // A recreated activity (rotation, theme switch) keeps its screens; its launch link was
        // already routed.
        if (savedInstanceState == null) router.handleIntent(intent, fragment)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val router = DeepLinkRouter()
        val fragment = getSupportFragmentManager().getFragments().last()
        router.handleIntent(intent, fragment)
    }
}
