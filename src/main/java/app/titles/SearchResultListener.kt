package app.titles

import org.solrito.c7j.rec.data.model.SearchResult

/**
 * Callback for a picked search result, with its search type.
 */
interface SearchResultListener {
    fun onResultSelected(result: SearchResult?, searchType: Int, handler :ResultHandler)
}
