/*
 * Shows roles in a RecyclerView, where the constructor's viewType picks one holder type for every
 * row in the adapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.PersonaViewHolder
import app.ui.holders.RoleViewHolder
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.view.fragments.BaseFragment

// viewType 0 shows personas, any other value shows characters
class RoleAdapter(private var baseFragment: BaseFragment, private var roles: MutableList<Role>?, val viewType: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = roles?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            // A persona row gets the whole Role, while a character row gets only role.character.
            0 -> (holder as PersonaViewHolder).bindRole(roles!![position], baseFragment)
            else -> (holder as RoleViewHolder).bindCharacter(roles!![position].character, baseFragment)
        }
    }

    /**
     * The viewType parameter from RecyclerView is not used; this.viewType picks the holder, so the
     * casts in onBindViewHolder always match the holder made here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> PersonaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vh_persona, parent, false))
            else -> RoleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vh_waifu, parent, false))
        }
    }
}
