/*
 * Supplies a ViewPager2 with four tab fragments, picked by page position, each given its id as an
 * ARG_POSITION argument. setItemIds replaces the id list and refreshes the pager, and getItemId
 * and containsItem let FragmentStateAdapter match kept fragments to those ids.
 */
package org.solrito.c7j.rec.view.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeFragmentAdapter(
    fragment: BaseFragment
) : FragmentStateAdapter(fragment) {
    private var items = mutableListOf<Int>()

    fun setItemIds(value: List<Int>) {
        items = value.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Ids arrive as Long but are stored as Int, so the check looks for the Long cut down to an Int
     * in the list.
     */
    override fun containsItem(itemId: Long): Boolean {
        return items.contains(itemId.toInt())
    }

    override fun createFragment(position: Int): Fragment {
        // All four tabs are built on every call though only one is returned, and any position past
        // 3 throws.
        val menuTab = TabMenuFragment::class.java.newInstance()
        val animeTab = TabAnimeFragment::class.java.newInstance()
        val mangaTab = TabMangaFragment::class.java.newInstance()
        val ranobeTab = TabRanobeFragment::class.java.newInstance()
        return when (position) {
            0 -> menuTab.apply { arguments = bundleOf("ARG_POSITION" to items[position]) }
            1 -> animeTab.apply { arguments = bundleOf("ARG_POSITION" to items[position]) }
            2 -> mangaTab.apply { arguments = bundleOf("ARG_POSITION" to items[position]) }
            3 -> ranobeTab.apply { arguments = bundleOf("ARG_POSITION" to items[position]) }
            else -> throw Exception()
        }
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        // A negative position maps to NO_ID rather than indexing the list.
        return if (position < 0) RecyclerView.NO_ID else items[position].toLong()
    }
}
