/*
 * Hosts a by-name search screen: a text field above a ViewPager2 of three result tabs, with a tab
 * strip linked to the pager. Three events send the current query to every
 * SearchByNameResultFragment found among the children of the parent manager's fragments: an edit
 * to the field, a page change and the creation of the view. When the query is one character or
 * shorter, those tabs are cleared instead. The query itself lives in the shared companion state of
 * SearchByNameResultFragment, which search() sets and which this screen reads and clears,
 * including on back press.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.listeners.FragmentClickDispatcher
import app.listeners.SearchTabConfigurator
import app.session.UiUtils
import com.google.android.material.tabs.TabLayoutMediator
import org.solrito.c7j.rec.R

class SearchByNameFragment : BaseFragment(R.layout.frag_search_by_name) {

    companion object {
        /**
         * Zero-based tab opened when the screen gets no arguments at all.
         */
        const val DEFAULT_TAB_INDEX = 0
    }

    private lateinit var searchByNamePagerAdapter: SearchByNameFragmentAdapter

    override fun onResume() {
        super.onResume()

        val input = requireView().findViewById<EditText>(R.id.etSearchInput)
        UiUtils.selectTextDelayed(input)

    }

    override fun onStop() {
        super.onStop()

        // Hides the keyboard whenever the screen stops, so it does not stay open over the next
        // screen.
        UiUtils.hideKeyboard(activity!!)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchByNamePagerAdapter = SearchByNameFragmentAdapter(this)
        // Each item is a tab's stable id and also its ARG_POSITION, so the tabs are 0, 1 and 2,
        // and they search types 1, 2 and 3.
        searchByNamePagerAdapter.setItems(listOf(0, 1, 2))

        requireView().findViewById<ViewPager2>(R.id.searchByNamePager).apply {
            adapter = searchByNamePagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Runs on each page change and re-sends the stored query unforced to every
                // existing tab; search() skips tabs that already hold that query, so only tabs
                // showing other text reload.
                override fun onPageSelected(position: Int) {
                    // When the page is selected
                    // if we have actual query, fill it

                    if (SearchByNameResultFragment.getCurrentQuery().length > 1) {
                        // tabNumIndex starts at 1 and goes up by one for each result fragment
                        // found; a tab searches its own type all the same (see search).
                        var tabNumIndex = 1
                        // Walks the children of every fragment in the parent manager, so it finds
                        // this screen's own pager tabs and also any result fragment held by a
                        // sibling; tabs the pager has not created yet are not found.
                        for (fragment in parentFragmentManager.fragments) {
                            for (childFragment in fragment.childFragmentManager.fragments) {
                                if (childFragment is SearchByNameResultFragment) {
                                    childFragment.search(
                                            SearchByNameResultFragment.getCurrentQuery(),
                                            tabNumIndex,
                                            false
                                    )
                                    tabNumIndex ++
                                }
                            }
                        }
                    } else {
                        if (SearchByNameResultFragment.getCurrentQuery().length <= 1) {
                            for (fragment in parentFragmentManager.fragments) {
                                for (childFragment in fragment.childFragmentManager.fragments) {
                                    if (childFragment is SearchByNameResultFragment) {
                                        childFragment.clearResults()
                                    }
                                }
                            }
                        }
                    }

                }
            })
            // Leaves a 300 pixel gap between neighbouring pages while they scroll.
            requireView().findViewById<ViewPager2>(R.id.searchByNamePager)
                    .setPageTransformer(MarginPageTransformer(300))
            // Opens without a scroll animation on the tab of the type passed in (1 anime, 2 manga,
            // 3 ranobe), else on the first.
            setCurrentItem(arguments?.getInt("ARG_SEARCH_TYPE", DEFAULT_TAB_INDEX + 1)?.minus(1) ?: DEFAULT_TAB_INDEX, false)
            requireView().findViewById<ViewPager2>(R.id.searchByNamePager).isUserInputEnabled = true
        }

        // Links the tab strip to the pager, and SearchTabConfigurator sets up each tab. The
        // attach() call needs the pager's adapter, which is set above, to be in place already.
        TabLayoutMediator(
                requireView().findViewById(R.id.searchByNameTabs),
                requireView().findViewById(R.id.searchByNamePager),
                SearchTabConfigurator(this)
        ).attach()

        // if we have actual query,  force fill it
        if (SearchByNameResultFragment.getCurrentQuery().length > 1) {
            // Forced, so tabs that already hold this query still search again, as when the view is
            // recreated; a tab created later runs the query itself in its own onViewCreated.
            var tabNumIndex = 1
            for (fragment in parentFragmentManager.fragments) {
                for (childFragment in fragment.childFragmentManager.fragments) {
                    if (childFragment is SearchByNameResultFragment) {
                        childFragment.search(
                                SearchByNameResultFragment.getCurrentQuery(),
                                tabNumIndex,
                                true
                        )
                        tabNumIndex ++
                    }
                }
            }
        }

        // prepare on-input logic
        val input = requireView().findViewById<EditText>(R.id.etSearchInput)
        input.addTextChangedListener(
                object : TextWatcher {

                    // Runs after every edit. With two or more characters, each tab gets the text
                    // unforced, and any tab already showing it skips the call.
                    override fun afterTextChanged(s: Editable) {
                        if (s.length > 1) {
                            var tabNumIndex = 1
                            for (fragment in parentFragmentManager.fragments) {
                                for (childFragment in fragment.childFragmentManager.fragments) {
                                    if (childFragment is SearchByNameResultFragment) {
                                        childFragment.search(s.toString(),
                                                tabNumIndex,
                                                false
                                        )
                                        tabNumIndex ++
                                    }
                                }
                            }
                        } else {
                            // clear all fragments
                            if (s.length <= 1) {
                                // Clearing the shared query stops tabs created later and the
                                // page-change callback from running the old text again.
                                SearchByNameResultFragment.clearCurrentQuery()
                                for (fragment in parentFragmentManager.fragments) {
                                    for (childFragment in fragment.childFragmentManager.fragments) {
                                        if (childFragment is SearchByNameResultFragment) {
                                            childFragment.clearResults()
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Unused; TextWatcher requires this method and onTextChanged to be present.
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    }
                }
        )

        // handle system back
        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner
        )
        {
            // Clears the shared query so the next visit to this screen starts empty. The callback
            // then removes itself before calling onBackPressed, so the dispatcher hands the press
            // to the next handler instead of returning here.
            SearchByNameResultFragment.clearCurrentQuery()
            this.remove()
            activity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.btnSearchByNameClear).setOnClickListener(FragmentClickDispatcher(this, 1))

    }

}
