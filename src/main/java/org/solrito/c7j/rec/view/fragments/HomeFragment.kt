package org.solrito.c7j.rec.view.fragments

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.dialog.DialogController
import app.dialog.DialogListener
import java.util.Locale
import kotlinx.android.synthetic.main.frag_home.*
import org.solrito.c7j.rec.R
import app.session.SessionStore
import app.viewmodel.UserRatesViewModel
import app.viewmodel.UserViewModel

class HomeFragment : BaseFragment(R.layout.frag_home) {
    lateinit var homePagerAdapter: HomeFragmentAdapter

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Item ids 0 to 3 are also the tab positions: getItemId returns them, and
        // TabLayoutMediator labels tabs by position, so order and values must stay in step.
        homePagerAdapter = HomeFragmentAdapter(this).apply {
            setItemIds(
                listOf(
                    // menu
                    0,
                    // anime
                    1,
                    // manga
                    2,
                    // ranobe
                    3
                )
            )
        }

        homePager.apply {
            adapter = homePagerAdapter
            // Registered before setCurrentItem so the initial jump also updates the search button.
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // the search button is hidden on the first tab
                    if (position == 0) {
                        fabSearch.visibility = View.GONE
                    } else {
                        fabSearch.visibility = View.VISIBLE
                    }
                }
            })
            setPageTransformer(MarginPageTransformer(300))
            // getInt yields 0 for a missing key, so the anime tab (1) is the default only when no
            // arguments exist at all. No smooth scroll on open.
            setCurrentItem((arguments?.getInt("ARG_POSITION")) ?: 1, false)
        }
        homePager.isUserInputEnabled = true

        TabLayoutMediator(homeTabs, homePager) { tab, position ->
            val isRussian = Locale.getDefault().language == "ru"
            tab.text = when (position) {
                1 -> if (isRussian) "Аниме" else "Anime"
                2 -> if (isRussian) "Манга" else "Manga"
                3 -> if (isRussian) "Ранобэ" else "Ranobe"
                else -> if (isRussian) "Меню" else "Menu"
            }
        }.attach()

        fabSearch.setOnClickListener { findNavController().navigate(R.id.searchFragment) }

        val userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        val ratesViewModel = ViewModelProvider(this)[UserRatesViewModel::class.java]

        maybeShowLimitedEnglishSupportDialog()
    }

    // Coming back (or made again), ViewPager2 restores the page it showed after the jump in
    // onViewCreated, without telling its page callbacks, and goes on waiting to reach the jump's
    // page: tapped later, that page would not be told either. Going to the jump's page and then to
    // the restored one through the pager tells them, so the tab bar and the search button follow.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val restored = homePager.currentItem
        homePager.setCurrentItem((arguments?.getInt("ARG_POSITION")) ?: 1, false)
        homePager.setCurrentItem(restored, false)
    }

    // once, non-Russian users are offered the system language settings
    private fun maybeShowLimitedEnglishSupportDialog() {
        // Only non-Russian locales see this dialog, at most once per stored flag.
        if (Locale.getDefault().language != "ru" && !SessionStore.getBoolean(
                "KEY_ENGLISH_DIALOG_ONCE_SHOWN"
            )
        ) {
            // The flag is stored before showing, so dismissing or never choosing an option still
            // counts as shown.
            SessionStore.putValue("KEY_ENGLISH_DIALOG_ONCE_SHOWN", true)
            dialogController.showDialog(DialogController.DialogType.ENGLISH,
                object : DialogListener {
                    override fun onOption3() = Unit

                    override fun onOption2() = Unit

                    // the first option opens the language settings, the second closes
                    override fun onOption1() {
                        try {
                            // The request code is 0.
                            startActivityForResult(
                                Intent(Settings.ACTION_LOCALE_SETTINGS), 0
                            )
                        } catch (e: Exception) {
                            // no language settings screen available
                        }
                    }

                    override fun onOption4() = Unit
                })
        }
    }
}
