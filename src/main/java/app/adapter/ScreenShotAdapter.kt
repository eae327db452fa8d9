/*
 * Shows a list of screenshots: each row inflates vh_screenshot into a ScreenshotViewHolder, which
 * gets the opensGallery flag once at creation and the screenshot and fragment on every bind.
 * setScreenShots swaps in a new list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.ScreenshotViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.view.fragments.BaseFragment

/**
 * opensGallery is handed to every row: the title page's strip uses it to open the gallery on a tap.
 */
class ScreenShotAdapter(
    private val fragment: BaseFragment,
    private var screenShots: List<ScreenShot>,
    private val opensGallery: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the list; a notify call must follow.
     */
    fun setScreenShots(screenShots: List<ScreenShot>) {
        this.screenShots = screenShots
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ScreenshotViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vh_screenshot, parent, false),
            opensGallery
        )

    /**
     * position must be below getItemCount(); the list field is read at each bind, so a swapped
     * list is used on the next bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ScreenshotViewHolder).bind(screenShots[position], fragment)
    }

    override fun getItemCount(): Int = screenShots.size
}
