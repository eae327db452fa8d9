/*
 * Builds paged review lists for one topic with the Android Paging library. loadReviews must be
 * called before reviews or loadState are read, because both stay null until then. It wires one
 * data source factory into a LivePagedListBuilder and exposes the current source's state through
 * switchMap. onCleared shuts down the fetch thread pool.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.titles.AuthState
import datasource.ReviewsDataSourceFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.solrito.c7j.rec.data.model.Review

class ReviewsViewModel : ViewModel() {

    var reviews: LiveData<PagedList<Review>>? = null
        private set
    var loadState: LiveData<AuthState>? = null
        private set

    private var initialized = false
    private lateinit var executor: ExecutorService


    fun loadReviews(topicId: Int?) {

        // Only the first topicId is used, even if a later call passes another.
        if (initialized) return

        initialized = true

        // Pages are fetched on this five-thread pool rather than on the builder's default
        // executor.
        executor = Executors.newFixedThreadPool(5)

        // A null topicId is passed to the factory as 0.
        val sourceFactory = ReviewsDataSourceFactory(topicId ?: 0)

        loadState = Transformations.switchMap(sourceFactory.dataSourceLiveData,
                ReviewsMapper::apply)

        // Pages hold 30 items with placeholders off, and the next page is requested once the list
        // is read within 30 items of its loaded end.
        val config = PagedList
                .Config
                .Builder()
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(30)
                .setPrefetchDistance(30)
                .setPageSize(30)
                .build()

        reviews = LivePagedListBuilder(sourceFactory, config)
                .setFetchExecutor(executor)
                .build()

    }

    override fun onCleared() {
        // executor is lateinit, so it is touched only after loadReviews has set it.
        if (initialized) executor.shutdown()
    }


}
