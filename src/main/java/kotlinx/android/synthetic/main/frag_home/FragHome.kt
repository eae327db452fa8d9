package kotlinx.android.synthetic.main.frag_home

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.solrito.c7j.rec.R

// The views of frag_home, looked up in the fragment's view.

val Fragment.homePager: ViewPager2
    get() = requireView().findViewById(R.id.homePager)

val Fragment.homeTabs: TabLayout
    get() = requireView().findViewById(R.id.homeTabs)

val Fragment.fabSearch: ImageView
    get() = requireView().findViewById(R.id.fabSearch)
