/*
 * Lists calendar entries in a RecyclerView by inflating vh_calendar rows and binding each entry
 * with the fragment, date formatter, rate callback and this adapter. Binding and item count both
 * read the items list given to the constructor, while DIFF_CALLBACK only compares entries in lists
 * handed to ListAdapter itself.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.session.DateFormatter
import app.titles.SearchResultListener
import app.ui.holders.CalendarViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Calendar
import org.solrito.c7j.rec.view.fragments.BaseFragment

class CalendarAdapter(
        private var baseFragment: BaseFragment,
        items: MutableList<Calendar>?,
        private val onUserRateAddCallback: SearchResultListener,
        private val timeUtils: DateFormatter
) : ListAdapter<Calendar, RecyclerView.ViewHolder>(DIFF_CALLBACK) {


    /**
     * Held as a separate list because getItemCount, onBindViewHolder and getItems read this field
     * rather than ListAdapter's current list.
     */
    private var items: MutableList<Calendar>? = items

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Calendar>() {
            // Entries match on the nested anime id, so two entries whose anime is null also count
            // as the same item, since null == null is true.
            override fun areItemsTheSame(oldItem: Calendar, newItem: Calendar): Boolean =
                    oldItem.anime?.id == newItem.anime?.id


            override fun areContentsTheSame(oldItem: Calendar, newItem: Calendar): Boolean =
                    oldItem == newItem
        }
    }

    /**
     * Returns this field itself, not a copy, so changes made through it show up in later binds.
     */
    fun getItems(): MutableList<Calendar>? {
        return items
    }

    /**
     * items!! cannot fail here when items is null, because getItemCount then returns 0 and no row
     * is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CalendarViewHolder).bind(
                items!![position],
                baseFragment,
                timeUtils,
                onUserRateAddCallback,
                this
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            CalendarViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.vh_calendar, parent, false)
            )

    override fun getItemCount(): Int = items?.size ?: 0

}
