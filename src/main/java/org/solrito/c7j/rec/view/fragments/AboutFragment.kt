/*
 * Shows the About screen: two FramedButtonViews each get a label string and a mipmap image through
 * loadImageResource, then click handlers, one opening Telegram through UiUtils and the other
 * passing ACTION_OPEN_EMAIL to a NavigationClickListener.
 */
package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import app.listeners.NavigationClickListener
import app.session.UiUtils
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.ui.view.FramedButtonView

class AboutFragment : BaseFragment(R.layout.frag_about) {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setLabel returns the ImageView that loadImageResource fills, so the label and the image
        // are set in one chain.
        requireView().findViewById<FramedButtonView>(R.id.aboutBtnTelegram).setLabel(getString(R.string.about_btn2)).let { loadImageResource(R.mipmap.ok_aqua, it) }
        requireView().findViewById<FramedButtonView>(R.id.aboutBtnEmail).setLabel(getString(R.string.about_btn3)).let { loadImageResource(R.mipmap.ok_megumin, it) }

        requireView().findViewById<FramedButtonView>(R.id.aboutBtnTelegram).setOnClickListener { UiUtils.clickOkTelegram(requireContext()) }
        requireView().findViewById<FramedButtonView>(R.id.aboutBtnEmail).setOnClickListener(NavigationClickListener(this, NavigationClickListener.ACTION_OPEN_EMAIL))
    }


    companion object {
        val defaultState = 0
    }
}
