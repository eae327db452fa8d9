package app.listeners

import android.view.View
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.fragments.SearchTunerFragment
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView
import org.solrito.c7j.rec.view.ui.view.ChipXView

class TunerSeasonChipClickListener(
    private val fragment: SearchTunerFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // Mirror of the year listener. v is the season chip. The year chip is set from the
            // season chip before v is toggled, so both end the same: season unchecked leads to year
            // true, then season true. Kind 1 handles manga type, and every other kind goes to
            // onOrderChipClicked.
            K_TUNER_SEASON -> {
                fragment.apply {
                    // Year chip gets checked only while the season chip is unchecked
                    if (!(findCachedViewById(R.id.tunerChipSeason) as ChipXPlusMinusView).isChecked())
                        (findCachedViewById(R.id.tunerChipYear) as ChipXPlusMinusView).setChecked(true)
                    else (findCachedViewById(R.id.tunerChipYear) as ChipXPlusMinusView).setChecked(false)
                    // Toggle the clicked chip and uncheck the all-time and last-years chips
                    (v as ChipXPlusMinusView).toggleChecked()
                    (findCachedViewById(R.id.tunerChipAllTime) as ChipXView).setChecked(false)
                    (findCachedViewById(R.id.tunerChipLastYears) as ChipXPlusMinusView).setChecked(false)
                }
            }

            K_TUNER_MANGA_TYPE -> SearchTunerFragment.onMangaTypeClicked(fragment, v)

            else -> SearchTunerFragment.onOrderChipClicked(fragment, v)
        }
    }

    companion object {
        private const val K_TUNER_SEASON = 0
        private const val K_TUNER_MANGA_TYPE = 1
    }
}
