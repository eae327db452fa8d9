/*
 * When the dialog this listens to is cancelled, saves chipLastYears' count to the session store
 * under KEY_RANDOM_LAST_YEAR.
 */
package app.listeners

import android.content.DialogInterface
import app.session.SessionStore
import org.solrito.c7j.rec.view.fragments.RandomSearchFragment

class RandomSearchCancelListener(
    private val fragment: RandomSearchFragment
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        SessionStore.putValue("KEY_RANDOM_LAST_YEAR", fragment.chipLastYears.count)
    }
}
