/*
 * Ties the cancel event of the user list's filter sheet to UserRatesFragment by passing the
 * fragment held at construction to its static reload check.
 */
package app.listeners

import android.content.DialogInterface
import org.solrito.c7j.rec.view.fragments.UserRatesFragment

class UserRatesSheetCancelListener(
    private val fragment: UserRatesFragment
) : DialogInterface.OnCancelListener {
    /**
     * Closing the filter sheet reloads the list if a chip changed while it was open.
     */
    override fun onCancel(dialog: DialogInterface?) {
        UserRatesFragment.reloadIfChanged(fragment)
    }
}
