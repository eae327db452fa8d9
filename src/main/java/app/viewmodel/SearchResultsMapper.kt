package app.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.titles.AuthState
import datasource.SearchDataSource

/**
 * Exposes the status state of the current search data source.
 */
object SearchResultsMapper : Function<SearchDataSource, LiveData<AuthState>> {

    override fun apply(dataSource: SearchDataSource): LiveData<AuthState> {

        return dataSource.status

    }

}
