package app.ui.holders

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import a0.e_2
import c0.a_2
import com.bumptech.glide.Glide
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.ScreenShot
import org.solrito.c7j.rec.view.fragments.BaseFragment
import r.g_2
import r.u_2
import t.c_2

/**
 * isLarge is fixed for the life of the holder and decides whether a tap opens the image.
 */
class ScreenshotViewHolder(
    view: View,
    private val isLarge: Boolean
) : RecyclerView.ViewHolder(view) {

    private val image = itemView.findViewById<ImageView>(R.id.ivVhScreenshot)

    fun bind(
        screenshot: ScreenShot?,
        fragment: BaseFragment
    ) {
        // On null the holder keeps the image and listener from its previous binding.
        if (screenshot == null) {
            return
        }

        val options = e_2()
            .W(
                g_2(),
                u_2(8)
            )
        val builder = a_2.a_3()
        builder.b()
        val config = builder.a()
        Glide.with(fragment)
            .load(
                StringBuilder()
                    .append("https://solrito.one/")
                    .append(screenshot.original)
                    .toString()
            )
            .a(options)
            .apply {
                i0(c_2.e(config))
            }
            .into(image)

        if (isLarge) {
            itemView.setOnClickListener { fragment.onImageClick(this) }
        }
    }

    companion object

}
