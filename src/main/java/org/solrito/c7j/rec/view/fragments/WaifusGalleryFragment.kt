/*
 * Shows a three-column grid of roles decoded from the JSON string in the "ARG_ROLES" argument.
 * onViewCreated decodes the list, hands it to a RoleAdapter and attaches that adapter to the
 * RecyclerView; child views come from a per-id cache that is cleared when the view is destroyed.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import app.adapter.RoleAdapter
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.Role

/**
 * Fragment to display a gallery of waifus
 */
class WaifusGalleryFragment : BaseFragment(R.layout.frag_waifus_gallery) {
    // / <brief> Adapter used to load data into waifu gallery RecyclerView
    lateinit var adapter: RoleAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieving list of waifus from the arguments
        val roleString = arguments?.getString("ARG_ROLES")
        // TypeToken keeps the generic List<Role> type, which a plain class literal would lose to
        // erasure.
        val arrayListRolesType = object : TypeToken<List<Role>>() {}.type
        // A missing argument or null decode result falls back to an empty list.
        val roles: ArrayList<Role> = gson().fromJson(roleString, arrayListRolesType) ?: arrayListOf()

        // Initializing adapter
        adapter = RoleAdapter(
            this,
            roles,
            1
        )

        // Initializing RecyclerView
        findChildView<View>(R.id.rvWaifusGallery).let {
            it as RecyclerView
            it.apply {
                layoutManager = GridLayoutManager(activity, 3)
                adapter = this@WaifusGalleryFragment.adapter
                setHasFixedSize(true)
            }
        }

        // Updating contents of RecyclerView
        adapter.notifyDataSetChanged()
    }

    /**
     * getOrPut treats a stored null as absent, so an id not found yet is looked up again on the
     * next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    @Suppress("UNCHECKED_CAST")
    override fun <T : View?> findChildView(id: Int): T = viewCache.getOrPut(id) { view?.findViewById(id) } as T
    override fun clearViewCache() = viewCache.clear()
    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache keeps a recreated view from receiving references to the destroyed
        // one.
        clearViewCache()
    }
}
