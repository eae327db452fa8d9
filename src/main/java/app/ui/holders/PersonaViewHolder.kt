/*
 * Fills a cast row from a Role with a person name, a comma-joined list of roles and the person's
 * poster. The name and roles are each chosen by locale, with the not-available string as the last
 * fallback. The poster is loaded by Glide from a path on the session host.
 */
package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.SessionStore
import app.session.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Role
import org.solrito.c7j.rec.view.fragments.BaseFragment

class PersonaViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val ivPoster: ImageView = view.findViewById(R.id.ivVhPersonaPoster)
    private val tvName: TextView = view.findViewById(R.id.tvVhPersonaName)
    private val tvRole: TextView = view.findViewById(R.id.tvVhPersonaRole)

    fun bindRole(item: Role?, fragment: BaseFragment) {
        // A null role changes none of the row's views.
        if (item == null) {
            return
        }

        tvName.text = item.character?.name
        // In Russian locale the name comes from person.russian, then person.name. Other locales
        // use only person.name. Both paths fall back to the not-available string.
        if (UiUtils.isRussianLocale()) {
            if (item.person?.russian.isNullOrEmpty()) {
                if (item.person?.name.isNullOrEmpty()) {
                    tvName.text = fragment.getString(R.string.common_na)
                } else {
                    tvName.text = item.person?.name
                }
            } else {
                tvName.text = item.person?.russian
            }
        } else {
            if (item.person?.name.isNullOrEmpty()) {
                tvName.text = fragment.getString(R.string.common_na)
            } else {
                tvName.text = item.person?.name
            }
        }


        var roles = ""
        // Roles follow the same order. In Russian locale that is rolesRussian, then roles, then
        // not-available; elsewhere it is roles or not-available. Each role is appended with a
        // trailing comma and space.
        if (UiUtils.isRussianLocale()) {
            if (item.rolesRussian.isNullOrEmpty()) {
                roles = if (item.roles.isNullOrEmpty()) {
                    fragment.getString(R.string.common_na)
                } else {
                    item.roles!!.forEach { roles += "$it, " }
                    roles
                }
            } else {
                item.rolesRussian?.forEach { roles += "$it, " }
            }
        } else {
            if (item.roles.isNullOrEmpty()) {
                roles = fragment.getString(R.string.common_na)
            } else {
                item.roles!!.forEach { roles += "$it, " }
            }
        }

        // This drops the last comma and space left by the joins. For example, roles A and B build
        // "A, B, " and end as "A, B". The not-available text has no separator, so it is skipped.
        if (!roles.contains(fragment.getString(R.string.common_na)) && roles.isNotEmpty())
            roles = roles.substring(0, roles.length - 2)
        tvRole.text = roles

        // RoundedCorners takes pixels, so the radius is 8px, and it is applied after the center
        // crop.
        Glide.with(fragment)
            .load(SessionStore.host + "/" + item.person?.image?.original)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(8)))
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .into(ivPoster)

        // An empty listener replaces any listener from an earlier bind, so tapping the row does
        // nothing.
        itemView.setOnClickListener { }
    }

    companion object
}
