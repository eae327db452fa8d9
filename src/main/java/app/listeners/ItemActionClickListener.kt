/*
 * Turns a list-item click into an action chosen by kind: a user-rate click on title details,
 * opening a search result, or a watching click on a user-rate row. target, item and value arrive
 * untyped and are cast inside onClick, so the kind must match what the caller passed.
 */
package app.listeners

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.session.AnalyticsLogger
import app.ui.holders.UserRateViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.data.model.UserRate
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

class ItemActionClickListener(
    private val target: Any,
    private val item: Any,
    private val value: Int,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Fixes kind to K_OPEN_SEARCH_RESULT. Note that value comes first here, unlike in the primary
     * constructor.
     */
    constructor(
        value: Int,
        target: SearchResult,
        item: BaseFragment
    ) : this(target, item, value, K_OPEN_SEARCH_RESULT)

    override fun onClick(v: View) {
        // Any kind other than 0 or 1 is handled as a watching click on a UserRateViewHolder row,
        // and the clicked view is passed along.
        when (kind) {
            K_TITLE_USER_RATE -> (target as TitleDetailsFragment).onUserRateClick(item as Title, value)

            K_OPEN_SEARCH_RESULT -> {
                val searchType = value
                val searchResult = target as SearchResult
                val fragment = item as BaseFragment
                val bundle = Bundle()
                bundle.putInt("ARG_SEARCH_TYPE", searchType)
                // A missing result id is sent as 0.
                bundle.putInt("ARG_TITLE_ID", searchResult.id ?: 0)
                fragment.findNavController().navigate(R.id.title_details_dest, bundle, fragment.slideOptions)
                // Analytics gets the Russian name, else the name, else the literal "not set".
                AnalyticsLogger.logSearchTrendingTitle(searchResult.russian ?: searchResult.name ?: "not set")
            }

            else -> UserRateViewHolder.onWatchingClick(target as UserRateViewHolder, item as UserRate, value, v)
        }
    }

    companion object {
        private const val K_TITLE_USER_RATE = 0
        private const val K_OPEN_SEARCH_RESULT = 1
    }
}
