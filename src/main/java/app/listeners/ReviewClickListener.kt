package app.listeners

import android.view.View
import app.ui.holders.ReviewViewHolder
import org.solrito.c7j.rec.data.model.Review
import org.solrito.c7j.rec.data.model.Title
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

/**
 * For type 0, target is the TitleDetailsFragment, data the description String and extra a Title.
 * Otherwise target is a ReviewViewHolder, data a Review and extra the hosting BaseFragment.
 */
class ReviewClickListener(val target: Any, val data: Any?, val extra: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0 -> {
                TitleDetailsFragment.onDescriptionExpandClick(target as TitleDetailsFragment, data as String, extra as Title, view)
            }
            else -> {
                (target as ReviewViewHolder).onReportClick(data as Review, extra as BaseFragment)
            }
        }
    }
}
