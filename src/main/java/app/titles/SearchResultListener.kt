package app.titles

import org.solrito.c7j.rec.data.model.SearchResult

/**
 * Callback for a picked search result, with its list position.
 */
interface SearchResultListener {
    fun onResultSelected(result: SearchResult?, position: Int, handler :ResultHandler)
}
