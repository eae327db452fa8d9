/*
 * Builds the menu tab: sign-in and sign-out, cycling the app's day/night theme, marks for title
 * language and transition animations, and link buttons, with the installer package shown at the
 * bottom. SessionStore holds the state that outlives the view: scroll position, theme mode, title
 * language, the animation flag and the serialized signed-in user. onViewCreated wires every row,
 * restores the stored state, then starts UserViewModel.loadUser, whose user and status LiveData
 * drive onUserLoaded and the auth-state callback. The isSignedIn flag, kept in step with the view
 * by updateSignInButton, decides whether a tap on the sign-in row signs out or opens web auth.
 */
package org.solrito.c7j.rec.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkManager

import com.google.android.material.textview.MaterialTextView

import app.listeners.NavigationClickListener
import app.listeners.FragmentDataObserver
import app.listeners.FragmentObserver
import app.listeners.FragmentClickDispatcher
import app.listeners.TabMenuActionListener
import app.listeners.TabMenuClickListener
import app.listeners.TabMenuRowListener
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.shared.AppUtils
import app.titles.AuthState
import app.viewmodel.CancelledViewModel
import app.viewmodel.UserViewModel

import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.User
import org.solrito.c7j.rec.view.ui.view.FramedButtonView

class TabMenuFragment : PositionFragment(R.layout.frag_tab_menu) {
    companion object {
        const val START_INDEX: Int = 0

        /**
         * Each companion function forwards its fragment straight to the matching instance method;
         * this one passes the state to onAuthStateChanged.
         */
        fun onLoadingStateChanged(fragment: TabMenuFragment, authState: AuthState) = fragment.onAuthStateChanged(authState)

        fun onUserLoaded(fragment: TabMenuFragment, user: User?) = fragment.onUserLoaded(user)

        fun onThemeClick(fragment: TabMenuFragment) = fragment.onThemeClick()

        fun onSignInClick(fragment: TabMenuFragment) = fragment.onSignInClick()
    }

    /**
     * Assigned only in onViewCreated, so onUserLoaded and onSignInClick must not run before the
     * view exists, or reading it throws.
     */
    lateinit var whoAmIViewModel: UserViewModel
    /**
     * Mirrors the last updateSignInButton call and chooses the branch taken in onSignInClick.
     */
    private var isSignedIn = false
    /**
     * Position in themeModes of the stored theme; updateThemeButton sets it and onThemeClick
     * advances it.
     */
    private var themeModeIndex = 0
    // stored theme mode values cycled through by the theme button
    private val themeModes = arrayListOf(0, 1, 2, 5)

    /**
     * Saves the current scroll offset so the posted task in onViewCreated can restore it when the
     * menu view is made again.
     */
    override fun onPause() {
        super.onPause()
        SessionStore.putValue(
            "KEY_MENU_SCROLL_POS",
            requireView().findViewById<NestedScrollView>(R.id.titleDetailsNestedScrollView).scrollY
        )
    }

    /**
     * Saves the scroll offset here as well as in onPause, under the same key.
     */
    override fun relaunchDestination(parentBundle: Bundle?) {
        super.relaunchDestination(parentBundle)
        SessionStore.putValue("KEY_MENU_SCROLL_POS", requireView().findViewById<NestedScrollView>(R.id.titleDetailsNestedScrollView).scrollY)
    }

    /**
     * Both this and navigateTo forward the search type unchanged to navigateToUserRates.
     */
    fun openUserRates(searchType: Int) = navigateToUserRates(searchType)

    fun navigateTo(searchType: Int) = navigateToUserRates(searchType)

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.btnMenuAnimeList).setOnClickListener(TabMenuRowListener(this, 0)) // anime
        requireView().findViewById<TextView>(R.id.btnMenuMangaList).setOnClickListener(TabMenuClickListener(this, TabMenuClickListener.ACTION_OPEN_MANGA)) // manga
        requireView().findViewById<TextView>(R.id.btnMenuRanobeList).setOnClickListener(TabMenuActionListener(this, 0)) // ranobe

        updateThemeButton()
        requireView().findViewById<ConstraintLayout>(R.id.layoutMenuBtnTheme).setOnClickListener(TabMenuClickListener(this, TabMenuClickListener.ACTION_CHANGE_THEME))
        loadImageResource(R.mipmap.ok_raphi, requireView().findViewById<ImageView>(R.id.ivBtnMenuRussianTitles))
        // The done mark shows when the stored language is "RUSSIAN" or empty; any other value, for
        // example "ENGLISH", gets the transparent background instead.
        if (SessionStore.getString("KEY_TITLES_LANGUAGE") != "RUSSIAN"
            && SessionStore.getString("KEY_TITLES_LANGUAGE").isNotEmpty())
        {
            loadImageResource(R.drawable.background_transparent, requireView().findViewById<ImageView>(R.id.ivBtnMenuRussianTitlesIsMarked))
        }
        else {
            loadImageResource(R.mipmap.baseline_done_all_black_36dp, requireView().findViewById<ImageView>(R.id.ivBtnMenuRussianTitlesIsMarked))
        }
        requireView().findViewById<ConstraintLayout>(R.id.layoutMenuBtnRussianTitles).setOnClickListener(TabMenuRowListener(this, 1))

        loadImageResource(R.mipmap.sad_first1, requireView().findViewById<ImageView>(R.id.ivBtnMenuEnableAnimations))
        // The mark is inverted against the flag: a stored true ("disabled") hides it, and false or
        // a missing value shows it.
        if(SessionStore.getBoolean("KEY_IS_TRANSITION_ANIMATION_DISABLED")) {
            loadImageResource(R.drawable.background_transparent, requireView().findViewById<ImageView>(R.id.ivBtnMenuEnableAnimationsIsMarked))
        }
        else {
            loadImageResource(R.mipmap.baseline_done_all_black_36dp, requireView().findViewById<ImageView>(R.id.ivBtnMenuEnableAnimationsIsMarked))
        }
        requireView().findViewById<ConstraintLayout>(R.id.layoutMenuBtnEnableAnimations).setOnClickListener(TabMenuActionListener(this, 1))

        loadImageResource(R.mipmap.ok_darkness, requireView().findViewById<ImageView>(R.id.ivMenuBtnSignIn))
        requireView().findViewById<ConstraintLayout>(R.id.layoutMenuBtnSignIn).setOnClickListener(FragmentClickDispatcher(this, 4))

        // Starts in the guest layout; the stored user check further down and onUserLoaded may
        // switch it to signed in.
        updateSignInButton(false) // guest state until user loads
        whoAmIViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        // The observers follow this view, so a user loaded after the menu is left is not applied
        // to a view that is gone.
        whoAmIViewModel.user.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        whoAmIViewModel.status.observe(viewLifecycleOwner, FragmentDataObserver(this, 3))
        val viewModel = ViewModelProvider(this)[CancelledViewModel::class.java]
        // The observers are registered first, so whatever loadUser publishes reaches them while
        // this view is alive.
        whoAmIViewModel.loadUser()

        val rateUs = requireView().findViewById<FramedButtonView>(R.id.layoutBtnRateUs)
        loadImageResource(R.mipmap.ok_senko2, rateUs.setLabel(getString(R.string.menu_rate_us)))
        requireView().findViewById<FramedButtonView>(R.id.layoutBtnRateUs).setOnClickListener {
            // Opens the store listing through a market: URI; without an app that handles that
            // scheme, the tap does nothing.
            openUrl("market://details?id=org.solrito.c7j.rec")
        }

        val lancore = requireView().findViewById<FramedButtonView>(R.id.layoutBtnLancore)
        loadImageResource(R.mipmap.sad_juvia, lancore.setLabel(getString(R.string.menu_lancore)))
        requireView().findViewById<FramedButtonView>(R.id.layoutBtnLancore).setOnClickListener(NavigationClickListener(this, NavigationClickListener.ACTION_OPEN_ARTIST_LINK))

        val mikuo = requireView().findViewById<FramedButtonView>(R.id.layoutBtnMikuo)
        loadImageResource(R.mipmap.ok_mikasa1, mikuo.setLabel(getString(R.string.menu_mikuo)))
        requireView().findViewById<FramedButtonView>(R.id.layoutBtnMikuo).setOnClickListener(TabMenuRowListener(this, 2))

        val shareApp = requireView().findViewById<FramedButtonView>(R.id.layoutBtnShareApp)
        loadImageResource(R.mipmap.ok_zerotwo2, shareApp.setLabel(getString(R.string.menu_share)))
        requireView().findViewById<FramedButtonView>(R.id.layoutBtnShareApp).setOnClickListener(TabMenuClickListener(this, 2))
        
        val feedBack = requireView().findViewById<FramedButtonView>(R.id.layoutBtnFeedBack)
        loadImageResource(R.mipmap.point_kotlin2, feedBack.setLabel(getString(R.string.menu_feedback)))
        requireView().findViewById<FramedButtonView>(R.id.layoutBtnFeedBack).setOnClickListener(TabMenuActionListener(this, 2))

        // Sign-in state first comes from the stored KEY_WHO_AM_I JSON: a non-empty value counts as
        // signed in before the network result arrives.
        if (SessionStore.getString("KEY_WHO_AM_I").isNotEmpty()) {
            updateSignInButton(true)
            isSignedIn = true
        }
        else {
            updateSignInButton(false)
            isSignedIn = false
        }

        // The restore is posted to the main looper, so it runs after onViewCreated returns;
        // getView() is null-checked because the view may be gone by then, in which case nothing
        // scrolls.
        Handler(Looper.getMainLooper()).post {
            // restore the menu scroll position saved on pause
            getView()?.findViewById<NestedScrollView>(R.id.titleDetailsNestedScrollView)
                ?.scrollTo(0, SessionStore.getInt("KEY_MENU_SCROLL_POS"))
        }
        // API 30 and above read the initiating installer from InstallSourceInfo; older releases
        // fall back to the deprecated getInstallerPackageName.
        val installerPackageName = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                activity?.packageManager?.getInstallSourceInfo("org.solrito.c7j.rec")?.initiatingPackageName
            }

            else -> {
                @Suppress("DEPRECATION")
                activity?.packageManager?.getInstallerPackageName("org.solrito.c7j.rec")
            }
        }
        // A null installer name is concatenated as the text "null", so the label then reads
        // "installed from: null".
        requireView().findViewById<MaterialTextView>(R.id.tvInstallReff).text = "installed from: " + installerPackageName
    }

    fun onUserLoaded(data: User?) {
        // null is the user that sign-out dropped.
        if (data == null) return
        // With the status at FAIL, which is what sign-out posts, a user that arrives is neither
        // stored nor shown. Otherwise the user is serialized into KEY_WHO_AM_I, which the next
        // onViewCreated reads.
        if (whoAmIViewModel.status.value != AuthState.FAIL) {
            SessionStore.putValue("KEY_WHO_AM_I", gson().toJson(data))
            updateSignInButton(true)
            isSignedIn = true
        }
    }

    /**
     * Only SIGNED_OUT changes the menu; every other state, null included, leaves the layout and
     * isSignedIn as they are.
     */
    fun onAuthStateChanged(authState: AuthState?) {
        if (authState == AuthState.SIGNED_OUT) {
            updateSignInButton(false)
            isSignedIn = false
        }
    }

    /**
     * Maps the stored theme value to a night mode, a label, an icon and the matching themeModes
     * index, for example stored 5 sets MODE_NIGHT_AUTO_TIME and index 3. Any value outside 1, 2
     * and 5, including an unset 0, takes the follow branch.
     */
    private fun updateThemeButton() {
        when (SessionStore.getInt("KEY_APP_THEME_MODE")) {
            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                requireView().findViewById<MaterialTextView>(R.id.tvMenuBtnTheme).text = getString(R.string.menu_theme_light)
                loadImageResource(R.mipmap.ok_emilia2, requireView().findViewById<ImageView>(R.id.ivMenuBtnTheme))
                themeModeIndex = 1
            }
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                requireView().findViewById<MaterialTextView>(R.id.tvMenuBtnTheme).text = getString(R.string.menu_theme_dark)
                loadImageResource(R.mipmap.ok_selestia, requireView().findViewById<ImageView>(R.id.ivMenuBtnTheme))
                themeModeIndex = 2
            }
            5 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME)
                requireView().findViewById<MaterialTextView>(R.id.tvMenuBtnTheme).text = getString(R.string.menu_theme_time_of_a_day)
                loadImageResource(R.mipmap.ok_emilia2, requireView().findViewById<ImageView>(R.id.ivMenuBtnTheme))
                themeModeIndex = 3
            }
            else -> {
                requireView().findViewById<MaterialTextView>(R.id.tvMenuBtnTheme).text = getString(R.string.menu_theme_follow)
                // MODE_NIGHT_FOLLOW_SYSTEM is used from API 29; below that, AUTO_BATTERY is used
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                }
                else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
                loadImageResource(R.mipmap.ok_emilia2, requireView().findViewById<ImageView>(R.id.ivMenuBtnTheme))
                themeModeIndex = 0
            }
        }
    }

    /**
     * Switches the menu between the signed-in layout (user lists shown, token refresh scheduled)
     * and the guest layout (sign-in info shown, token refresh cancelled).
     * */
    private fun updateSignInButton(isSignedIn: Boolean) {
        if (isSignedIn) {
            // The cast throws if the fragment is not attached, so this must run while it has a
            // context. Calling it is the only effect here beyond the view changes.
            AppUtils().schedulePeriodicRefresh(context?.applicationContext as Context)

            requireView().findViewById<MaterialTextView>(R.id.tvMenuBtnSignIn).text = getString(R.string.menu_sign_out)
            loadImageResource(R.mipmap.baseline_exit_to_app_black_48dp, requireView().findViewById<ImageView>(R.id.ivMenuBtnSignInArrow))
            // do not display sign in info
            requireView().findViewById<MaterialTextView>(R.id.tvMenuSignInInfo).visibility = View.GONE
            // show user lists rows
            requireView().findViewById<TextView>(R.id.btnMenuAnimeList).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btnMenuMangaList).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.btnMenuRanobeList).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivMenuAnimeListArrow).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivMenuMangaListArrow).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivMenuRanobeListArrow).visibility = View.VISIBLE

            // The rows above the sign-in button change visibility, so its top is re-anchored:
            // below the ranobe row when signed in, and below the sign-in info text when signed
            // out. Cloning keeps every other constraint the layout already has.
            val constraintSet = ConstraintSet()
            constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.rootlayoutTabMenu))
            constraintSet.connect(R.id.layoutMenuBtnSignIn, ConstraintSet.TOP, R.id.btnMenuRanobeList, ConstraintSet.BOTTOM, getPaddingPx())
            constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootlayoutTabMenu))
        }
        else {
            val context = context?.applicationContext as Context
            var workManager = WorkManager.getInstance(context.applicationContext)
            // Cancels only the work tagged REFRESH_TOKEN_WORKER_TAG; other work in the app's
            // WorkManager is left running.
            workManager.cancelAllWorkByTag("REFRESH_TOKEN_WORKER_TAG")
            
            requireView().findViewById<MaterialTextView>(R.id.tvMenuBtnSignIn).text = getString(R.string.menu_sign_in)
            loadImageResource(R.mipmap.baseline_arrow_forward_black_48dp, requireView().findViewById<ImageView>(R.id.ivMenuBtnSignInArrow))
            // show sign in info
            requireView().findViewById<MaterialTextView>(R.id.tvMenuSignInInfo).visibility = View.VISIBLE
            // do not display user lists rows
            requireView().findViewById<TextView>(R.id.btnMenuAnimeList).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btnMenuMangaList).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btnMenuRanobeList).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivMenuAnimeListArrow).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivMenuMangaListArrow).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivMenuRanobeListArrow).visibility = View.GONE

            val constraintSet = ConstraintSet()
            constraintSet.clone(requireView().findViewById<ConstraintLayout>(R.id.rootlayoutTabMenu))
            constraintSet.connect(R.id.layoutMenuBtnSignIn, ConstraintSet.TOP, R.id.tvMenuSignInInfo, ConstraintSet.BOTTOM, getPaddingPx())
            constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootlayoutTabMenu))
        }
    }

    internal fun onSignInClick() {
        if (isSignedIn == true) {
            AnalyticsLogger.logTapSignOut()
            // Local session data is cleared first, then the flag, status and layout are set to
            // signed out, and only then is the server sign-out endpoint loaded.
            SessionStore.logout(this)
            isSignedIn = false
            // postValue delivers FAIL on a later main-thread pass, while the user below is cleared
            // at once with setValue.
            whoAmIViewModel.status.postValue(AuthState.FAIL)
            // The loaded user goes too: a menu view made again would get it back once loadUser
            // has moved the status off FAIL.
            whoAmIViewModel.user.value = null
            updateSignInButton(false)

            val webView = requireView().findViewById<WebView>(R.id.hiddenWebView)
            // The sign-out request goes through the hidden WebView, so it runs in the WebView's
            // own cookie context rather than through a separate HTTP client.
            webView?.loadUrl(SessionStore.host + "/api/users/sign_out")
        }
        else {
            AnalyticsLogger.logTapSignInMenu()
            navigateToWebAuth()
        }
    }

    internal fun onThemeClick() {
        // Moves the index on by one and wraps at four entries: from index 3 (stored 5) it goes to
        // 0, stores 0, and updateThemeButton then takes the follow branch.
        themeModeIndex = (themeModeIndex + 1) % themeModes.size
        val appThemeMode = themeModes[themeModeIndex]
        // The value is stored before updateThemeButton runs because that method reads the mode
        // back from SessionStore rather than taking it as an argument.
        SessionStore.putValue("KEY_APP_THEME_MODE", appThemeMode)
        updateThemeButton()
    }
}
