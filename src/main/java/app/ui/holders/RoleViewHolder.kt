package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.StudioWaifuClickListener
import app.session.SessionStore
import app.session.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.fragments.BaseFragment

/**
 * A character's poster and name.
 */
open class RoleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val ivPoster: ImageView = view.findViewById(R.id.ivVhWaifuPoster)
    private val tvName: TextView = view.findViewById(R.id.tvVhWaifuName)

    open fun bind(waifu: Waifu?, fragment: BaseFragment) {
        if (waifu == null) {
            return
        }

        // A Russian locale shows the Russian name when there is one.
        tvName.text = if (UiUtils.isRussianLocale() && !waifu.russian.isNullOrEmpty()) waifu.russian else waifu.name

        Glide.with(fragment)
            .load(SessionStore.host + "/" + waifu.image?.original)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(8)))
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .into(ivPoster)
        // A tap opens the character's page.
        itemView.setOnClickListener(StudioWaifuClickListener(waifu, fragment, 1))
    }

    fun bindCharacter(waifu: Waifu?, fragment: BaseFragment) = bind(waifu, fragment)

    companion object
}
