/*
 * Supplies the three result tabs of the by-name search pager. Each tab is a
 * SearchByNameResultFragment whose ARG_POSITION is the list item at its position. The items also
 * serve as stable ids, so containsItem and getItemId let FragmentStateAdapter keep or drop saved
 * tab fragments when setItems replaces the list.
 */
package org.solrito.c7j.rec.view.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

class SearchByNameFragmentAdapter(fragment: BaseFragment) : FragmentStateAdapter(fragment) {

    private var items: List<Int> = ArrayList()

    fun setItems(items: List<Int>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    override fun containsItem(itemId: Long): Boolean {
        return items.contains(itemId.toInt())
    }

    /**
     * Only positions 0 to 2 are handled, so a list of more than three items throws once the pager
     * asks for a fourth page.
     */
    override fun createFragment(position: Int): Fragment {
        val frag: Fragment

        when (position) {
            0 -> {
                frag = SearchByNameResultFragment()
                frag.arguments = bundleOf("ARG_POSITION" to items[position])
            }
            1 -> {
                frag = SearchByNameResultFragment()
                frag.arguments = bundleOf("ARG_POSITION" to items[position])
            }
            2 -> {
                frag = SearchByNameResultFragment()
                frag.arguments = bundleOf("ARG_POSITION" to items[position])
            }
            else -> throw Exception("Unexpected Tab type at createFragment() of SearchByNameFragmentAdapter")
        }

        return frag
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Negative positions have no item, so they report RecyclerView.NO_ID rather than indexing
        // the list.
        if (position < 0) return RecyclerView.NO_ID
        return items[position].toLong()
    }

}
