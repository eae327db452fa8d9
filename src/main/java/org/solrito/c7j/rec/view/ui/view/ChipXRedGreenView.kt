package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import org.solrito.c7j.rec.R

/**
 * Chip that cycles through unselected, green and red states
 */
class ChipXRedGreenView : AppCompatTextView {

    // / <brief> State of the chip, 0 = unselected, 1 = green, 2 = red
    private var state: Int = 0

    companion object {
        const val GREEN = 1
        const val RED = 2
    }

    /**
     * This delegates to the three-argument constructor, which leaves state at -1. Cycling once
     * more gives (-1 + 1) % 3 = 0, so the chip starts unselected.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        cycleState()
    }

    /**
     * defStyle is not passed on; super always receives 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        0
    ) {
        // This cycle paints state 1 (green), then state is set to -1 without a repaint, so the
        // next cycleState shows 0.
        cycleState()
        state = -1
    }

    /**
     * @brief Updates the chip to display the state provided
     * @param newState
     * new state of the chip, represented by an integer from 0 to 2
     */
    fun applyState(newState: Int) {
        // Any value other than 0, 1 or 2 is stored as it is but drawn like 0.
        state = newState
        if(state == 0) {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_unchecked
                )
            )

            background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_unchecked
                )
        } else if(state == GREEN) {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_checked
                )
            )

            background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_green
                )
        } else if(state == RED) {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_checked
                )
            )

            background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_red
                )
        } else {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_unchecked
                )
            )

            background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_unchecked
                )
        }
    }

    // / <brief> Allows the state of the chip to be cycled through
    fun cycleState() {
        // The cycle runs 0 -> 1 -> 2 -> 0. Kotlin's % keeps the dividend's sign, so a stored value
        // below -1 can stay negative; for example, -5 becomes -1.
        state = (state + 1) % 3

        applyState(state)
    }

    // / <brief> Returns the current state of the chip for external functions to reference
    fun getState(): Int {
        return state
    }
}
