/*
 * Shows a character's role as a list row. After the base bind, it sets the sub-header to a
 * localized role name.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.titles.SearchResultListener
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.SearchResult
import org.solrito.c7j.rec.view.fragments.BaseFragment

class WaifuRoleViewHolder(view: View) : SearchResultViewHolder(view) {

    private val tvRole: TextView = view.findViewById(R.id.tvVhSearchResultSubHeader)

    override fun bind(result: SearchResult?, fragment: BaseFragment,
                      itemTypeId: Int, onUserRateAddCallback: SearchResultListener,
                      adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>){
        super.bind(result, fragment, itemTypeId, onUserRateAddCallback, adapter)
        // Only the exact strings "Main" and "Supporting" map to text. Any other role, or a null
        // result, clears the sub-header to an empty string.
        tvRole.setText(when(result?.role){
            "Main" -> fragment.resources.getString(R.string.waifu_role_main)
            "Supporting" -> fragment.resources.getString(R.string.waifu_role_supporting)
            else -> ""
        })
    }

    companion object{

    }
}
