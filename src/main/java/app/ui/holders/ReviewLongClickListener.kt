/*
 * Handles a long press on a review row by passing the review and fragment to the holder's
 * onReportClick, and returns true to consume the press.
 */
package app.ui.holders

import android.view.View
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.view.fragments.BaseFragment

class ReviewLongClickListener(
    private val owner: ReviewViewHolder,
    private val review: Review,
    private val fragment: BaseFragment
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        owner.onReportClick(review, fragment)
        return true
    }
}
