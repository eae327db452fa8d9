package app.listeners

import android.view.View
import org.solrito.c7j.rec.view.fragments.BaseFragment

/**
 * The view lookup the listeners use on their fragment. It returns null while the fragment has no
 * view.
 */
fun BaseFragment.findCachedViewById(id: Int): View? = view?.findViewById(id)
