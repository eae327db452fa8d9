package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import org.solrito.c7j.rec.data.model.SearchParams
import org.solrito.c7j.rec.data.model.SearchResult

class SearchResultDataSourceFactory(
    private val searchParams: SearchParams,
    private val searchType: Int
) : DataSource.Factory<Long, SearchResult>() {

    val dataSourceLiveData = MutableLiveData<SearchDataSource>()

    private var currentDataSource: SearchDataSource? = null

    /**
     * Each call builds a new source from the same searchParams and searchType, so a refresh reruns
     * the same search.
     */
    override fun create(): DataSource<Long, SearchResult> {
        currentDataSource = SearchDataSource(searchParams, searchType)

        // postValue because create may run off the main thread.
        dataSourceLiveData.postValue(currentDataSource)

        return currentDataSource!!
    }
}
