/*
 * Shows an AuthState stream on one of two screens chosen by type. Type 0 drives the random-search
 * progress bar and failure view on RandomSearchFragment. Any other value drives the user-rate
 * progress bar and button on TitleDetailsFragment. Each emission is cast to AuthState and the
 * fragment to the branch's class, so a mismatched type throws on the first change.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.titles.AuthState
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class LoadStateObserver(val fragment: BaseFragment, val type: Int) : Observer<Any>{
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                val authState = value as AuthState
                with((fragment as RandomSearchFragment)) {
                    requireView().run {
                        // The progress bar appears only while CONNECTING. FAIL shows the zero-data
                        // view with the connection-failure message, and every other state hides it
                        // and cancels any animation attached to it.
                        findViewById<ProgressBar>(R.id.pbRandomSearch)?.visibility =
                                if (authState == AuthState.CONNECTING) View.VISIBLE else View.GONE

                        if (authState == AuthState.FAIL) {
                            findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).visibility = View.VISIBLE
                            findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).apply {
                                show(
                                    fragment,
                                    getString(R.string.common_failed_to_connect2)
                                )
                            }
                        } else {
                            findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).visibility = View.GONE
                            findViewById<ZeroDataView>(R.id.zeroDataRandomSearch).animation?.cancel()
                        }

                    }
                }
            }
            else -> {
                val authState = value as AuthState
                with((fragment as TitleDetailsFragment)) {

                    requireView().run {
                        // While CONNECTING the button is INVISIBLE rather than GONE, so it keeps
                        // its layout space while the progress bar stands in for it.
                        findViewById<ProgressBar>(R.id.pbTitleUserRate).visibility =
                                if (authState == AuthState.CONNECTING) View.VISIBLE else View.GONE

                        //определенный статус - контрол скрыт
                        findViewById<AppCompatTextView>(R.id.btnTitleUserRate).visibility =
                                if (authState == AuthState.CONNECTING) View.INVISIBLE else View.VISIBLE

                        // After a failure the button is visible again, and the error is reported
                        // through a toast instead of a zero-data view.
                        if (authState == AuthState.FAIL) {
                            dialogController.showToast(
                                getString(R.string.toast_failed_to_add)
                            )
                        }
                    }
                }
            }
        }
    }
}
