/*
 * Loads a single screenshot into a row image from the session host joined by a slash to the
 * screenshot's original path, center-cropped with rounded corners and shown with a cross-fade.
 * Holders created with opensGallery also make the row open the title page's screenshots gallery.
 */
package app.ui.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.view.fragments.BaseFragment
import org.solrito.c7j.rec.view.fragments.TitleDetailsFragment

/**
 * opensGallery is fixed for the life of the holder and decides whether a tap opens the gallery.
 */
class ScreenshotViewHolder(
    view: View,
    private val opensGallery: Boolean
) : RecyclerView.ViewHolder(view) {

    private val image = itemView.findViewById<ImageView>(R.id.ivVhScreenshot)

    fun bind(
        screenshot: ScreenShot?,
        fragment: BaseFragment
    ) {
        // A null screenshot returns early, so the image and any click listener from a previous
        // bind stay on the recycled row.
        if (screenshot == null) {
            return
        }

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // bitmap; Glide's RoundedCorners radius is in pixels.
        val options = RequestOptions()
            .transform(
                CenterCrop(),
                RoundedCorners(8)
            )
        val builder = DrawableCrossFadeFactory.Builder()
        builder.setCrossFadeEnabled(true)
        val config = builder.build()
        Glide.with(fragment)
            .load(
                StringBuilder()
                    .append(SessionStore.host).append("/")
                    .append(screenshot.original)
                    .toString()
            )
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade(config))
            .into(image)

        // The title page's strip opens the screenshots gallery.
        if (opensGallery) {
            // The cast assumes a gallery-opening holder is only bound with a TitleDetailsFragment;
            // any other fragment makes the tap throw ClassCastException.
            itemView.setOnClickListener { (fragment as TitleDetailsFragment).onScreenShotsClick() }
        }
    }

    companion object

}
