/*
 * Shows the user's saved rates for one search type, filtered by status and kind flags kept in
 * SessionStore, and lets the user delete rates and change those filters. onViewCreated first turns
 * all flags of a group on when none of that group is on, then picks the session list for the
 * search type, filters a copy and binds it to a RecyclerView. The filter bottom sheet binds the
 * chip fields that the companion toggles read, so a toggle must not run before the sheet has been
 * shown once. Each toggle writes its flag and sets needsReload, and reloadIfChanged then recreates
 * the destination so onViewCreated filters again with the new flags. Deletion goes to the view
 * model and also removes the rate from the session's lists.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.listeners.UserRatesSheetCancelListener
import app.listeners.CompletedClickListener
import app.listeners.FilterClickListener
import app.listeners.FragmentDataObserver
import app.listeners.OvaClickListener
import app.listeners.PlannedClickListener
import app.listeners.ProgressStateObserver
import app.listeners.TvClickListener
import app.listeners.UserRatesClickListener
import app.listeners.UserRatesSwipeLockListener
import app.titles.SwipeToDeleteCallback
import app.adapter.UserRateAdapter
import app.viewmodel.UserRatesViewModel
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.ui.view.ChipXView
import org.solrito.c7j.rec.view.ui.view.isChecked
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class UserRatesFragment : BaseFragment(R.layout.frag_user_rates) {

    private lateinit var userRatesViewModel: UserRatesViewModel
    /**
     * The filtered copy that the list shows; removeUserRate keeps it in step with deletions.
     */
    private lateinit var userRatesTitles: ArrayList<UserRate>
    lateinit var adapterTitle: UserRateAdapter

    /**
     * These chip and sheet fields are assigned only in showFilterSheet, so reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var bottomSheet: BottomSheetDialog
    lateinit var chipPlanned: ChipXView
    lateinit var chipWatching: ChipXView
    lateinit var chipWatched: ChipXView
    lateinit var chipDropped: ChipXView
    lateinit var chipTv: ChipXView
    lateinit var chipOVA: ChipXView
    lateinit var chipMovie: ChipXView
    lateinit var chipOna: ChipXView
    lateinit var chipManga: ChipXView
    lateinit var chipManhwa: ChipXView
    lateinit var chipManhua: ChipXView
    lateinit var chipOneShot: ChipXView
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Every companion toggle sets this to true, opening the filter sheet clears it, and
     * reloadIfChanged reads it.
     */
    private var needsReload = false

    /**
     * Rebuilds this screen in place so onViewCreated runs again and reads the current flags;
     * parentBundle is merged into the arguments only when both are non-null.
     */
    override fun relaunchDestination(parentBundle: Bundle?) {
        if (parentBundle != null && arguments != null) {
            arguments!!.putAll(parentBundle)
        }
        // The id is read before popping, because after popBackStack the current destination is
        // whatever screen lies below this one.
        val id = findNavController()
            .currentDestination!!.id
        findNavController()
            .popBackStack()
        // Navigating to the same id with the merged arguments keeps the search type across the
        // relaunch.
        findNavController().navigate(id, arguments, slideOptions)
    }

    /**
     * Acts only on an empty list: it shows the empty view and hides both swipe buttons, and for a
     * non-empty list it changes nothing.
     */
    fun updateEmptyState(userRatesTitles: ArrayList<UserRate>) {
        if (userRatesTitles.isEmpty()) {
            requireView().findViewById<ZeroDataView>(R.id.zeroDataUserRates).show(
                this,
                getString(R.string.saved_list_empty),
                R.mipmap.sad_megumin,
                retryVisible = false
            )
            (requireView().findViewById(R.id.zeroDataUserRates) as ZeroDataView).visibility = View.VISIBLE
            (requireView().findViewById(R.id.fabLockSwipe) as ImageView).visibility = View.GONE
            (requireView().findViewById(R.id.fabUnlockSwipe) as ImageView).visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If all four status flags are off, all four are turned back on, so the screen never opens
        // with every status hidden.
        if (!SessionStore.getBoolean("KEY_USER_RATES_DROPPED")
            && !SessionStore.getBoolean("KEY_USER_RATES_WATCHING")
            && !SessionStore.getBoolean("KEY_USER_RATES_COMPLETED")
            && !SessionStore.getBoolean("KEY_USER_RATES_PLANNED")
        ) {
            SessionStore.putValue("KEY_USER_RATES_DROPPED", true)
            SessionStore.putValue("KEY_USER_RATES_WATCHING", true)
            SessionStore.putValue("KEY_USER_RATES_COMPLETED", true)
            SessionStore.putValue("KEY_USER_RATES_PLANNED", true)
        }

        // The anime kinds are seeded as their own group, so turning off every manga kind does not
        // re-enable the anime kinds, and the reverse holds too.
        if (!SessionStore.getBoolean("KEY_USER_RATES_KIND_TV")
            && !SessionStore.getBoolean("KEY_USER_RATES_KIND_OVA")
            && !SessionStore.getBoolean("KEY_USER_RATES_KIND_MOVIE")
            && !SessionStore.getBoolean("KEY_USER_RATES_KIND_ONA")
        ) {
            SessionStore.putValue("KEY_USER_RATES_KIND_TV", true)
            SessionStore.putValue("KEY_USER_RATES_KIND_OVA", true)
            SessionStore.putValue("KEY_USER_RATES_KIND_MOVIE", true)
            SessionStore.putValue("KEY_USER_RATES_KIND_ONA", true)
        }

        if (!SessionStore.getBoolean("KEY_USER_RATES_KIND_MANGA")
            && !SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHWA")
            && !SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHUA")
            && !SessionStore.getBoolean("KEY_USER_RATES_KIND_ONESHOT")
        ) {
            SessionStore.putValue("KEY_USER_RATES_KIND_MANGA", true)
            SessionStore.putValue("KEY_USER_RATES_KIND_MANHWA", true)
            SessionStore.putValue("KEY_USER_RATES_KIND_MANHUA", true)
            SessionStore.putValue("KEY_USER_RATES_KIND_ONESHOT", true)
        }

        // When arguments are present but lack the key, Bundle.getInt gives 0, and only a search
        // type matching one of the three branches below picks a session list.
        val searchType = if (arguments != null) requireArguments().getInt("ARG_SEARCH_TYPE") else ANIME
        userRatesViewModel = ViewModelProvider(this)[UserRatesViewModel::class.java]

        // A search type outside ANIME, MANGA and NOVEL yields an empty list, which leads to the
        // empty state below.
        userRatesTitles = when (searchType) {
            ANIME -> SessionStore.getUserRates().animes
            MANGA -> SessionStore.getUserRates().mangas
            NOVEL -> SessionStore.getUserRates().ranobe
            else -> arrayListOf()
        }

        // For example, with showCompleted false a "completed" rate is dropped, while a rate whose
        // status matches none of the listed strings is dropped whatever the flags are.
        val showPlanned = SessionStore.getBoolean("KEY_USER_RATES_PLANNED")
        val showWatching = SessionStore.getBoolean("KEY_USER_RATES_WATCHING")
        val showCompleted = SessionStore.getBoolean("KEY_USER_RATES_COMPLETED")
        val showDropped = SessionStore.getBoolean("KEY_USER_RATES_DROPPED")

        // On-hold and rewatching titles are kept regardless of the status filters
        userRatesTitles = userRatesTitles.filter {
            (showPlanned && it.status == "planned") || it.status == "on_hold"
                    || (showWatching && it.status == "watching") || it.status == "rewatching"
                    || (showCompleted && it.status == "completed")
                    || (showDropped && it.status == "dropped")
        } as ArrayList<UserRate>

        val showTv = SessionStore.getBoolean("KEY_USER_RATES_KIND_TV")
        val showOva = SessionStore.getBoolean("KEY_USER_RATES_KIND_OVA")
        val showMovie = SessionStore.getBoolean("KEY_USER_RATES_KIND_MOVIE")
        val showOna = SessionStore.getBoolean("KEY_USER_RATES_KIND_ONA")
        val showManga = SessionStore.getBoolean("KEY_USER_RATES_KIND_MANGA")
        val showManhwa = SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHWA")
        val showManhua = SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHUA")
        val showOneShot = SessionStore.getBoolean("KEY_USER_RATES_KIND_ONESHOT")

        // Novel lists skip the kind filter. A rate that has an anime is judged only by the anime's
        // kind, and its manga is looked at only when the anime is null. A rate with neither is
        // dropped. "special" counts as OVA, so with showOva true an anime of kind "special" stays.
        if (searchType != NOVEL) {
            userRatesTitles = userRatesTitles.filter {
                (it.anime != null && ((showTv && it.anime!!.kind == "tv") || (showOva && (it.anime!!.kind == "ova" || it.anime!!.kind == "special")) || (showMovie && it.anime!!.kind == "movie") || (showOna && it.anime!!.kind == "ona")))
                        || (it.anime == null && it.manga != null && ((showManga && it.manga!!.kind == "manga") || (showManhwa && it.manga!!.kind == "manhwa") || (showManhua && it.manga!!.kind == "manhua") || (showOneShot && it.manga!!.kind == "one_shot")))
            } as ArrayList<UserRate>
        }

        // The fragment is passed twice, as context and as the receiver for the adapter's
        // callbacks, together with the already filtered list and the search type.
        adapterTitle =
            UserRateAdapter(
                this,
                userRatesTitles,
                searchType,
                this
            )
        requireView().findViewById<RecyclerView>(R.id.rvSavedList).apply {
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(false)
            adapter = adapterTitle
        }
        // The swipe callback is built from the same adapter, so swiped rows map to positions in
        // userRatesTitles.
        val swipeHandler = SwipeToDeleteCallback(
            adapterTitle,
            requireActivity()
        )
        itemTouchHelper = ItemTouchHelper(swipeHandler)

        adapterTitle.notifyDataSetChanged()
        // The empty view is checked after filtering, so a non-empty session list whose rates are
        // all filtered out also shows it.
        updateEmptyState(userRatesTitles)

        // Both observers are tied to the view lifecycle, so they stop when this view is destroyed,
        // for example when relaunchDestination pops it.
        userRatesViewModel.updateState.observe(viewLifecycleOwner, FragmentDataObserver(this, 6))

        userRatesViewModel.deleteState.observe(viewLifecycleOwner, ProgressStateObserver(this, 4))

        (requireView().findViewById(R.id.fabLockSwipe) as ImageView).setOnClickListener(
            UserRatesClickListener(this,
                UserRatesClickListener.ACTION_UNLOCK_SWIPE
            )
        )

        (requireView().findViewById(R.id.fabUnlockSwipe) as ImageView).setOnClickListener(
            UserRatesSwipeLockListener(this,
                UserRatesSwipeLockListener.ACTION_LOCK_SWIPE
            )
        )

        (requireView().findViewById(R.id.fabUserRatesFilter) as ImageView).setOnClickListener(
            FilterClickListener(
                this,
                searchType,
                1
            )
        )
    }

    /**
     * The companion forwards the same instance as both receiver and fragment, so this and fragment
     * refer to one object here. The chips are bound afresh from a newly inflated sheet on each
     * call, replacing any earlier bindings.
     */
    private fun showFilterSheet(fragment: UserRatesFragment, type: Int) {
        val sheetView = fragment.layoutInflater.inflate(R.layout.bottom_sheet_userrates_fliters, null)
        chipPlanned = sheetView.findViewById(R.id.tunerUserRatesChipPlanned)
        chipWatching = sheetView.findViewById(R.id.tunerUserRatesChipWatching)
        chipWatched = sheetView.findViewById(R.id.tunerUserRatesChipWatched)
        chipDropped = sheetView.findViewById(R.id.tunerUserRatesChipDropped)

        chipTv = sheetView.findViewById(R.id.userRateChipKindTv)
        chipOVA = sheetView.findViewById(R.id.userRateChipKindOva)
        chipMovie = sheetView.findViewById(R.id.userRateChipKindMovie)
        chipOna = sheetView.findViewById(R.id.userRateChipKindOna)
        chipManga = sheetView.findViewById(R.id.userRateChipKindManga)
        chipManhwa = sheetView.findViewById(R.id.userRateChipKindManhwa)
        chipManhua = sheetView.findViewById(R.id.userRateChipKindManhua)
        chipOneShot = sheetView.findViewById(R.id.userRateChipKindOneshot)

        // Chips are only ever checked here, never unchecked, so a false flag leaves a chip in the
        // state the inflated layout gives it.
        if (SessionStore.getBoolean("KEY_USER_RATES_PLANNED"))
            chipPlanned.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_WATCHING"))
            chipWatching.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_COMPLETED"))
            chipWatched.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_DROPPED"))
            chipDropped.isChecked = true

        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_TV"))
            chipTv.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_OVA"))
            chipOVA.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_MOVIE"))
            chipMovie.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_ONA"))
            chipOna.isChecked = true

        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_MANGA"))
            chipManga.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHWA"))
            chipManhwa.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_MANHUA"))
            chipManhua.isChecked = true
        if (SessionStore.getBoolean("KEY_USER_RATES_KIND_ONESHOT"))
            chipOneShot.isChecked = true

        // Each chip gets a listener object built with this fragment and an integer argument; the
        // companion toggles are what write the flags and set needsReload.
        chipPlanned.setOnClickListener(PlannedClickListener(this,
            0
        ))
        chipWatching.setOnClickListener(UserRatesSwipeLockListener(this, UserRatesSwipeLockListener.ACTION_SWITCH_WATCHING))
        chipWatched.setOnClickListener(CompletedClickListener(this,
            0
        ))
        chipDropped.setOnClickListener(PlannedClickListener(this,
            1
        ))

        chipTv.setOnClickListener(TvClickListener(this, 1))
        chipOVA.setOnClickListener(OvaClickListener(this, 1))
        chipMovie.setOnClickListener(UserRatesClickListener(this,
            1
        ))
        chipOna.setOnClickListener(UserRatesSwipeLockListener(this, 2))
        chipManga.setOnClickListener(CompletedClickListener(this,
            1
        ))
        chipManhwa.setOnClickListener(PlannedClickListener(this, 2))
        chipManhua.setOnClickListener(TvClickListener(this, 0))
        chipOneShot.setOnClickListener(OvaClickListener(this, 0))

        // Only the kind chips of the current type are made visible. Manga and every other
        // non-anime type relabel the status chips for reading. The novel case makes no kind chip
        // visible here.
        when (type) {
            ANIME -> {
                chipTv.visibility = View.VISIBLE
                chipOVA.visibility = View.VISIBLE
                chipMovie.visibility = View.VISIBLE
                chipOna.visibility = View.VISIBLE
            }

            MANGA -> {
                chipManga.visibility = View.VISIBLE
                chipManhwa.visibility = View.VISIBLE
                chipManhua.visibility = View.VISIBLE
                chipOneShot.visibility = View.VISIBLE
                chipWatching.text = fragment.getString(R.string.saved_list_reading)
                chipWatched.text = fragment.getString(R.string.saved_list_read)
            }

            else -> {
                chipWatching.text = fragment.getString(R.string.saved_list_reading)
                chipWatched.text = fragment.getString(R.string.saved_list_read)
            }
        }

        // The dialog is stored on the fragment, replacing any earlier one, and can be dismissed by
        // an outside tap or back, which runs the cancel listener.
        fragment.bottomSheet = BottomSheetDialog(requireActivity())
        fragment.bottomSheet.setContentView(sheetView)
        fragment.bottomSheet.setCanceledOnTouchOutside(true)
        fragment.bottomSheet.setCancelable(true)
        fragment.bottomSheet.setOnCancelListener(UserRatesSheetCancelListener(this))
        fragment.bottomSheet.show()
        // Clearing the flag when the sheet opens means only toggles made during this showing can
        // trigger a reload.
        fragment.needsReload = false
    }

    /**
     * Rates without an id are ignored. Otherwise the delete request goes to the view model, and
     * the row is removed from the list without waiting for deleteState.
     */
    fun removeUserRate(userRate: UserRate) {
        userRate.id?.let {
            userRatesViewModel.deleteRate(userRate.id!!)
            // The index has to be taken before remove, because afterwards indexOf no longer finds
            // the rate.
            adapterTitle.notifyItemRemoved(userRatesTitles.indexOf(userRate))
            userRatesTitles.remove(userRate)
            // userRatesTitles is a filtered copy: the session's lists drop the rate too.
            SessionStore.getUserRates().run { animes.remove(userRate); mangas.remove(userRate); ranobe.remove(userRate) }
            // The empty view is updated only once the last row is gone, since updateEmptyState
            // does nothing for a non-empty list.
            if (userRatesTitles.isEmpty()) {
                updateEmptyState(userRatesTitles)
            }
            AnalyticsLogger.logTapDeleteUserRate()
        }
    }

    /**
     * Forwards the new status, the rate id and the search type to the view model. A null id is
     * passed through unchanged.
     */
    fun updateUserRateStatus(status: String, rateId: Int?, searchType: Int) {
        userRatesViewModel.updateRate(status, rateId, searchType)
    }

    companion object {
        const val NO_ARG_TYPE = 0

        /**
         * Lets listener classes open the sheet through the companion without calling the private
         * method directly.
         */
        fun showFilterSheet(fragment: UserRatesFragment, args: Int) {
            fragment.showFilterSheet(fragment, args)
        }

        /**
         * Stores the inverse of the chip's current checked state, then toggles the chip, so the
         * flag always matches the chip's new state: a checked chip stores false and becomes
         * unchecked. The other eleven toggles below follow the same pattern for their own key and
         * chip.
         */
        fun toggleDropped(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_DROPPED", !fragment.chipDropped.isChecked)
            fragment.chipDropped.toggle()
            fragment.needsReload = true
        }

        fun toggleMovieKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_MOVIE", !fragment.chipMovie.isChecked)
            fragment.chipMovie.toggle()
            fragment.needsReload = true
        }

        fun toggleWatching(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_WATCHING", !fragment.chipWatching.isChecked)
            fragment.chipWatching.toggle()
            fragment.needsReload = true
        }

        /**
         * Like the other toggles, this needs chipManhua to have been bound by showFilterSheet
         * first.
         */
        fun toggleManhuaKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_MANHUA", !fragment.chipManhua.isChecked)
            fragment.chipManhua.toggle()
            fragment.needsReload = true
        }

        fun toggleMangaKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_MANGA", !fragment.chipManga.isChecked)
            fragment.chipManga.toggle()
            fragment.needsReload = true
        }

        fun toggleOnaKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_ONA", !fragment.chipOna.isChecked)
            fragment.chipOna.toggle()
            fragment.needsReload = true
        }

        fun toggleOneShotKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_ONESHOT", !fragment.chipOneShot.isChecked)
            fragment.chipOneShot.toggle()
            fragment.needsReload = true
        }

        fun togglePlanned(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_PLANNED", !fragment.chipPlanned.isChecked)
            fragment.chipPlanned.toggle()
            fragment.needsReload = true
        }

        fun toggleOvaKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_OVA", !fragment.chipOVA.isChecked)
            fragment.chipOVA.toggle()
            fragment.needsReload = true
        }

        fun toggleManhwaKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_MANHWA", !fragment.chipManhwa.isChecked)
            fragment.chipManhwa.toggle()
            fragment.needsReload = true
        }

        /**
         * The completed flag is tied to chipWatched, which the sheet relabels as "read" for
         * non-anime types.
         */
        fun toggleCompleted(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_COMPLETED", !fragment.chipWatched.isChecked)
            fragment.chipWatched.toggle()
            fragment.needsReload = true
        }

        fun toggleTvKind(fragment: UserRatesFragment) {
            SessionStore.putValue("KEY_USER_RATES_KIND_TV", !fragment.chipTv.isChecked)
            fragment.chipTv.toggle()
            fragment.needsReload = true
        }

        /**
         * Relaunches only when some toggle ran since the sheet last opened. Closing the sheet
         * without changes therefore keeps the current list and its scroll position.
         */
        fun reloadIfChanged(fragment: UserRatesFragment) {
            if (fragment.needsReload) {
                fragment.relaunchDestination(fragment.arguments)
            }
        }
    }
}
