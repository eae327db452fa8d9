/*
 * Shows one airing-calendar entry as a search-result row. The base bind draws the title, and then
 * this holder adds a line with the next episode number, a date label and, when one is found, a
 * time. The anime is kept in a local field that also backs the overridden searchResult, so the
 * base class reads and writes the same value. Label strings are read from resources on the first
 * bind that has an anime, and later binds reuse them.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.session.DateFormatter
import app.titles.SearchResultListener
import com.google.android.material.textview.MaterialTextView
import java.text.SimpleDateFormat
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Calendar
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.ANIME

class CalendarViewHolder(itemView: View) : SearchResultViewHolder(itemView) {
    private var anime: SearchResult? = null
    private var monthNames: Array<String>? = null

    private var seriesAtTextView: MaterialTextView = itemView.findViewById(R.id.tvVhCalendarSeries)

    private var lastSeriesString = ""
    private var seriesAtString = ""
    private var atString = ""
    private var todayString = ""

    fun bind(item: Calendar?, fragment: BaseFragment, timeUtils: DateFormatter, onUserRateAddCallback: SearchResultListener, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        anime = item?.anime
        val resources = fragment.resources

        // The base bind runs even for a null anime; the episode line is only cleared.
        super.bind(anime, fragment, ANIME, onUserRateAddCallback, adapter)
        seriesAtTextView.text = ""
        if (anime == null) return

        // Each label is loaded at most once per holder, because later binds find it already set
        // and skip the resource lookup.
        if (monthNames == null) monthNames = resources.getStringArray(R.array.month_names)
        if (lastSeriesString.isEmpty()) lastSeriesString = resources.getString(R.string.home_calendar_last)
        if (seriesAtString.isEmpty()) seriesAtString = resources.getString(R.string.home_calendar_series_at)
        if (atString.isEmpty()) atString = resources.getString(R.string.common_at)
        if (todayString.isEmpty()) todayString = resources.getString(R.string.common_today)

        // This keeps the first 16 characters, the yyyy-MM-ddTHH:mm part, so nextEpisodeAt must be
        // at least that long. A null timestamp gives an empty date.
        val date = (item?.nextEpisodeAt?.substring(0, 16) ?: "")
        val dateString = timeUtils.formatDateLabel(date, monthNames!!, todayString)
        var time = ""
        // A time is built only for timestamps that do not end in +00:00. For the others, time
        // stays empty and the text gets no at-part. Parsing and formatting use the same default
        // zone, so the result is the HH:mm already in the string, and an unparsable string gives
        // 00:00.
        if (item?.nextEpisodeAt != null && !item.nextEpisodeAt!!.endsWith("+00:00"))
            time = try {
                val parsedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm").parse(date)
                val calendar = java.util.Calendar.getInstance()
                calendar.time = parsedDate!!
                SimpleDateFormat("HH:mm").format(calendar.time)
            } catch (e: Exception) {
                "00:00"
            }

        // Equal values mark the last episode. For example, episodes 12 and nextEpisode 12 give the
        // last-series label, while nextEpisode 5 gives 5.
        val episodeNumber = if (item?.anime?.episodes == item?.nextEpisode) "$lastSeriesString " else "${item?.nextEpisode}"
        // The result is the number, the series-at label and the date label, followed by the at
        // label and, for example, 18:30 when a time was found.
        val newText = "$episodeNumber $seriesAtString $dateString" + if (time.isEmpty()) "" else " $atString $time"
        seriesAtTextView.text = newText
    }

    override var searchResult: SearchResult?
        get() = anime
        set(result) {
            anime = result
        }

    companion object
}
