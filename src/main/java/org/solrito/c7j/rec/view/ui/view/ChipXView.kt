/*
 * Text chip with a two-state checked flag. toggle() flips the flag and setChecked() sets it
 * directly; both swap the text color and background drawable between the checked and unchecked
 * resources, so the look always follows the last call.
 */
package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.solrito.c7j.rec.R

class ChipXView : TextView {
    /**
     * Starts false, but no colors are applied at construction, so the chip shows its XML styling
     * until toggle() or setChecked() runs for the first time.
     */
    private var checked = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs,0, style)

    fun toggle() {
        // The flag is tested before it flips, so a chip that is currently false gets the checked
        // color and background and then becomes true.
        if(!(checked)) {
            setTextColor(ContextCompat.getColor(context, R.color.color_chip_text_checked))
            background = ContextCompat.getDrawable(context, R.drawable.background_chip_checked)

            checked = true
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.color_chip_text_unchecked))
            background = ContextCompat.getDrawable(context, R.drawable.background_chip_unchecked)

            checked = false
        }
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked

        if(checked) {
            setTextColor(ContextCompat.getColor(context, R.color.color_chip_text_checked))
            background = ContextCompat.getDrawable(context, R.drawable.background_chip_checked)
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.color_chip_text_unchecked))
            background = ContextCompat.getDrawable(context, R.drawable.background_chip_unchecked)
        }
    }

    fun isChecked() = checked
}

/** Property form of isChecked()/setChecked() for Kotlin callers. */
var ChipXView.isChecked: Boolean
    get() = isChecked()
    set(value) = setChecked(value)
