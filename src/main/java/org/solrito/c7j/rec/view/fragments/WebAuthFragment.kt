/*
 * Chains the sign-in steps through observers. The WebView's redirect hook pulls out the code,
 * exchangeCode trades it for tokens, a SUCCESS state loads the user, and the user's arrival stores
 * it and loads the lists. Every failure along the way, from a missing code to a thrown request,
 * ends as a posted FAIL and so reaches the one dialog. The sign-out branch skips all of this and
 * only waits for its page to finish.
 */
package org.solrito.c7j.rec.view.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dialog.DialogController
import app.dialog.DialogListener
import app.listeners.FragmentDataObserver
import app.listeners.FragmentObserver
import app.session.SessionStore
import app.titles.AuthState
import app.viewmodel.AuthViewModel
import app.viewmodel.UserRatesViewModel
import app.viewmodel.UserViewModel
import kotlinx.coroutines.launch
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.AuthBody

/**
 * Web sign-in: the site's authorization page runs in a WebView; its redirect to REDIRECT_URI
 * carries a code, which is exchanged for tokens (AuthViewModel.saveAuthInfo stores them). Then the
 * user and the user's lists are loaded, and the screen goes back. With ARG_SIGN_OUT the site's
 * sign-out page is opened instead, after the local session is cleared.
 */
class WebAuthFragment : BaseFragment(R.layout.frag_web_auth) {

    private lateinit var authViewModel: AuthViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var userRatesViewModel: UserRatesViewModel

    /**
     * JavaScript is turned on for the site's pages below, and this silences the lint warning for
     * it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        userRatesViewModel = ViewModelProvider(this)[UserRatesViewModel::class.java]

        authViewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                AuthState.SUCCESS -> userViewModel.loadUser()
                AuthState.FAIL -> onSignInFailed()
                else -> {}
            }
        })
        // The user is saved as JSON under KEY_WHO_AM_I before the lists for that user's id are
        // requested.
        userViewModel.user.observe(viewLifecycleOwner, Observer { user ->
            SessionStore.putValue("KEY_WHO_AM_I", gson.toJson(user))
            userRatesViewModel.loadRates(user.id)
        })
        // Both the user and the lists report their loading through the same FragmentObserver kind.
        userViewModel.status.observe(viewLifecycleOwner, FragmentObserver(this, 4))
        userRatesViewModel.loadState.observe(viewLifecycleOwner, FragmentObserver(this, 4))
        userRatesViewModel.ratesLiveData.observe(viewLifecycleOwner, FragmentDataObserver(this, 8))

        val webView = view.findViewById<WebView>(R.id.webViewAuth)
        webView.settings.javaScriptEnabled = true
        if (arguments?.getBoolean("ARG_SIGN_OUT") == true) {
            // The local session is cleared first, before the site page even starts loading.
            SessionStore.logout(this)
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String?) {
                    // isAdded guards against a page that finishes after the fragment has left,
                    // when findNavController would throw; the inclusive pop removes this screen
                    // itself as well.
                    if (isAdded) findNavController().popBackStack(R.id.web_auth_dest, true)
                }
            }
            webView.loadUrl(SessionStore.host + "/api/users/sign_out")
            // Returns before the sign-in client is installed, so this branch never exchanges a
            // code.
            return
        }
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Still the one called below API 24, and by the default of the newer one.")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Any other address returns false and loads in the WebView as usual.
                if (!url.startsWith(REDIRECT_URI)) return false
                // The redirect address is not hierarchical, so the code is cut out of it by hand.
                val code = url.substringAfter("code=", "").substringBefore("&")
                // Example: "urn:ietf:wg:oauth:2.0:oob?code=abc&x=1" gives "abc", while an address
                // without "code=" gives an empty string and so FAIL.
                if (code.isEmpty()) authViewModel.state.postValue(AuthState.FAIL) else exchangeCode(code)
                // True even when the code is missing, so the WebView never tries to load the urn
                // address itself.
                return true
            }
        }
        // Uri.encode percent-encodes the colons of the redirect address so that it stays a single
        // query value.
        webView.loadUrl(SessionStore.host + "/oauth/authorize?client_id=" + CLIENT_ID +
                "&redirect_uri=" + Uri.encode(REDIRECT_URI) + "&response_type=code")
    }

    private fun exchangeCode(code: String) {
        // Tied to the view's lifecycle, so the request is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = api.accessToken(AuthBody("authorization_code", CLIENT_ID, CLIENT_SECRET, code, REDIRECT_URI))
                val authInfo = response.body()
                // Both a success status and a body are needed. Anything else, like an exception
                // below, posts FAIL, which reaches the dialog through the state observer.
                if (response.isSuccessful && authInfo != null) authViewModel.saveAuthInfo(authInfo)
                else authViewModel.state.postValue(AuthState.FAIL)
            } catch (e: Exception) {
                authViewModel.state.postValue(AuthState.FAIL)
            }
        }
    }

    private fun onSignInFailed() {
        // Only option 1 does anything, going back from this screen; the other options leave it
        // open.
        dialogController.showDialog(DialogController.DialogType.AUTH_FAILED, object : DialogListener {
            override fun onOption1() {
                findNavController().popBackStack()
            }
            override fun onOption2() {}
            override fun onOption3() {}
            override fun onOption4() {}
        })
    }

    companion object {
        // The same client credentials as the token refresh in AuthViewModel.
        const val CLIENT_ID = "YOUR_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
        // The out-of-band redirect of OAuth 2 for installed apps; the WebView catches it.
        const val REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob"
    }
}
