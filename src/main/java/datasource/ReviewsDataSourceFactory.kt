package datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import org.solrito.c7j.rec.data.model.Review

class ReviewsDataSourceFactory(
    private val topicId: Int
) : DataSource.Factory<Long, Review>(){

    val dataSourceLiveData = MutableLiveData<ReviewsDataSource>()

    private var currentDataSource: ReviewsDataSource? = null

    /**
     * Paging calls this after every invalidation, so each call builds a fresh source for the same
     * topicId.
     */
    override fun create(): DataSource<Long, Review> {
        currentDataSource = ReviewsDataSource(
            topicId = topicId
        )

        // postValue because create may run off the main thread; observers get the newest source.
        dataSourceLiveData.postValue(currentDataSource)

        return currentDataSource!!
    }
}
