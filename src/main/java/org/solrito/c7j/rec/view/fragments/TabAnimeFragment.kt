/*
 * Builds the anime home tab: a calendar list filled from JSON cached in SessionStore, and four
 * large buttons that open other screens. A fresh calendar is observed from the view model only
 * when the cache is empty or older than five minutes. The NestedScrollView offset is kept in the
 * view model's scrollY across pause and resume. relaunchDestination reopens the home destination
 * at position 1.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CalendarAdapter
import app.listeners.FragmentClickDispatcher
import app.listeners.FragmentClickHandler
import app.listeners.FragmentStateObserver
import app.listeners.FragmentListObserver
import app.listeners.NavigationClickListener
import app.session.AnalyticsLogger
import app.session.DateFormatter
import app.session.SessionStore
import app.titles.AuthState
import app.viewmodel.CalendarViewModel
import com.google.gson.reflect.TypeToken
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Calendar
import org.solrito.c7j.rec.view.ui.view.LargeButtonView
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class TabAnimeFragment : PositionFragment(R.layout.frag_tab_anime) {

    private lateinit var adapter: CalendarAdapter
    lateinit var calendarViewModel: CalendarViewModel

    /**
     * Pops the current entry first, then navigates to home_dest with ARG_POSITION 1.
     */
    override fun relaunchDestination(parentBundle: Bundle?) {
        val args = Bundle()
        args.putInt("ARG_POSITION", 1)
        findNavController().popBackStack()
        findNavController().navigate(R.id.home_dest, args)
    }

    /**
     * Takes a JSON array of calendars and appends it only to an adapter that is still empty. The
     * first non-empty list fills it and sets the status to SUCCESS. For example, once a cached
     * list of 3 has filled it, a later call with 5 items changes nothing.
     */
    fun updateCalendarList(calendarsJson: String) {
        val arrayListType = object : TypeToken<List<Calendar?>?>() {}.type
        // A null parse result becomes an empty list, which then fails the non-empty check below.
        val updatedCalendarList = getGson().fromJson<ArrayList<Calendar>?>(calendarsJson, arrayListType) ?: ArrayList<Calendar>()
        if (adapter.getItems()?.isEmpty() == true && updatedCalendarList.isNullOrEmpty() == false) {
            adapter.getItems()?.addAll(updatedCalendarList)
            adapter.notifyDataSetChanged()
            calendarViewModel.status.postValue(AuthState.SUCCESS)
        }
    }

    override fun onPause() {
        super.onPause()
        // The scrollY LiveData holds the scroll offset here, saved on pause so onResume can scroll
        // back to it.
        calendarViewModel.scrollY.postValue(requireView().findViewById<NestedScrollView>(R.id.tabAnimeNestedScrollView).scrollY)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<NestedScrollView>(R.id.tabAnimeNestedScrollView).scrollTo(0, calendarViewModel.scrollY.value as Int)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = CalendarAdapter(this, ArrayList(), this, DateFormatter())

        requireView().findViewById<RecyclerView>(R.id.rvTabAnime).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rvTabAnime).setHasFixedSize(false)
        requireView().findViewById<RecyclerView>(R.id.rvTabAnime).adapter = adapter

        // The calendar is requested again once the last successful update is five minutes old
        val currentTimeInMillis = DateFormatter().getCurrentTimeInMillis()
        // Defaults to 0 when no update was ever stored, so the difference is huge and the cache
        // counts as stale.
        val calendarUpdateTimeInMillis = SessionStore.getPreferences().getLong("KEY_CALENDAR_LAST_SUCCESSFUL_UPDATE", 0L)
        // The absolute difference is compared, so a stored time ahead of the clock also counts as
        // fresh within five minutes. For example, an update stored at 1,000,000 ms read at
        // 1,200,000 gives 200,000 < 300,000, so the cache is fresh. Read at 1,400,000, it gives
        // 400,000 and the cache is stale.
        val updateOutsideThreshold = if (calendarUpdateTimeInMillis > currentTimeInMillis) {
            calendarUpdateTimeInMillis - currentTimeInMillis < 300000L
        } else {
            currentTimeInMillis - calendarUpdateTimeInMillis < 300000L
        }.not()

        calendarViewModel = ViewModelProvider(this).get(CalendarViewModel()::class.java)
        val calendarJson = SessionStore.getString("KEY_CALENDAR_RESPONSE")
        // When the cache is present and fresh, no calendar observer is registered, and the cached
        // JSON alone fills the list.
        if (calendarJson.isEmpty() || updateOutsideThreshold)
            calendarViewModel.calendar.observe(viewLifecycleOwner, FragmentListObserver(this, 5))
        // The cached JSON is applied in every case, even when a refresh is also being observed.
        updateCalendarList(calendarJson)
        // Registered after updateCalendarList, but the SUCCESS sent there by postValue arrives
        // later, so this observer still receives it.
        calendarViewModel.status.observe(viewLifecycleOwner, FragmentStateObserver(this, 2))

        // Each button gets its label first; the value setLabel returns is what loadImageResource
        // receives, together with the image resource.
        loadImageResource(R.mipmap.ok_first, view.findViewById<LargeButtonView>(R.id.layoutBtnMovies).setLabel(getString(R.string.home_btn_movies)))
        loadImageResource(R.mipmap.ok_senko, view.findViewById<LargeButtonView>(R.id.layoutBtnStudios).setLabel(getString(R.string.home_feedback)))
        loadImageResource(R.mipmap.ok_darkness, view.findViewById<LargeButtonView>(R.id.layoutBtnSearchBy1).setLabel(getString(R.string.home_btn_search_by)))
        loadImageResource(R.mipmap.ok_shinobu, view.findViewById<LargeButtonView>(R.id.layoutBtnAnnounced).setLabel(getString(R.string.home_btn_announced)))

        requireView().findViewById<LargeButtonView>(R.id.layoutBtnMovies).setOnClickListener(FragmentClickHandler(this, 2))
        requireView().findViewById<LargeButtonView>(R.id.layoutBtnAnnounced).setOnClickListener(FragmentClickDispatcher(this, 2))
        // The browse button logs its tap before navigating to the search tuner.
        requireView().findViewById<LargeButtonView>(R.id.layoutBtnSearchBy1).setOnClickListener {
            AnalyticsLogger.logTapBrowseButtonAnime()
            navigateToSearchTuner()
        }
        requireView().findViewById<LargeButtonView>(R.id.layoutBtnStudios).setOnClickListener(NavigationClickListener(this, NavigationClickListener.ACTION_OPEN_FEEDBACK))

        // The zero-data view is shown without its back control.
        requireView().findViewById<ZeroDataView>(R.id.zeroDataAnimeTab).show(this, backVisible = false)
    }
}
