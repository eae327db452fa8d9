/*
 * Builds a paged list of search results for one set of search parameters and one type.
 * loadSearchResults must run before results or loadState are read, as both are null until then. It
 * creates the data source factory, fetches pages on a five-thread pool and tracks the current
 * source's status through switchMap. onCleared shuts the pool down only if it was created.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.titles.AuthState
import datasource.SearchResultDataSourceFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult

class SearchResultsViewModel : ViewModel() {


    var results: LiveData<PagedList<SearchResult>>? = null
        private set

    var loadState: LiveData<AuthState>? = null
        private set


    private var initialized = false
    private lateinit var executor: ExecutorService


    /**
     * Only the first searchParams and searchType take effect; a null searchType is passed as 0.
     */
    fun loadSearchResults(searchParams: SearchParams, searchType: Int?) {

        if (initialized) return

        initialized = true

        executor = Executors.newFixedThreadPool(5)

        val sourceFactory = SearchResultDataSourceFactory(searchParams, searchType ?: 0)

        // Whenever sourceFactory.dataSourceLiveData emits a new source, switchMap moves loadState
        // over to that source's status.
        loadState = Transformations.switchMap(sourceFactory.dataSourceLiveData,
                SearchResultsMapper::apply)

        // Pages of 15 items with placeholders off; the next page is requested once the list is
        // read within 15 items of its loaded end.
        val config = PagedList
                .Config
                .Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(15)
                .setPrefetchDistance(15)
                .setPageSize(15)
                .build()

        results = LivePagedListBuilder(sourceFactory, config)
                .setFetchExecutor(executor)
                .build()

    }

    override fun onCleared() {
        // executor is lateinit, so shutting it down before loadSearchResults has run would throw.
        if (initialized) executor.shutdown()
    }


}
