/*
 * Shared base for screens built on NavigationFragment: onViewCreated sets api and textDecorator,
 * logs the screen view, warns when offline, and observes a UserRateViewModel. onResultSelected
 * queues a ResultHandler and asks that model to create a rate; each userRate update is sorted by
 * kind in onUserRateStatusUpdated, added to the lists from SessionStore.getUserRates(), and
 * releases the oldest queued handler, while a FAIL status releases one without adding anything.
 * The remaining members are helpers for Glide loading, fade-in, tinting, padding and
 * re-navigation.
 */
package org.solrito.c7j.rec.view.fragments

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.session.AnalyticsLogger
import app.titles.AuthState
import app.titles.ResultHandler
import app.titles.SearchResultListener
import app.titles.TitleFormatter
import app.viewmodel.UserRateViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.util.LinkedList
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.data.network.ApiSolrito

open class BaseFragment(layoutId: Int) : NavigationFragment(layoutId), SearchResultListener {
    /**
     * Filled from the App instance in onViewCreated; because it is lateinit, reading it or
     * titleFormatter() earlier throws UninitializedPropertyAccessException.
     */
    lateinit var textDecorator : TitleFormatter

    fun titleFormatter() = textDecorator

    lateinit var api : ApiSolrito

    /**
     * Handlers waiting for a user rate answer, first in first out: onResultSelected appends at the
     * tail, and each success or FAIL update pops the head, so answers go out in the order the
     * requests were queued.
     */
    private val pendingCallbacks = LinkedList<ResultHandler>()
    private lateinit var createFromCallbackUserRateViewModel : UserRateViewModel


    /**
     * Scales 16 units by xdpi / DENSITY_DEFAULT (160); for example, xdpi 320 gives 32 px.
     */
    fun getPaddingPx(): Int {
        // xdpi is the screen's measured horizontal dots per inch, not its density bucket, so two
        // devices in the same bucket can get different values.
        val padding = requireContext().getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * 16
        return padding.roundToInt()
    }


    fun animateView(view: View?) = fadeIn(view)

    fun openWaifu(waifuId: Int?) = navigateToWaifuDetails(waifuId)

    /**
     * A null view is ignored; otherwise alpha runs from 0 to 1 once over duration milliseconds,
     * 700 by default.
     */
    fun fadeIn(view: View?, duration: Long = 700) {
        if (view == null) {
            return
        }

        val fadeInAnimation = AlphaAnimation(0f, 1f)
        fadeInAnimation.setDuration(duration)
        fadeInAnimation.setRepeatCount(0)
        fadeInAnimation.setRepeatMode(Animation.REVERSE)
        view.startAnimation(fadeInAnimation)

        fadeInAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
        })
    }



    /**
     * CenterCrop runs before rounding, so the 4 px corners here, or the 36 px corners below, are
     * cut from the cropped image rather than from the source.
     */
    private val smallCornerOptions : RequestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(4))
    private val largeCornerOptions : RequestOptions = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(36))
    private val fadeTransitionOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    /**
     * Only the message is logged; a throwable without one is logged as the text null by the string
     * template.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, e ->
        AnalyticsLogger.log("C ", "${e.message}")
    }


    fun loadImageResource(image : Int, view : ImageView) {
        val request = Glide.with(this).load(image)
        request.transition(DrawableTransitionOptions.withCrossFade(fadeTransitionOptions))
        request.into(view)
    }

    fun loadImage(url : String, target : ImageView) = loadImageUrl(url, target)

    fun loadImageUrl(url : String, view : ImageView) {
        val request = Glide.with(this).load(url).apply(smallCornerOptions)
        request.transition(DrawableTransitionOptions.withCrossFade(fadeTransitionOptions))
        request.into(view)
    }


    /**
     * Re-creates the current screen by popping it and navigating to the same destination id. Its
     * arguments are merged with parentBundle only when both exist; with parentBundle null the old
     * arguments go through unchanged.
     */
    open fun relaunchDestination(parentBundle : Bundle? = null) {
        val bundle = arguments
        if (parentBundle != null && bundle != null) {
            bundle.putAll(parentBundle)
        }

        // The id is read before popping, since afterwards the controller points at the previous
        // entry; !! throws if no destination is current.
        val destination = findNavController().currentDestination!!.id
        findNavController().popBackStack()
        findNavController().navigate(destination, bundle)
    }


    fun setTintedDrawable(drawableId : Int, btn: AppCompatTextView) {
        val context: Context = requireContext()
        // !! throws for an id that does not resolve to a drawable; wrap lets setTint take effect
        // on older platform versions.
        var drawable = AppCompatResources.getDrawable(context, drawableId)!!
        drawable = DrawableCompat.wrap(drawable)

        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.color_chip_frame_unchecked))
        btn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
    }



    /**
     * The handler is queued before the request starts and waits in pendingCallbacks until the view
     * model answers through the observers registered in onViewCreated.
     */
    final override fun onResultSelected(result: SearchResult?, searchType: Int, handler: ResultHandler) {
        pendingCallbacks.add(handler)
        createFromCallbackUserRateViewModel.createUserRate(null, searchType, gson, result)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        api = app.session.SessionStore.getApi(this@BaseFragment)

        textDecorator = (activity?.application as org.solrito.c7j.rec.App).textDecorator

        val className = this::class.java.simpleName
        AnalyticsLogger.logScreenView(className)

        if (!app.session.UiUtils.isNetworkAvailable(activity as Context)) {
            // Splash and home screens skip the dialog; every other screen shows it when no network
            // is available.
            if (this !is SplashFragment && this !is HomeFragment) {
                showNoInternetDialog()
            }
        }


        // Scoped to the fragment rather than to its view, so the model outlives a view rebuild
        // while its observers are registered afresh with each new view.
        createFromCallbackUserRateViewModel = ViewModelProvider(this).get(UserRateViewModel::class.java)
        // The view is the lifecycle owner, so updates arrive while this view is at least started,
        // and the observers go with it.
        createFromCallbackUserRateViewModel.userRate.observe(viewLifecycleOwner, Observer<UserRate> {
            onUserRateStatusUpdated(this, it)
        })
        // A failed add answers its caller too, so its row stops waiting.
        createFromCallbackUserRateViewModel.status.observe(viewLifecycleOwner, Observer<AuthState> {
            if (it == AuthState.FAIL && !pendingCallbacks.isEmpty()) pendingCallbacks.pop().handle()
        })
    }


    /**
     * The first option opens Wi-Fi settings and shows the dialog again, so it keeps coming back
     * until the second option relaunches the destination; the third and fourth options do nothing.
     */
    open fun showNoInternetDialog() {
        dialogController().showDialog(app.dialog.DialogController.DialogType.NO_INTERNET, object : app.dialog.DialogListener {
            override fun onOption1() {
                app.session.UiUtils.openWifiSettings(this@BaseFragment.activity as FragmentActivity)
                showNoInternetDialog()
            }

            override fun onOption2() {
                relaunchDestination()
            }

            override fun onOption3() {}
            override fun onOption4() {}
        })
    }


    /**
     * A view of this fragment by id, or null without a view. Subclasses may cache the lookups.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : View?> findChildView(id: Int): T = view?.findViewById<View>(id) as T

    open fun clearViewCache() {}

    /** The zero-data view's retry. */
    fun reload() = relaunchDestination()



    /**
     * Search type 1 is anime, 2 manga and 3 ranobe. An id already in the list is not added again,
     * but the result is still true. Any other type shows an error toast and returns false.
     */
    fun addUserRateToList(searchType : Int, userRate : UserRate) : Boolean {
        var result = true
        when (searchType) {
            ANIME -> {
                // Each branch scans its whole list by id, with no early exit, and adds the rate
                // only when no entry matched.
                var hasIds = false
                for (rate in app.session.SessionStore.getUserRates().animes) {
                    if (rate.id == userRate.id) {
                        hasIds = true
                    }
                }
                if (!hasIds) {
                    app.session.SessionStore.getUserRates().animes.add(userRate)
                }
            }

            MANGA -> {
                var hasIds = false
                for (rate in app.session.SessionStore.getUserRates().mangas) {
                    if (rate.id == userRate.id) {
                        hasIds = true
                    }
                }
                if (!hasIds) {
                    app.session.SessionStore.getUserRates().mangas.add(userRate)
                }
            }

            NOVEL -> {
                var hasIds = false
                for (rate in app.session.SessionStore.getUserRates().ranobe) {
                    if (rate.id == userRate.id) {
                        hasIds = true
                    }
                }
                if (!hasIds) {
                    app.session.SessionStore.getUserRates().ranobe.add(userRate)
                }
            }

            else -> {
                // Reached by the -1 that onUserRateStatusUpdated passes when a rate has neither
                // anime nor manga.
                AnalyticsLogger.logBrokenSearchTypeAtTitle()
                dialogController().showToast(getString(R.string.common_internal_error))
                result = false
            }
        }

        return result
    }


    companion object {

        /**
         * Picks the list from the rate's content: a set anime gives ANIME; otherwise a manga whose
         * kind is novel gives NOVEL, any other manga gives MANGA, and neither leaves -1. For
         * example, a manga of kind manga lands in mangas, one of kind novel in ranobe.
         */
        fun onUserRateStatusUpdated(fragment : BaseFragment, userRate : UserRate) {
            var searchResultType = -1

            if (userRate.anime != null) {
                searchResultType = ANIME
            } else if (userRate.manga != null && !userRate.manga!!.kind.equals("novel")) {
                searchResultType = MANGA
            } else if (userRate.manga != null && userRate.manga!!.kind.equals("novel")) {
                searchResultType = NOVEL
            }

            fragment.addUserRateToList(searchResultType, userRate)

            // Notify the oldest caller still waiting for a user rate result
            if (!fragment.pendingCallbacks.isEmpty()) {
                // The head is popped whatever addUserRateToList returned, so even a rate with type
                // -1 still answers one waiting caller.
                val callback = fragment.pendingCallbacks.pop()
                callback?.handle()
            }
        }

    }

}
