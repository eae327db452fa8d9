/*
 * Shows paged reviews for one topic in a RecyclerView, with a zero-data view when nothing is
 * found. onViewCreated takes the topic id from the arguments or, if that is 0, from the first
 * entry topic in a JSON topic list. It then starts loading through ReviewsViewModel and observes
 * reviews, load state and report status with the view's lifecycle. submitReviews and
 * updateEmptyState act on the adapter created there, so they need setup to have passed the topic
 * check.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import app.adapter.ReviewAdapter
import app.listeners.FragmentDataObserver
import app.listeners.FragmentListObserver
import app.viewmodel.CommentReportViewModel
import app.viewmodel.ReviewsViewModel

import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.data.model.Topic
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

class ReviewsFragment : BaseFragment(R.layout.frag_reviews) {

    private lateinit var adapter: ReviewAdapter

    lateinit var reviewsViewModel: ReviewsViewModel
    lateinit var reportAbuseViewModel: CommentReportViewModel

    /**
     * A null currentList counts as not empty and hides the zero-data view. When the view is shown,
     * the progress bar is hidden too; when it is hidden, any running animation on it is cancelled
     * first.
     */
    fun updateEmptyState() {
        if (adapter.currentList?.isEmpty() == true) {
            findChildView<ZeroDataView>(R.id.zeroDataReviews).visibility = View.VISIBLE
            findChildView<ZeroDataView>(R.id.zeroDataReviews).show(this, getString(
                    R.string.common_nothing_found), R.mipmap.sad_first1, retryVisible = false)
            findChildView<ProgressBar>(R.id.pbReviews).visibility = View.GONE
        } else {
            findChildView<ZeroDataView>(R.id.zeroDataReviews).animation?.cancel()
            findChildView<ZeroDataView>(R.id.zeroDataReviews).visibility = View.GONE
        }
    }

    fun submitReviews(reviews: PagedList<Review>?) {
        adapter.submitList(reviews)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topicsJson = arguments?.getString("ARG_TOPICS")
        // Bundle.getInt gives 0 for a missing key, so a missing id and an id of 0 both lead to the
        // topic fallback. With no arguments at all, topicId is null and is passed on as it is.
        var topicId = arguments?.getInt("ARG_TOPIC_ID")
        val listType = object : TypeToken<List<Topic>>() {}.type
        // Gson returns null for null JSON, which becomes an empty list, so a missing topic list
        // ends in the zero-data state.
        val topics: List<Topic> = gson().fromJson<ArrayList<Topic>>(topicsJson, listType) ?: ArrayList()
        if (topicId == 0) {
            // Case-insensitive substring match on type; for example, if the first matching topic
            // has id 42, reviews load for 42. Each topic checked needs a non-null type.
            val topic = topics.firstOrNull { it.type!!.contains("Topics::EntryTopics", true) }
            // With no entry topic, the zero-data view is shown and setup stops, leaving the
            // adapter and view models unset, so nothing loads.
            if (topic == null) {
                findChildView<ZeroDataView>(R.id.zeroDataReviews).visibility = View.VISIBLE
                findChildView<ZeroDataView>(R.id.zeroDataReviews).show(this, getString(
                        R.string.common_nothing_found), R.mipmap.sad_first1, retryVisible = false)
                findChildView<ProgressBar>(R.id.pbReviews).visibility = View.GONE
                return
            }
            topicId = topic.id
        }

        adapter = ReviewAdapter(this)
        findChildView<RecyclerView>(R.id.rvReviews).setHasFixedSize(false)
        findChildView<RecyclerView>(R.id.rvReviews).adapter = adapter

        reviewsViewModel = ViewModelProvider(this).get(ReviewsViewModel::class.java)
        // Loading starts before observing. reviews and loadState are nullable, and one that is
        // still null is not observed.
        reviewsViewModel.loadReviews(topicId)
        // These observers are bound to the fragment's view.
        reviewsViewModel.reviews?.observe(viewLifecycleOwner, FragmentDataObserver(this, 0))
        reviewsViewModel.loadState?.observe(viewLifecycleOwner, FragmentListObserver(this, 1))

        reportAbuseViewModel = ViewModelProvider(this).get(CommentReportViewModel::class.java)
        // Report status goes to the same observer class and argument as the load state.
        reportAbuseViewModel.status.observe(viewLifecycleOwner, FragmentListObserver(this, 1))
    }

    /**
     * Caches looked-up views by id for the current view. Misses are not cached, and the map is
     * cleared in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    override fun <T : View?> findChildView(id: Int): T {
        if (!viewCache.containsKey(id)) {
            // See if we can find the view in our fragment
            val view = view?.findViewById<T>(id)
            // If we found the view, add it to the cache and return it
            if (view != null) {
                viewCache[id] = view
                return view
            }
            // The view was not found so return null
            @Suppress("UNCHECKED_CAST")
            return null as T
        }

        // Unchecked cast is fine, as long as the ids set in the resource file
        // are paired to the correct type
        @Suppress("UNCHECKED_CAST")
        return viewCache[id] as T
    }
    override fun clearViewCache() {
       viewCache.clear()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * The cast is unchecked: page items are not verified here, so a wrong item only fails
         * where it is used as a Review.
         */
        @Suppress("UNCHECKED_CAST")
        fun submitReviews(fragment: ReviewsFragment, reviews: PagedList<*>) = fragment.submitReviews(reviews as PagedList<Review>)
    }
}
