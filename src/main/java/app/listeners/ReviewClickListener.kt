package app.listeners

import android.view.View
import app.ui.holders.ReviewViewHolder
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

/**
 * For type 0, data is the description String and title a Title. Otherwise fragment is a
 * ReviewViewHolder, data a Review and title the hosting BaseFragment.
 */
class ReviewClickListener(val fragment: Any, val data: Any?, val title: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0 -> {
                TitleDetailsFragment.onDescriptionExpandClick(fragment as TitleDetailsFragment, data as String, title as Title, view)
            }
            else -> {
                (fragment as ReviewViewHolder).onReportClick(data as Review, title as BaseFragment)
            }
        }
    }
}
