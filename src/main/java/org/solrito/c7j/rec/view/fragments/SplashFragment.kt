/*
 * Wires the auth and list view models to this screen's observers, starts the chain with loadAll,
 * and sends every way out through navigateNext. The auth state has two observers: the shared
 * FragmentObserver and a local one that reacts only to failure. The lists likewise have one
 * observer for success and one for failure. navigateNext is the single exit and may be called
 * several times.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.dialog.DialogController
import app.dialog.DialogListener
import app.listeners.FragmentDataObserver
import app.listeners.FragmentObserver
import app.titles.AuthState
import app.viewmodel.AuthViewModel
import app.viewmodel.UserRatesViewModel
import org.solrito.c7j.rec.R

/**
 * Start screen: refreshes the saved session and caches the catalogs (AuthViewModel.loadAll), then
 * loads the signed-in user's lists and goes on to Home. The states are handled by
 * FragmentObserver kind 0 and the lists by FragmentDataObserver kind 2.
 */
class SplashFragment : BaseFragment(R.layout.frag_splash) {

    /**
     * Public, unlike authViewModel, so code outside this class can reach it.
     */
    lateinit var userRatesViewModel: UserRatesViewModel
    private lateinit var authViewModel: AuthViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes both view models to this fragment rather than to its
        // activity.
        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        userRatesViewModel = ViewModelProvider(this)[UserRatesViewModel::class.java]

        authViewModel.state.observe(viewLifecycleOwner, FragmentObserver(this, 0))
        userRatesViewModel.ratesLiveData.observe(viewLifecycleOwner, FragmentDataObserver(this, 2))
        // A failed start (no network, refresh refused) is told once, over Home: the app goes on
        // without the session, and so does a list that cannot be loaded.
        authViewModel.state.observe(viewLifecycleOwner, Observer { state ->
            if (state == AuthState.FAIL) onStartFailed()
        })
        userRatesViewModel.loadState.observe(viewLifecycleOwner, Observer { state ->
            if (state == AuthState.FAIL) navigateNext()
        })

        // Started only after every observer is registered.
        authViewModel.loadAll()
    }

    private fun onStartFailed() {
        // All four options are ignored because the dialog only informs, and the screen moves on at
        // once without waiting for a tap.
        dialogController.showDialog(DialogController.DialogType.AUTH_FAILED, object : DialogListener {
            override fun onOption1() {}
            override fun onOption2() {}
            override fun onOption3() {}
            override fun onOption4() {}
        })
        navigateNext()
    }

    /**
     * Leaves the splash for Home once; later calls (a late state or list) are ignored.
     */
    fun navigateNext() {
        // Example: a FAIL from both view models calls this twice; the first call navigates, and
        // the second finds Home current and skips.
        if (findNavController().currentDestination?.id == R.id.splash_dest) {
            navigateToHome()
        }
    }
}
