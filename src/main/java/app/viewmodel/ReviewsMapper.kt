/*
 * Returns the stateLiveData of a ReviewsDataSource, so switchMap can follow the state of whichever
 * source is current.
 */
package app.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import app.titles.AuthState
import datasource.ReviewsDataSource

object ReviewsMapper : Function<ReviewsDataSource, LiveData<AuthState>> {

    override fun apply(dataSource: ReviewsDataSource): LiveData<AuthState> {

        return dataSource.stateLiveData

    }

}
