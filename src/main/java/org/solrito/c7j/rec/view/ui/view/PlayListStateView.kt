/*
 * Text view with a top icon that shows one of four list states, plus a checked flag that restyles
 * it. setStatus stores the state and puts that state's icon in place. setChecked sets the text
 * color, the background and a tint on the current state's icon only. Because the tint is applied
 * per icon and only inside setChecked, call setStatus before setChecked; otherwise a newly shown
 * icon keeps whatever tint it last had.
 */
package org.solrito.c7j.rec.view.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import org.solrito.c7j.rec.R

class PlayListStateView : AppCompatTextView {
    enum class PlayListStatus {
        WANT,
        WATCHING,
        WATCHED,
        DROPPED
    }

    private var checked = false
    /**
     * Defaults to WANT, but no icon is placed until setStatus runs, so calling setChecked before
     * that tints wantIcon without showing it.
     */
    private var status = PlayListStatus.WANT

    /**
     * The four icons are loaded once and reused, so a tint set on one of them persists across
     * later setStatus calls.
     */
    private lateinit var wantIcon: Drawable
    private lateinit var watchingIcon: Drawable
    private lateinit var watchedIcon: Drawable
    private lateinit var droppedIcon: Drawable

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, 0) {
        // Each icon is wrapped with DrawableCompat so setTint works on every API level. If a
        // resource fails to load, !! throws during inflation.
        wantIcon = DrawableCompat.wrap(
            AppCompatResources.getDrawable(context, R.mipmap.baseline_playlist_add_check_black_36dp)!!
        )
        watchingIcon = DrawableCompat.wrap(
            AppCompatResources.getDrawable(context, R.mipmap.baseline_play_arrow_black_36dp)!!
        )
        watchedIcon = DrawableCompat.wrap(
            AppCompatResources.getDrawable(context, R.mipmap.baseline_done_all_black_36dp)!!
        )
        droppedIcon = DrawableCompat.wrap(
            AppCompatResources.getDrawable(context, R.mipmap.baseline_clear_black_36dp)!!
        )
    }

    fun setStatus(newStatus: PlayListStatus) {
        status = newStatus
        when(status) {
            PlayListStatus.WANT -> {
                // The icon goes in the top slot only, sized to the drawable's intrinsic bounds,
                // and the other three slots are cleared.
                setCompoundDrawablesWithIntrinsicBounds(null, wantIcon, null, null)
            }

            PlayListStatus.WATCHING -> {
                setCompoundDrawablesWithIntrinsicBounds(null, watchingIcon, null, null)
            }

            PlayListStatus.WATCHED -> {
                setCompoundDrawablesWithIntrinsicBounds(null, watchedIcon, null, null)
            }

            PlayListStatus.DROPPED -> {
                setCompoundDrawablesWithIntrinsicBounds(null, droppedIcon, null, null)
            }
        }
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked

        if(checked) {
            setTextColor(ContextCompat.getColor(context, R.color.color_chip_text_checked))
            background = ContextCompat.getDrawable(context, R.drawable.background_playlist_btn_checked)

            // This clears any view-level tint list on the compound drawables. The property exists
            // only from API 23, hence the version check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                compoundDrawableTintList = null
            }

            // The checked branch tints the current icon with color_background and the unchecked
            // branch uses color_chip_frame_unchecked. For example, status WATCHED followed by
            // setChecked(true) recolors only watchedIcon.
            when(status) {
                PlayListStatus.WANT -> {
                    DrawableCompat.setTint(wantIcon, ContextCompat.getColor(context, R.color.color_background))
                }

                PlayListStatus.WATCHING -> {
                    DrawableCompat.setTint(watchingIcon, ContextCompat.getColor(context, R.color.color_background))
                }

                PlayListStatus.WATCHED -> {
                    DrawableCompat.setTint(watchedIcon, ContextCompat.getColor(context, R.color.color_background))
                }

                PlayListStatus.DROPPED -> {
                    DrawableCompat.setTint(droppedIcon, ContextCompat.getColor(context, R.color.color_background))
                }
            }

        } else {
            setTextColor(ContextCompat.getColor(context, R.color.color_chip_text_unchecked))
            background = ContextCompat.getDrawable(context, R.drawable.background_playlist_btn_unchecked)

            // Unlike the checked branch, this branch leaves the view-level tint list as it is.
            when(status) {
                PlayListStatus.WANT -> {
                    DrawableCompat.setTint(wantIcon, ContextCompat.getColor(context, R.color.color_chip_frame_unchecked))
                }

                PlayListStatus.WATCHING -> {
                    DrawableCompat.setTint(watchingIcon, ContextCompat.getColor(context, R.color.color_chip_frame_unchecked))
                }

                PlayListStatus.WATCHED -> {
                    DrawableCompat.setTint(watchedIcon, ContextCompat.getColor(context, R.color.color_chip_frame_unchecked))
                }

                PlayListStatus.DROPPED -> {
                    DrawableCompat.setTint(droppedIcon, ContextCompat.getColor(context, R.color.color_chip_frame_unchecked))
                }
            }
        }
    }

    fun isChecked() = checked
}
