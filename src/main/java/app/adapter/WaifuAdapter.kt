/*
 * Shows characters from a list of roles: each row inflates vh_waifu into a WaifuViewHolder and
 * binds only the role's character together with the fragment. setRoles swaps in a new list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.WaifuViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.view.fragments.BaseFragment

/**
 * The characters strip of the title page; a tap on a character opens its page.
 */
class WaifuAdapter(
    private val fragment: BaseFragment,
    private var roles: MutableList<Role>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaces the list; a notify call must follow.
     */
    fun setRoles(roles: MutableList<Role>) {
        this.roles = roles
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        WaifuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vh_waifu, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WaifuViewHolder).bind(roles[position].character, fragment)
    }

    override fun getItemCount(): Int = roles.size
}
