package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.listeners.TargetClickListener
import app.listeners.TitleShareListener
import chips.ChipPlusClickListener
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.BaseActivity

/**
 * @brief Chip for combining both counting and checkboxes
 * Has additional + and - buttons for manual modification
 */
class ChipXPlusMinusView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    // / <brief> Current counter value of the chip, read by the parent to get the value provided by this chip
    var count = 0
        /**
         * Only this class and its companion handlers can change the count.
         */
        private set

    // / <brief> Whether this view has been checked, used for coloring
    private var checked = false

    // / <brief> Standard toggle method
    fun toggleChecked() {
        // This flips the state and repaints the text, the background and both button tints. Unlike
        // setChecked, it takes no argument.
        checked = !checked
        if(checked) {
            (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_checked
                )
            )

            (findCachedView(R.id.layoutChipPlusMinus) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_checked
                )

            // The plus and minus icons take the same tint as the text, so the whole chip shows one
            // state.
            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipPlus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_chip_text_checked
                    )
                )
            ) // PLUS button
            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipMinus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_chip_text_checked
                    )
                )
            ) // MINUS button

        } else {
            (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_unchecked
                )
            )

            (findCachedView(R.id.layoutChipPlusMinus) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_unchecked
                )

            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipPlus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_chip_text_unchecked
                    )
                )
            ) // PLUS button
            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipMinus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.color_chip_text_unchecked
                    )
                )
            ) // MINUS button
        }
    }

    /**
     * @brief Initializes this + minus view
     * @param activity
     * Activity hosting the view
     * @param count
     * Current state of counts
     * @param label
     * Label to display with the number
     * @param labelList
     * Optional argument that decides what list of string constants to use. If not provided, increments and decrements will just change the number.
     * @param limit
     * Whether the count is capped at 50 when incremented
     */
    fun bindChip(
        activity: BaseActivity,
        count: Int,
        label: String,
        labelList: List<String>?,
        limit: Boolean
    ) {
        // Inflating with this view as root attaches the layout as its children, so every
        // findCachedView call below depends on this running first. A lookup made earlier returns
        // null, and getOrPut does not keep a null, so it retries later.
        val inflater: LayoutInflater =
            activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(
            R.layout.view_chipxplusminus,
            this
        )

        // Setting count
        this.count = count


        // Without a list, the number goes through the label's format string. With a list, count
        // picks entry count % size; for example, count 5 over 4 entries shows index 1. An empty
        // list makes that modulo throw.
        if(labelList == null) {
            // If a label list wasn't provided, just update the counter with the regular method

            // Special case for years, which uses plurals
            if(label == resources.getString(R.string.tuner_time_last_years)) {
                (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    resources.getQuantityString(R.plurals.plurals_years, count, count)
            } else {
                (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    String.format(label, count)
            }

            // Trigger a click if the chip isn't checked yet
            if(!checked) {
                // checked starts false, so the first bind always fires the chip's click listener.
                // callOnClick does nothing when no listener is set.
                callOnClick()
            }

            // Increment listener
            (findCachedView(R.id.btnChipPlus) as ImageView).setOnClickListener(
                ChipPlusClickListener(
                    limit,
                    this,
                    label,
                    activity
                )
            )

            // Decrement listener
            (findCachedView(R.id.btnChipMinus) as ImageView).setOnClickListener(
                TargetClickListener(
                    this,
                    label,
                    1
                )
            )

        } else {
            // If a label list was provided, handle the counter accordingly
            (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                labelList[count % labelList.size]

            // Increment listener
            (findCachedView(R.id.btnChipPlus) as ImageView).setOnClickListener(
                TitleShareListener(this, labelList, 1)
            )

            // Decrement listener
            (findCachedView(R.id.btnChipMinus) as ImageView).setOnClickListener(
                OnClickListener { decrementFromList(this, labelList) }
            )
        }
    }

    // / <brief> Updates the count and the display of the + minus chip
    fun updateText(count: Int, label: String, labelList: List<String>?) {
        // This sets the count as given, with none of the bounds the plus and minus handlers apply,
        // and fires no click.
        this.count = count
        // Special case for years, which uses plurals
        if(labelList == null) {
            // The year label uses plurals so the word agrees with the number. count is passed
            // twice: once to pick the form and once as the format argument.
            if(label == resources.getString(R.string.tuner_time_last_years)) {
                (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    resources.getQuantityString(R.plurals.plurals_years, count, count)
            } else {
                (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    String.format(label, count)
            }
        } else {
            (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                labelList[count % labelList.size]
        }
    }

    // Handlers used by the + and - button listeners
    companion object {
        /**
         * @param hasLimit specifies whether the count is capped at 50
         * @param chip The chip to be affected by the listener
         * @param label Used to determine which text constant to use
         * @param activity Hosting activity
         */
        fun increment(
            hasLimit: Boolean,
            chip: ChipXPlusMinusView,
            label: String,
            activity: BaseActivity
        ) {
            // With the limit on, 50 is the ceiling. Pressing plus at 50 keeps 50 but still redraws
            // and still fires the click.
            if(hasLimit && chip.count < 50) {
                chip.count++
            } else if(!hasLimit) {
                chip.count++
            }

            // Special case for years, which uses plurals
            if(label == activity.getString(R.string.tuner_time_last_years)) {
                (chip.findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    chip.resources.getQuantityString(
                        R.plurals.plurals_years,
                        chip.count,
                        chip.count
                    )
            } else {
                (chip.findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    String.format(label, chip.count)
            }
            // Trigger a click if the chip isn't checked yet
            if(!chip.checked) {
                chip.callOnClick()
            }
        }

        /**
         * @param chip The '+/-' layout to be affected by the listener
         * @param label Used to determine which text constant to use
         */
        fun decrement(chip: ChipXPlusMinusView, label: String) {
            // 1 is the floor, so minus at 1 keeps 1. A count bound below 1 is left as it is.
            if(chip.count > 1) {
                chip.count--
            }

            // Special case for years, which uses plurals
            if(label == chip.resources.getString(R.string.tuner_time_last_years)) {
                (chip.findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    chip.resources.getQuantityString(
                        R.plurals.plurals_years,
                        chip.count,
                        chip.count
                    )
            } else {
                (chip.findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                    String.format(label, chip.count)
            }

            // Trigger a click if the chip isn't checked yet
            if(!chip.checked) {
                chip.callOnClick()
            }
        }

        // / <brief> This increments a button when the chip has a constant list of strings
        fun incrementFromList(chip: ChipXPlusMinusView, labelList: List<String>) {
            // There is no upper bound here; the modulo wraps the display. For example, with 3
            // entries, count 2 becomes 3 and shows index 0.
            chip.count++

            (chip.findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                labelList[chip.count % labelList.size]

            // Trigger a click if the chip isn't checked yet
            if(!chip.checked)
                chip.callOnClick()
        }

        // / <brief> This decrements a button when the chip has a constant list of strings
        fun decrementFromList(chip: ChipXPlusMinusView, labelList: List<String>) {
            // At 1 or below, the count jumps to size, which shows index 0 (size % size). With 3
            // entries, minus from 1 goes to 3 and shows the first entry.
            if(chip.count > 1)
                chip.count--
            else
                chip.count = labelList.size

            (chip.findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).text =
                labelList[chip.count % labelList.size]

            // Trigger a click if the chip isn't checked yet
            if(!chip.checked)
                chip.callOnClick()
        }
    }

    /**
     * Sets the checked state (null counts as unchecked) and updates the colors
     */
    fun setChecked(value: Boolean?) {
        // This sets the state directly and never calls the chip's click listener.
        checked = value ?: false
        if(checked) {
            (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_chip_text_checked
                )
            )

            (findCachedView(R.id.layoutChipPlusMinus) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_checked
                )

            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipPlus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.color_chip_text_checked
                    )
                )
            ) // PLUS button
            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipMinus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.color_chip_text_checked
                    )
                )
            ) // MINUS button

        } else {
            (findCachedView(R.id.tvChipPlusMinus) as AppCompatTextView).setTextColor(
                ContextCompat.getColor(
                    context, R.color.color_chip_text_unchecked
                )
            )

            (findCachedView(R.id.layoutChipPlusMinus) as LinearLayout).background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.background_chip_unchecked
                )

            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipPlus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.color_chip_text_unchecked
                    )
                )
            ) // PLUS button
            ImageViewCompat.setImageTintList(
                (findCachedView(R.id.btnChipMinus) as ImageView),
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context, R.color.color_chip_text_unchecked
                    )
                )
            ) // MINUS button
        }
    }

    fun isChecked(): Boolean {
        return checked
    }

    // / <brief> 'Global' cache for quick recall of view IDs
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * @brief Finds a view by its ID, and puts it into the cache for quick reuse in the future
     * @param id
     * ID of the view to be retrieved
     * @return
     * Returns the View corresponding to an ID
     */
    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }
}
