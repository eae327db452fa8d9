/*
 * Shows the roles from the ARG_ROLES JSON argument in a three-column grid.
 */
package org.solrito.c7j.rec.view.fragments

import app.adapter.RoleAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.frag_personas_gallery.*
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Role

class PersonasGalleryFragment : BaseFragment(R.layout.frag_personas_gallery) {
    lateinit var adapter: RoleAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serialized = arguments?.getString("ARG_ROLES")
        val arrayListRolesType = object : TypeToken<List<Role>>() {}.type
        // With no argument, Gson gets a null string and returns null, so the grid starts from an
        // empty list rather than failing.
        val roles = gson.fromJson<ArrayList<Role>>(serialized, arrayListRolesType) ?: arrayListOf()
        adapter = RoleAdapter(this, roles, 0)

        rvPersonasGallery.layoutManager = GridLayoutManager(activity, 3)
        rvPersonasGallery.adapter = adapter
        // Changes to the adapter's contents never resize the RecyclerView itself.
        rvPersonasGallery.setHasFixedSize(true)

        adapter.notifyDataSetChanged()
    }
}
