/*
 * Shows a gallery of screenshots that arrives as a JSON string in the ARG_SCREENSHOTS argument.
 * When the view is created, the base fragment's gson() parses that JSON into a list. The list is
 * wrapped in a ScreenShotAdapter, which is then attached to a vertical RecyclerView.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ScreenShotAdapter
import com.google.gson.reflect.TypeToken
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.data.model.ScreenShot

class ScreenShotsFragment : BaseFragment(R.layout.frag_screenshots_gallery) {

    lateinit var adapter: ScreenShotAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val json = arguments?.getString("ARG_SCREENSHOTS")
        val type = object : TypeToken<List<ScreenShot>>() {}.type
        // A missing argument gives a null JSON string, which Gson turns into null, so the gallery
        // falls back to an empty list.
        val screenShots: ArrayList<ScreenShot> = gson().fromJson(json, type) ?: ArrayList<ScreenShot>()
        adapter = ScreenShotAdapter(this, screenShots, false)
        requireView().findViewById<RecyclerView>(R.id.rvScreenShotsGallery).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ScreenShotsFragment.adapter
            setHasFixedSize(true)
        }
        this.adapter.notifyDataSetChanged()
    }
}
