/*
 * A single LiveData observer serves several screens. The kind value picks both the class the
 * stored fragment is cast to and how the emitted value is read. Kind 0 drives the splash screen
 * from AuthState. Kinds 1 to 3 pass a user, ranobe results or roles on to their fragments. Every
 * other kind handles AuthState for the web auth screen. If kind does not match the fragment's
 * class, the cast throws ClassCastException on the first emission.
 */
package app.listeners

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.session.SessionStore
import app.titles.AuthState
import com.google.android.material.textview.MaterialTextView
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.User
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.SplashFragment
import org.solrito.c7j.rec.view.fragments.TabMenuFragment
import org.solrito.c7j.rec.view.fragments.TabRanobeFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.fragments.WebAuthFragment

class FragmentObserver(
    private val kind: Int,
    private val fragment: BaseFragment
) : Observer<Any?> {

    /**
     * Takes the same arguments in swapped order, so callers may pass them either way.
     */
    constructor(fragment: BaseFragment, kind: Int) : this(kind, fragment)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val splashFragment = fragment as SplashFragment
                val state = value as AuthState?
                when (state) {
                    AuthState.AUTHORIZED -> {
                        (splashFragment.findCachedViewById(R.id.tvSplashCaption) as MaterialTextView).text = splashFragment.getString(R.string.splash_welcome_list)
                        // When a cached user JSON exists, only its id is parsed and rates are
                        // loaded, and no navigation happens here. Without a cached user, the
                        // session is logged out and the splash moves on.
                        if (SessionStore.getString("KEY_WHO_AM_I").isNotEmpty())
                            splashFragment.userRatesViewModel.loadRates(splashFragment.getGson().fromJson(
                                SessionStore.getString("KEY_WHO_AM_I"), User::class.java
                            ).id)
                        else {
                            SessionStore.logout(fragment)
                            splashFragment.navigateNext()
                        }
                    }
                    AuthState.UNAUTHORIZED -> splashFragment.navigateNext()
                    // The safe-call cast means a missing progress bar is skipped rather than
                    // crashing.
                    AuthState.CONNECTING -> (splashFragment.findCachedViewById(R.id.pbSplash) as ProgressBar?)?.visibility = View.VISIBLE
                    // FAIL leaves the splash screen where it is, while a null state falls to the
                    // else branch and navigates on.
                    AuthState.FAIL -> {}
                    else -> splashFragment.navigateNext()
                }
            }

            1 -> TabMenuFragment.onUserLoaded(fragment as TabMenuFragment, value as User?)
            2 -> (fragment as TabRanobeFragment).updateResults(value as List<SearchResult>?)
            3 ->    TitleDetailsFragment.onRolesLoaded(fragment as TitleDetailsFragment, value as List<*>?)
            else -> {
                val webAuthFragment = fragment as WebAuthFragment
                val state = value as AuthState?
                when {
                    // Only FAIL shows a toast and logs out; every other state just updates the
                    // progress bar below.
                    state == AuthState.FAIL -> {
                        webAuthFragment.getDialogController().showToast(webAuthFragment.getString(R.string.toast_my_list_failed_to_load))
                        SessionStore.logout(fragment)
                    }
                }
                (webAuthFragment.findCachedViewById(R.id.webProgressBar) as ProgressBar?)
                    ?.visibility = if (state == AuthState.CONNECTING) View.VISIBLE else View.GONE
            }
        }
    }
}
