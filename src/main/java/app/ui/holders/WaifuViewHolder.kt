package app.ui.holders

import android.view.View
import app.listeners.StudioWaifuClickListener
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.fragments.BaseFragment

class WaifuViewHolder(view: View) : RoleViewHolder(view) {

    override fun bind(waifu: Waifu?, fragment: BaseFragment) {
        super.bind(waifu, fragment)
        // A tap opens the character's page; a null character clears the listener of a recycled row.
        itemView.setOnClickListener(waifu?.let { StudioWaifuClickListener(it, fragment, 1) })
    }

    companion object {

    }
}
