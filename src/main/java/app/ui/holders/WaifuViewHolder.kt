package app.ui.holders

import android.view.View
import org.solrito.c7j.rec.data.model.Waifu
import org.solrito.c7j.rec.view.fragments.BaseFragment

class WaifuViewHolder(view: View) : RoleViewHolder(view) {

    override fun bind(waifu: Waifu?, fragment: BaseFragment) {
        super.bind(waifu, fragment)
        // This runs after super.bind, so it replaces any click listener the parent set.
        itemView.setOnClickListener(FragmentClickDispatcher.type)
    }

    companion object {

    }
}
