/*
 * Shows one saved user rate as a list row: it takes the rate's anime or its manga, chosen by the
 * item type, and lets the base row render it. It then sets up four status buttons that act as a
 * radio group. Each click goes through selectStateView so that only the tapped button stays
 * checked. The click then writes the new status string into the rate object and sends it to the
 * fragment. The searchResult override makes this class and the base class share one result field.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.UserRatesFragment
import org.solrito.c7j.rec.view.ui.view.PlayListStateView
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.ANIME

/**
 * A row for an existing user rate, with four status buttons that act as a radio group.
 * searchResult is redirected to the result field.
 */
class UserRateViewHolder(view: View) : SearchResultViewHolder(view) {

    private var btnWant: PlayListStateView = view.findViewById(R.id.btnVhUserRateWant)
    private var btnWatching: PlayListStateView = view.findViewById(R.id.btnVhUserRateWatching)
    private var btnWatched: PlayListStateView = view.findViewById(R.id.btnVhUserRateWatched)
    private var btnDropped: PlayListStateView = view.findViewById(R.id.btnVhUserRateDropped)
    /**
     * Set on every bind, before any listener exists, so click handlers never read it
     * uninitialized.
     */
    lateinit var fragmentUserRates: UserRatesFragment
    private var result : SearchResult? = null

    fun bind(userRate: UserRate?, fragment: UserRatesFragment,
             itemTypeId: Int, onUserRateAddCallback: SearchResultListener,
             adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>){
        fragmentUserRates = fragment
        // Assigned before super.bind so searchResult, which reads this field, already returns the
        // new item during the base bind.
        result = if (itemTypeId == ANIME) userRate?.anime else userRate?.manga
        super.bind(result, fragment, itemTypeId, onUserRateAddCallback, adapter)
        // A null rate or missing item still goes through the base bind, but the buttons get no
        // reset and no new listeners.
        if(result == null) return

        btnWant.setStatus(PlayListStateView.PlayListStatus.WANT)
        btnWatching.setStatus(PlayListStateView.PlayListStatus.WATCHING)
        btnWatched.setStatus(PlayListStateView.PlayListStatus.WATCHED)
        btnDropped.setStatus(PlayListStateView.PlayListStatus.DROPPED)
        // Every button starts unchecked, so only the status match below checks one.
        btnWant.setChecked(false)
        btnWatching.setChecked(false)
        btnWatched.setChecked(false)
        btnDropped.setChecked(false)
        // The Watching and Watched labels switch wording between anime and manga.
        if (itemTypeId == ANIME) {
            btnWatching.setText(R.string.saved_list_watching);
        } else {
            btnWatching.setText(R.string.saved_list_reading);
        }

        if (itemTypeId == ANIME) {
            btnWatched.setText(R.string.saved_list_watched);
        } else {
            btnWatched.setText(R.string.saved_list_read);
        }

        selectStateView(null)
        // Several statuses share a button. "on_hold", null and unknown strings check Want, like
        // "planned". "rewatching" checks Watching, like "watching". For example, "on_hold" leaves
        // only btnWant checked.
        when (userRate?.status) {
            "planned" -> btnWant.setChecked(true)
            "watching" -> {
                btnWatching.setChecked(true)
                if (itemTypeId == ANIME) {
                    btnWatching.setText(R.string.saved_list_watching);
                } else {
                    btnWatching.setText(R.string.saved_list_reading);
                }
            }
            "completed" -> {
                btnWatched.setChecked(true)
                if (itemTypeId == ANIME) {
                    btnWatched.setText(R.string.saved_list_watched);
                } else {
                    btnWatched.setText(R.string.saved_list_read);
                }
            }
            "rewatching" -> {
                btnWatching.setChecked(true)
                if (itemTypeId == ANIME) {
                    btnWatching.setText(R.string.saved_list_watching);
                } else {
                    btnWatching.setText(R.string.saved_list_reading);
                }
            }
            "on_hold" -> btnWant.setChecked(true)
            "dropped" -> btnDropped.setChecked(true)
            else -> btnWant.setChecked(true)
        }
        // Each listener captures this bind's userRate and itemTypeId, and the next bind replaces
        // it.
        btnWant.setOnClickListener {
            onPlannedClick(userRate, itemTypeId, it)
        }

        btnWatching.setOnClickListener {
            onWatchingClick(userRate, itemTypeId, it)
        }

        btnWatched.setOnClickListener {
            onCompletedClick(userRate, itemTypeId, it)
        }

        btnDropped.setOnClickListener {
            onDroppedClick(userRate, itemTypeId, it)
        }
    }

    /**
     * Changes the rate object in place, so a later bind of the same object shows the choice. A
     * null rate sends a null id.
     */
    private fun onPlannedClick(userRate: UserRate?, itemTypeId : Int, view : View) {
        // The cast holds because the listener is set on the button itself.
        selectStateView(view as PlayListStateView)
        userRate?.status = "planned"
        fragmentUserRates.updateUserRateStatus("planned", userRate?.id, itemTypeId)
    }

    private fun onDroppedClick(userRate: UserRate?, itemTypeId : Int, view : View) {
        selectStateView(view as PlayListStateView)
        userRate?.status = "dropped"
        fragmentUserRates.updateUserRateStatus("dropped", userRate?.id, itemTypeId)
    }

    private fun onCompletedClick(userRate: UserRate?, itemTypeId : Int, view : View) {
        selectStateView(view as PlayListStateView)
        userRate?.status = "completed"
        fragmentUserRates.updateUserRateStatus("completed", userRate?.id, itemTypeId)
    }

    private fun onWatchingClick(userRate: UserRate?, itemTypeId : Int, view : View) {
        selectStateView(view as PlayListStateView)
        userRate?.status = "watching"
        fragmentUserRates.updateUserRateStatus("watching", userRate?.id, itemTypeId)
    }

    // Unchecks every state button except the selected one, which gets checked
    private fun selectStateView(selectedView: PlayListStateView?) {
        if (selectedView != btnWant) {
            btnWant.setChecked(false)
        }
        if (selectedView != btnWatching) {
            btnWatching.setChecked(false)
        }
        if (selectedView != btnWatched) {
            btnWatched.setChecked(false)
        }
        if (selectedView != btnDropped) {
            btnDropped.setChecked(false)
        }
        // Checks the selected button only if it is not already checked. A null selection leaves
        // all four unchecked.
        if (selectedView != null && !selectedView.isChecked()) {
            selectedView.setChecked(true)
        }
    }

    /**
     * Reads and writes from the base class go to result, so both classes see the same item.
     */
    override var searchResult: SearchResult?
        get() = result
        set(result) {
            this.result = result
        }

    /**
     * Lets code outside the holder run the private click handlers on a given holder, with the same
     * effect as tapping.
     */
    companion object {
        fun onDroppedClick(holder: UserRateViewHolder, userRate: UserRate?, itemTypeId: Int, view: View) = holder.onDroppedClick(userRate, itemTypeId, view)

        fun onCompletedClick(holder: UserRateViewHolder, userRate: UserRate?, itemTypeId: Int, view: View) = holder.onCompletedClick(userRate, itemTypeId, view)

        fun onWatchingClick(holder: UserRateViewHolder, userRate: UserRate?, itemTypeId: Int, view: View) = holder.onWatchingClick(userRate, itemTypeId, view)
    }
}
