package chips

import android.view.View
import org.solrito.c7j.rec.view.BaseActivity
import org.solrito.c7j.rec.view.ui.view.ChipXPlusMinusView

/**
 * The "+" button of a counting chip. hasLimit caps the count at 50.
 */
class ChipPlusClickListener(
    private val hasLimit: Boolean,
    private val chip: ChipXPlusMinusView,
    private val label: String,
    private val activity: BaseActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ChipXPlusMinusView.increment(hasLimit, chip, label, activity)
    }
}
