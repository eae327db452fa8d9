package org.solrito.c7j.rec.view.fragments

import android.view.View
import app.dialog.DialogController

/**
 * Click listener for fragments
 */
class FragmentClickListener(
    val fragment: BaseFragment,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each type assumes a specific fragment class, and the cast throws on a mismatch. Every
        // type other than 0 and 1 takes the last branch.
        when (type) {
            // This handles hentai clicks in the GenresPickerFragment
            // / <brief> Opens hentai dialog
            0 -> (fragment as GenresPickerFragment).dialogController.showDialog(
                DialogController.DialogType.HENTAI,
                GenresPickerFragment.GenresPickerDialogListener(fragment)
            )

            1 -> (fragment as RandomSearchFragment).onRanobeChipClick(v)

            else -> (fragment as TitleDetailsFragment).onScreenShotsClick()
        }
    }
}
