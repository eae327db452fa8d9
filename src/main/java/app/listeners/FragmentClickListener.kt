package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.fragments.TabRanobeFragment

/**
 * Type 0 expects a RandomSearchFragment. Any other type expects a TabRanobeFragment, whose "search
 * by" button opens the search tuner, or the cast throws on click.
 */
class FragmentClickListener(val fragment: BaseFragment, val type: Int) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                RandomSearchFragment.onMangaChipClick(fragment as RandomSearchFragment, view)
            }
            else -> {
                (fragment as TabRanobeFragment).navigateToSearchTuner()
            }
        }
    }
}
