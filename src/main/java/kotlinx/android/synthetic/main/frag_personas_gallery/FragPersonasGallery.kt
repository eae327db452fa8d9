package kotlinx.android.synthetic.main.frag_personas_gallery

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.solrito.c7j.rec.R

// The views of frag_personas_gallery, looked up in the fragment's view.

val Fragment.rvPersonasGallery: RecyclerView
    get() = requireView().findViewById(R.id.rvPersonasGallery)
