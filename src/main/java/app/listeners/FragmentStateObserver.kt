/*
 * Updates a screen from Observer emissions, and the constructor's type picks the fragment class
 * and view ids. Type 0 forwards a result list to RandomSearchFragment. Types 1, 2 and 3 read an
 * AuthState and toggle a progress bar and a ZeroDataView on SimilarFragment, TabAnimeFragment and
 * TabMangaFragment, and any other number does the same on TitleDetailsFragment. A type that does
 * not match the fragment's real class throws ClassCastException on the first emission.
 */
package app.listeners

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.titles.AuthState
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment
import org.solrito.c7j.rec.view.fragments.SimilarFragment
import org.solrito.c7j.rec.view.fragments.TabAnimeFragment
import org.solrito.c7j.rec.view.fragments.TabMangaFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment
import org.solrito.c7j.rec.view.ui.view.ZeroDataView

/**
 * One observer class serves five screens, and type selects the fragment and views to update. Type
 * 0 expects a List<Title>, every other type an AuthState.
 */
class FragmentStateObserver(
    val fragment: BaseFragment,
    val type: Int
) : Observer<Any> {
    /**
     * Because of erasure the list cast in type 0 cannot be checked at runtime, so a list of
     * another element type passes here and fails only where its elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when(type) {
            0 -> {
                    RandomSearchFragment.addTitles(fragment as RandomSearchFragment, value as List<SearchResult>)
            }
            1 -> {
                // Every branch from 1 on casts the value to a non-null AuthState, so a null
                // emission throws at this cast.
                val authState = value as AuthState
                with((fragment as SimilarFragment)) {
                    requireView().run {
                        // The progress bar is looked up as nullable, so a layout without it is
                        // tolerated; it is visible only while CONNECTING and GONE in every other
                        // state.
                        val pbSearchByNameResults =
                            findViewById<ProgressBar?>(R.id.pbSearchByNameResult)
                        pbSearchByNameResults?.visibility =
                            if (authState == AuthState.CONNECTING) View.VISIBLE else View.GONE

                        // On FAIL the zero-data view is shown with only the fragment and no
                        // message string. SUCCESS does not change its visibility, so it keeps
                        // whatever the previous state set.
                        if (authState == AuthState.FAIL) {
                            findViewById<ZeroDataView>(R.id.zeroDataSearchByNameResult).visibility =
                                View.VISIBLE
                            findViewById<ZeroDataView>(R.id.zeroDataSearchByNameResult).apply {
                                show(
                                    fragment
                                )
                            }
                        } else if (authState == AuthState.SUCCESS) {
                                // Posting defers the scroll to the top to a later main-looper
                                // pass, after this callback has returned.
                                Handler(Looper.getMainLooper()).post {
                                    findViewById<RecyclerView>(R.id.rvSearchByNameResult).scrollToPosition(0)
                                }
                        }
                        else {
                            // Any state other than FAIL or SUCCESS hides the zero-data view and
                            // cancels an animation attached to it, if there is one.
                            findViewById<ZeroDataView>(R.id.zeroDataSearchByNameResult).animation?.cancel()
                            findViewById<ZeroDataView>(R.id.zeroDataSearchByNameResult).visibility =
                                View.GONE
                        }
                    }
                }
            }
            2 -> {
                with((fragment as TabAnimeFragment)) {
                    val authState = value as AuthState
                    // Unlike the other branches, this one uses the nullable view, so an emission
                    // that arrives after the view is destroyed is skipped instead of throwing from
                    // requireView().
                    view?.run {

                        val progressBar: ProgressBar? = findViewById(R.id.pbTabAnime)
                        progressBar?.visibility =
                            if (authState == AuthState.CONNECTING) View.VISIBLE else View.GONE


                        // Here FAIL only makes the zero-data view visible; show() is not called.
                        if (authState == AuthState.FAIL) {
                            val zeroData: ZeroDataView? = findViewById(R.id.zeroDataAnimeTab)
                            zeroData?.visibility = View.VISIBLE
                        } else {
                            val zeroData: ZeroDataView? = findViewById(R.id.zeroDataAnimeTab)
                            zeroData?.visibility = View.GONE
                            zeroData?.animation?.cancel()
                        }

                    }
                }
            }
            3 -> {
                with((fragment as TabMangaFragment)) {
                    val authState = value as AuthState
                    // requireView() throws IllegalStateException when the fragment has no view, so
                    // this branch expects emissions only while the view exists.
                    requireView().run {
                        val progressBar: ProgressBar? = findViewById(R.id.pbTabManga)
                        progressBar?.visibility =
                            if (authState == AuthState.CONNECTING) View.VISIBLE else View.GONE

                        if (authState == AuthState.FAIL) {
                            // Declaring the view non-null adds a null check, so a layout without
                            // zeroDataMangaTab fails at this assignment.
                            val zeroData: ZeroDataView = findViewById(R.id.zeroDataMangaTab)
                            zeroData.visibility = View.VISIBLE
                        } else {
                            val zeroData: ZeroDataView = findViewById(R.id.zeroDataMangaTab)
                            zeroData.visibility = View.GONE
                            zeroData.animation?.cancel()
                        }

                    }
                }
            }
            else -> {
                // Every type number outside 0 to 3 lands here and is treated as the title-details
                // screen.
                val authState = value as AuthState
                with((fragment as TitleDetailsFragment)) {
                    requireView().run {
                        findViewById<ProgressBar?>(R.id.pbTitleDetails)?.visibility =
                            if (authState == AuthState.CONNECTING) View.VISIBLE else View.GONE

                        if (authState == AuthState.FAIL) {
                            findViewById<ZeroDataView>(R.id.zeroDataTitleDetails).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<ZeroDataView>(R.id.zeroDataTitleDetails).visibility =
                                View.GONE
                            findViewById<ZeroDataView>(R.id.zeroDataTitleDetails).animation?.cancel()
                        }

                    }
                }
            }
        }
    }
}
