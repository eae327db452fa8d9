/*
 * Labels search tabs from the home tab names array, skipping its first entry. For example, tab
 * position 0 gets element 1 and position 2 gets element 3.
 */
package app.listeners

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.SearchByNameFragment

class SearchTabConfigurator(private val fragment: SearchByNameFragment) :
    TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text =
            fragment.resources.getStringArray(R.array.home_tab_names)[position + SEARCH_TABS_ADJUSTMENT]
    }

    companion object {
        private const val SEARCH_TABS_ADJUSTMENT = 1
    }
}
