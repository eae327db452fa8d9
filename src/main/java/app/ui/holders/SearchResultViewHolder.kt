/*
 * Draws one title row and manages adding that title to the user's list. bind fills an overline of
 * type and date, the localized title and the poster, and sets a tap handler. It then reads the
 * user's saved rates from SessionStore to show a status and decide whether the add button appears.
 * An add request goes to the SearchResultListener along with this holder. When the listener later
 * calls onUserRateUpdated, the holder hides its progress bar and asks the adapter to rebind the
 * row. Subclasses keep searchResult in their own field and call bind before adding their own
 * views.
 */
package app.ui.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemActionClickListener
import app.session.AnalyticsLogger
import app.session.SessionStore
import app.titles.ResultHandler
import app.titles.SearchResultListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.ANIME
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.MANGA
import org.solrito.c7j.rec.view.fragments.NavigationFragment.Companion.NOVEL

/**
 * The class implements ResultHandler so that whoever receives an add request can report back
 * through onUserRateUpdated.
 */
open class SearchResultViewHolder(view: View) : RecyclerView.ViewHolder(view), ResultHandler {

    private val ivPoster: ImageView = view.findViewById(R.id.ivVhSearchResultPoster)
    private val btnAdd: ImageView = view.findViewById(R.id.vhSearchResultBtnAddUserRate)
    private val tvOverline: TextView = view.findViewById(R.id.tvVhSearchResultOverline)
    private val tvHeader: TextView = view.findViewById(R.id.tvVhSearchResultHeader)
    private val tvStatus: TextView = view.findViewById(R.id.tvVhSearchResultStatus)
    private val pbUpdating : ProgressBar = view.findViewById(R.id.vhSearchResultPbUpdating)

    /**
     * Only bind sets this field, so calling addToList before any bind fails with an
     * uninitialized-property error.
     */
    private lateinit var onUserRateAddCallback: SearchResultListener
    /**
     * The property is open so subclasses can store the value themselves. bind writes it, and the
     * status check, the add-button check and the tap listener read it back.
     */
    open var searchResult: SearchResult? = null
    lateinit var fragment: BaseFragment
    /**
     * bind sets this, and onUserRateUpdated uses it to rebind this row.
     */
    lateinit var adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>

    open fun bind(result: SearchResult?, fragment: BaseFragment,
                  itemTypeId: Int, onUserRateAddCallback: SearchResultListener,
                   adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>) {
        // These references are stored before the null check, so a row can still report back later.
        // For a null result, the views keep their earlier contents.
        this.adapter = adapter
        searchResult = result
        this.fragment = fragment
        this.onUserRateAddCallback = onUserRateAddCallback
        if (result == null) {
           return
        }

        var date = ""
        // The date comes from airedOn, then releasedOn. If both are missing, formatReleaseDate
        // gets an empty date and only the status, and only in that case a space is appended. A
        // null status is passed as an empty string.
        if (result.airedOn.isNullOrEmpty()) {
            if (result.releasedOn.isNullOrEmpty()) {
                date = date.plus(fragment.textDecorator.formatReleaseDate("", result.status ?: "", false)).plus(' ')
            } else {
                date = fragment.textDecorator.formatReleaseDate(result.releasedOn as String, result.status ?: "", false)
            }
        } else {
            date = fragment.textDecorator.formatReleaseDate(result.airedOn as String, result.status ?: "", false)
        }
        // The overline is the type label, a comma and space, and then the date text.
        val overline = fragment.textDecorator.typeLabel(result.kind ?: "", false).plus(", ").plus(date)
        tvOverline.text = overline
        val localizedTitle = fragment.textDecorator.localizedTitle(result.russian, result.name)
        tvHeader.text = localizedTitle
        // CenterCrop runs first and the 4px rounding second, so the corners are cut on the cropped
        // image.
        val options = RequestOptions()
                .transform(CenterCrop(),
                        RoundedCorners(4))
        val config = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        Glide.with(fragment)
                .load("""${SessionStore.host}/${result.image?.original}""")
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(config))
                .into(ivPoster)

        // Each bind installs a new tap listener that carries this item type, result and fragment,
        // replacing the listener from the row's previous content.
        itemView.setOnClickListener(ItemActionClickListener(itemTypeId, result, fragment))


        // An unknown item type counts as an empty list, so the status is cleared and no lookup
        // runs.
        val listInitialized = when (itemTypeId) {
            ANIME -> SessionStore.getUserRates().animes.isNotEmpty()
            MANGA -> SessionStore.getUserRates().mangas.isNotEmpty()
            NOVEL -> SessionStore.getUserRates().ranobe.isNotEmpty()
            else -> false
        }
        val thisUserRates = when(itemTypeId){
            ANIME -> SessionStore.getUserRates().animes
            MANGA -> SessionStore.getUserRates().mangas
            NOVEL -> SessionStore.getUserRates().ranobe
            else -> arrayListOf()
        }
        // Show the status of this title from the user's saved list, if it is there
        if (listInitialized) {
            // The status is cleared first so a recycled row shows nothing when no rate matches.
            // Each matching rate then sets the text, and the last match wins.
            tvStatus.text = ""
            for (userRate in thisUserRates) {
                when (itemTypeId) {
                    // Anime rates match by anime id. Manga and novel rates both match by manga id
                    // and are told apart by whether their kind is novel.
                    ANIME -> if (userRate.anime?.id == searchResult?.id) {

                        val status = when (userRate.status) {
                            "planned" -> {
                                fragment.getString(R.string.saved_list_added)
                            }
                            "watching" -> {
                                fragment.getString(R.string.saved_list_watching)
                            }
                            "completed" -> {
                                fragment.getString(R.string.saved_list_watched)
                            }
                            "on_hold" -> {
                                fragment.getString(R.string.saved_list_on_hold)
                            }
                            "dropped" -> {
                                fragment.getString(R.string.saved_list_dropped)
                            }
                            "rewatching" -> {
                                fragment.getString(R.string.saved_list_rewatching)
                            }
                            else -> ""
                        }
                        tvStatus.setText(status)
                    }
                    MANGA ->
                        if (userRate.manga?.id == searchResult?.id && userRate.manga?.kind != "novel") {
                            // Manga uses reading wording in place of watching wording, and any
                            // status not listed here shows an empty string.
                            val status = when (userRate.status) {
                                "planned" -> {
                                    fragment.getString(R.string.saved_list_added)
                                }
                                "watching" -> {
                                    fragment.getString(R.string.saved_list_reading)
                                }
                                "completed" -> {
                                    fragment.getString(R.string.saved_list_read)
                                }
                                "on_hold" -> {
                                    fragment.getString(R.string.saved_list_on_hold)
                                }
                                "dropped" -> {
                                    fragment.getString(R.string.saved_list_dropped)
                                }
                                "rewatching" -> {
                                    fragment.getString(R.string.saved_list_rereading)
                                }
                                else -> ""
                            }
                            tvStatus.setText(status)
                        }
                    NOVEL ->
                        if (userRate.manga?.id == searchResult?.id && userRate.manga?.kind == "novel") {
                            // This uses the same mapping as manga, limited to rates whose manga
                            // kind is novel.
                            val status = when (userRate.status) {
                                "planned" -> {
                                    fragment.getString(R.string.saved_list_added)
                                }
                                "watching" -> {
                                    fragment.getString(R.string.saved_list_reading)
                                }
                                "completed" -> {
                                    fragment.getString(R.string.saved_list_read)
                                }
                                "on_hold" -> {
                                    fragment.getString(R.string.saved_list_on_hold)
                                }
                                "dropped" -> {
                                    fragment.getString(R.string.saved_list_dropped)
                                }
                                "rewatching" -> {
                                    fragment.getString(R.string.saved_list_rereading)
                                }
                                else -> ""
                            }
                            tvStatus.setText(status)
                        }

                }
            }
        } else {
            tvStatus.setText("")
        }

        // The add button is shown only for titles not yet in the user's list
        if (SessionStore.isLoggedIn(this)) {
            when (itemTypeId) {
                ANIME -> {
                    // If a rate matches, the button is hidden. Otherwise it is shown, animated by
                    // the fragment and given a listener. The listener reads searchResult at tap
                    // time, passes this holder as the handler, and shows the progress bar until
                    // onUserRateUpdated hides it.
                    SessionStore.getUserRates().animes.find { it.anime?.id == searchResult?.id }?.let {
                        btnAdd.visibility = View.GONE
                    } ?: run {
                        btnAdd.apply {
                            visibility = View.VISIBLE
                            fragment.animateView(this)

                            setOnClickListener {
                                AnalyticsLogger.logTapAddFromSearch()
                                this@SearchResultViewHolder.onUserRateAddCallback.onResultSelected(searchResult, ANIME, this@SearchResultViewHolder)
                                pbUpdating.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
                MANGA -> {
                    // This follows the anime case, but the match leaves out manga whose kind is
                    // novel.
                    SessionStore.getUserRates().mangas.find { it.manga?.id == searchResult?.id && it.manga?.kind != "novel"}?.let {
                        btnAdd.visibility = View.GONE
                    } ?: run {
                        btnAdd.apply {
                            visibility = View.VISIBLE
                            fragment.animateView(this)

                            setOnClickListener {
                                AnalyticsLogger.logTapAddFromSearch()
                                this@SearchResultViewHolder.onUserRateAddCallback.onResultSelected(searchResult, MANGA, this@SearchResultViewHolder)
                                pbUpdating.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
                NOVEL -> {
                    // Novels are looked up in the ranobe list, and a match must have kind novel.
                    SessionStore.getUserRates().ranobe.find { it.manga?.id == searchResult?.id && it.manga?.kind == "novel"}?.let {
                        btnAdd.visibility = View.GONE
                    } ?: run {
                        btnAdd.apply {
                            visibility = View.VISIBLE
                            fragment.animateView(this)

                            setOnClickListener {
                                AnalyticsLogger.logTapAddFromSearch()
                                this@SearchResultViewHolder.onUserRateAddCallback.onResultSelected(searchResult, NOVEL, this@SearchResultViewHolder)
                                pbUpdating.setVisibility(View.VISIBLE)
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Asks for this row's title to be added to the user's list of the given type, as the add
     * button does.
     */
    fun addToList(itemTypeId: Int) {
        // These are the same steps as the add button, but with a type chosen by the caller. bind
        // must have run first.
        AnalyticsLogger.logTapAddFromSearch()
        onUserRateAddCallback.onResultSelected(searchResult, itemTypeId, this)
        pbUpdating.setVisibility(View.VISIBLE)
    }

    /**
     * Hides the progress bar and asks the adapter to rebind the row at its current
     * adapterPosition. bind then re-reads SessionStore and refreshes both the status and the add
     * button.
     */
    final override fun onUserRateUpdated() {
        pbUpdating.setVisibility(View.GONE)
        adapter.notifyItemChanged(adapterPosition)

    }

    companion object{
        /**
         * The view is inflated with attachToRoot false, so the parent's layout params apply and
         * the RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup): SearchResultViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.vh_searchresult, parent, false)
            return SearchResultViewHolder(view)
        }
    }
}
