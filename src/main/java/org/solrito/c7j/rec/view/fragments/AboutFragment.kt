package org.solrito.c7j.rec.view.fragments

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.session.UiUtils
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.ui.view.FramedButtonView

class AboutFragment : BaseFragment(R.layout.frag_about) {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each button gets its label, then a fade-in image from mipmap resources.
        requireView().findViewById<FramedButtonView>(R.id.aboutBtnTelegram).setLabel(getString(R.string.about_btn2)).let { loadImageResource(R.mipmap.ok_aqua, it) }
        requireView().findViewById<FramedButtonView>(R.id.aboutBtnEmail).setLabel(getString(R.string.about_btn3)).let { loadImageResource(R.mipmap.ok_megumin, it) }

        requireView().findViewById<FramedButtonView>(R.id.aboutBtnTelegram).setOnClickListener { UiUtils.clickOkTelegram(requireContext()) }
        // The email button opens the review screen through the navigation graph, with no
        // arguments.
        requireView().findViewById<FramedButtonView>(R.id.aboutBtnEmail).setOnClickListener { findNavController().navigate(R.id.action_aboutFragment_to_reviewFragment, null) }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        val defaultState = 0
    }
}
