/*
 * Lets the user mark each of 43 genre chips as green, red or neither, and keeps those marks in
 * SessionStore between visits. On view creation it wires a click listener to each chip, fixes two
 * extra chips to RED and GREEN, registers a back-press callback and restores every genre chip's
 * saved state by its list position. Leaving with back runs storeGenres, which writes the texts of
 * green and red chips as two JSON string lists and all 43 chip states as a JSON int list. A text
 * button opens a dialog whose listener can open a web page in another app.
 */
package org.solrito.c7j.rec.view.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import com.google.android.material.textview.MaterialTextView
import com.google.gson.reflect.TypeToken
import app.dialog.DialogListener
import app.listeners.ActionChipListeners
import app.listeners.AdventureChipListeners
import app.listeners.CarsChipListeners
import app.listeners.ComedyChipListeners
import app.listeners.DementiaChipListeners
import app.listeners.DemonsChipListeners
import org.solrito.c7j.rec.R
import org.solrito.c7j.rec.view.ui.view.ChipXRedGreenView
import app.session.SessionStore

/**
 * Silences the empty-function-block check, which the no-op dialog callbacks and the empty catch in
 * GenresPickerDialogListener would otherwise trip.
 */
@Suppress("EmptyFunctionBlock")
class GenresPickerFragment : BaseFragment(R.layout.frag_genres_picker) {

    /**
     * Texts of chips found in the GREEN state, rebuilt from scratch on each storeGenres call and
     * only read there, right after filling, to write the JSON.
     */
    private val greenGenres = mutableListOf<String>()
    /**
     * Texts of chips found in the RED state, filled and written the same way as greenGenres.
     */
    private val redGenres = mutableListOf<String>()
    /**
     * The 43 genre chips in a fixed order, assigned in onViewCreated. A chip's index here is the
     * index of its state in the saved KEY_GENRES_VIEWS_STATES list, so storeGenres must only run
     * after onViewCreated has set this.
     */
    private lateinit var chips: MutableList<ChipXRedGreenView>

    /**
     * Writes three session values: green texts, red texts and every chip's state. It looks the
     * chips up again for the texts but reads states from chips; both arrays list the same ids in
     * the same order, so both walk the same chips.
     */
    private fun storeGenres() {
        val allChipViews: MutableList<ChipXRedGreenView> = arrayOf<ChipXRedGreenView>(
                requireView().findViewById(R.id.btn_offer_action),
                requireView().findViewById(R.id.btn_offer_adventure),
                requireView().findViewById(R.id.btn_offer_cars),
                requireView().findViewById(R.id.btn_offer_comedy),
                requireView().findViewById(R.id.btn_offer_dementia),
                requireView().findViewById(R.id.btn_offer_demons),
                requireView().findViewById(R.id.btn_offer_drama),
                requireView().findViewById(R.id.btn_offer_ecchi),
                requireView().findViewById(R.id.btn_offer_fantasy),
                requireView().findViewById(R.id.btn_offer_game),
                requireView().findViewById(R.id.btn_offer_harem),
                requireView().findViewById(R.id.btn_offer_hentai),
                requireView().findViewById(R.id.btn_offer_historical),
                requireView().findViewById(R.id.btn_offer_horror),
                requireView().findViewById(R.id.btn_offer_josei),
                requireView().findViewById(R.id.btn_offer_kids),
                requireView().findViewById(R.id.btn_offer_magic),
                requireView().findViewById(R.id.btn_offer_martial_arts),
                requireView().findViewById(R.id.btn_offer_mecha),
                requireView().findViewById(R.id.btn_offer_military),
                requireView().findViewById(R.id.btn_offer_music),
                requireView().findViewById(R.id.btn_offer_mystery),
                requireView().findViewById(R.id.btn_offer_parody),
                requireView().findViewById(R.id.btn_offer_police),
                requireView().findViewById(R.id.btn_offer_psychological),
                requireView().findViewById(R.id.btn_offer_romance),
                requireView().findViewById(R.id.btn_offer_samurai),
                requireView().findViewById(R.id.btn_offer_school),
                requireView().findViewById(R.id.btn_offer_sci_fi),
                requireView().findViewById(R.id.btn_offer_seinen),
                requireView().findViewById(R.id.btn_offer_shoujo),
                requireView().findViewById(R.id.btn_offer_shoujo_ai),
                requireView().findViewById(R.id.btn_offer_shounen),
                requireView().findViewById(R.id.btn_offer_shounen_ai),
                requireView().findViewById(R.id.btn_offer_slice_of_life),
                requireView().findViewById(R.id.btn_offer_space),
                requireView().findViewById(R.id.btn_offer_sports),
                requireView().findViewById(R.id.btn_offer_super_power),
                requireView().findViewById(R.id.btn_offer_super_thriller),
                requireView().findViewById(R.id.btn_offer_supernatural),
                requireView().findViewById(R.id.btn_offer_vampires),
                requireView().findViewById(R.id.btn_offer_yaoi),
                requireView().findViewById(R.id.btn_offer_yuri),
        ).toMutableList()
        // A chip in any state other than GREEN or RED goes into neither list. The lists are fields,
        // cleared here so that only the chips' current states are saved.
        greenGenres.clear()
        redGenres.clear()
        allChipViews.forEach {
            if (it.getState() == ChipXRedGreenView.GREEN) {
                greenGenres.add(it.text.toString())
            } else if (it.getState() == ChipXRedGreenView.RED) {
                redGenres.add(it.text.toString())
            }
        }
        // The anonymous TypeToken subclass keeps the List<String> type argument at runtime for
        // Gson. With the action chip GREEN, the horror chip RED and the rest in neither state, the
        // green key holds a one-element JSON array with the action chip's text and the red key
        // holds one with the horror chip's text.
        val listStringType = object : TypeToken<List<String>>() {}.type
        SessionStore.putValue("KEY_GENRES_GREEN", gson().toJson(greenGenres, listStringType))
        SessionStore.putValue("KEY_GENRES_RED", gson().toJson(redGenres, listStringType))
        // States come from chips rather than allChipViews, so position i in the stored list always
        // belongs to chip i; with 43 chips the list holds 43 ints whatever their values.
        val states: MutableList<Int> = mutableListOf()
        chips.forEach {
            states.add(it.getState())
        }
        val statesListType = object : TypeToken<List<Int>>() {}.type
        SessionStore.putValue("KEY_GENRES_VIEWS_STATES", gson().toJson(states, statesListType))
    }

    /**
     * Order of steps: chip listeners, the two fixed chips, the back callback, then restoring saved
     * states into chips. chips is assigned before this method returns, so a back press cannot
     * reach storeGenres while it is still unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each genre chip gets its own listener constant. The holder objects do not follow the
        // genre: drama uses ComedyChipListeners.DRAMA and ecchi uses CarsChipListeners.ECCHI. Find
        // a chip's listener by the constant's name, not by the holder.
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_action).setOnClickListener(ActionChipListeners.ACTION)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_adventure).setOnClickListener(AdventureChipListeners.ADVENTURE)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_cars).setOnClickListener(CarsChipListeners.CARS)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_comedy).setOnClickListener(ComedyChipListeners.COMEDY)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_dementia).setOnClickListener(DementiaChipListeners.DEMENTIA)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_demons).setOnClickListener(DemonsChipListeners.DEMONS)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_drama).setOnClickListener(ComedyChipListeners.DRAMA)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_ecchi).setOnClickListener(CarsChipListeners.ECCHI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_fantasy).setOnClickListener(AdventureChipListeners.FANTASY)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_game).setOnClickListener(ActionChipListeners.GAME)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_harem).setOnClickListener(DementiaChipListeners.HAREM)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_hentai).setOnClickListener(DemonsChipListeners.HENTAI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_historical).setOnClickListener(ComedyChipListeners.HISTORICAL)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_horror).setOnClickListener(CarsChipListeners.HORROR)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_josei).setOnClickListener(AdventureChipListeners.JOSEI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_kids).setOnClickListener(ActionChipListeners.KIDS)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_magic).setOnClickListener(DementiaChipListeners.MAGIC)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_martial_arts).setOnClickListener(DemonsChipListeners.MARTIAL_ARTS)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_mecha).setOnClickListener(ComedyChipListeners.MECHA)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_military).setOnClickListener(CarsChipListeners.MILITARY)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_music).setOnClickListener(ActionChipListeners.MUSIC)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_mystery).setOnClickListener(DementiaChipListeners.MYSTERY)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_parody).setOnClickListener(DemonsChipListeners.PARODY)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_police).setOnClickListener(ComedyChipListeners.POLICE)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_psychological).setOnClickListener(CarsChipListeners.PSYCHOLOGICAL)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_romance).setOnClickListener(AdventureChipListeners.ROMANCE)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_samurai).setOnClickListener(ActionChipListeners.SAMURAI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_school).setOnClickListener(DementiaChipListeners.SCHOOL)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_sci_fi).setOnClickListener(DemonsChipListeners.SCI_FI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_seinen).setOnClickListener(ComedyChipListeners.SEINEN)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_shoujo).setOnClickListener(AdventureChipListeners.SHOUJO)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_shoujo_ai).setOnClickListener(ActionChipListeners.SHOUJO_AI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_shounen).setOnClickListener(DementiaChipListeners.SHOUNEN)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_shounen_ai).setOnClickListener(DemonsChipListeners.SHOUNEN_AI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_slice_of_life).setOnClickListener(ComedyChipListeners.SLICE_OF_LIFE)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_space).setOnClickListener(CarsChipListeners.SPACE)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_sports).setOnClickListener(AdventureChipListeners.SPORTS)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_super_power).setOnClickListener(ActionChipListeners.SUPER_POWER)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_super_thriller).setOnClickListener(DementiaChipListeners.SUPER_THRILLER)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_supernatural).setOnClickListener(DemonsChipListeners.SUPERNATURAL)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_vampires).setOnClickListener(CarsChipListeners.VAMPIRES)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_yaoi).setOnClickListener(AdventureChipListeners.YAOI)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_yuri).setOnClickListener(ActionChipListeners.YURI)

        // These two chips are not in chips, so they are set to RED and GREEN on every view
        // creation and are never saved or restored.
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_chip_red).applyState(ChipXRedGreenView.RED)
        requireView().findViewById<ChipXRedGreenView>(R.id.btn_offer_chip_green).applyState(ChipXRedGreenView.GREEN)

        // Saves the picked genres once, then lets the activity handle the back press
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            storeGenres()
            // Removing the callback before calling onBackPressed keeps the dispatcher from routing
            // that call back into this callback, so the activity does its default back handling.
            // Being tied to viewLifecycleOwner, the callback is also dropped when the view is
            // destroyed.
            this.remove()
            activity?.onBackPressed()
        }

        // If the stored string is null, Gson's fromJson returns null and the elvis gives an empty
        // list. The chips then keep the states they were inflated with.
        val listStatesIntType = object : TypeToken<List<Int>>() {}.type
        val states: MutableList<Int> = gson().fromJson<MutableList<Int>?>(
                SessionStore.getString("KEY_GENRES_VIEWS_STATES"),
                listStatesIntType) ?: mutableListOf()
        // This array must list the ids in the same order as the array in storeGenres, because
        // saved states are matched to chips only by position.
        chips = arrayOf<ChipXRedGreenView>(
                requireView().findViewById(R.id.btn_offer_action),
                requireView().findViewById(R.id.btn_offer_adventure),
                requireView().findViewById(R.id.btn_offer_cars),
                requireView().findViewById(R.id.btn_offer_comedy),
                requireView().findViewById(R.id.btn_offer_dementia),
                requireView().findViewById(R.id.btn_offer_demons),
                requireView().findViewById(R.id.btn_offer_drama),
                requireView().findViewById(R.id.btn_offer_ecchi),
                requireView().findViewById(R.id.btn_offer_fantasy),
                requireView().findViewById(R.id.btn_offer_game),
                requireView().findViewById(R.id.btn_offer_harem),
                requireView().findViewById(R.id.btn_offer_hentai),
                requireView().findViewById(R.id.btn_offer_historical),
                requireView().findViewById(R.id.btn_offer_horror),
                requireView().findViewById(R.id.btn_offer_josei),
                requireView().findViewById(R.id.btn_offer_kids),
                requireView().findViewById(R.id.btn_offer_magic),
                requireView().findViewById(R.id.btn_offer_martial_arts),
                requireView().findViewById(R.id.btn_offer_mecha),
                requireView().findViewById(R.id.btn_offer_military),
                requireView().findViewById(R.id.btn_offer_music),
                requireView().findViewById(R.id.btn_offer_mystery),
                requireView().findViewById(R.id.btn_offer_parody),
                requireView().findViewById(R.id.btn_offer_police),
                requireView().findViewById(R.id.btn_offer_psychological),
                requireView().findViewById(R.id.btn_offer_romance),
                requireView().findViewById(R.id.btn_offer_samurai),
                requireView().findViewById(R.id.btn_offer_school),
                requireView().findViewById(R.id.btn_offer_sci_fi),
                requireView().findViewById(R.id.btn_offer_seinen),
                requireView().findViewById(R.id.btn_offer_shoujo),
                requireView().findViewById(R.id.btn_offer_shoujo_ai),
                requireView().findViewById(R.id.btn_offer_shounen),
                requireView().findViewById(R.id.btn_offer_shounen_ai),
                requireView().findViewById(R.id.btn_offer_slice_of_life),
                requireView().findViewById(R.id.btn_offer_space),
                requireView().findViewById(R.id.btn_offer_sports),
                requireView().findViewById(R.id.btn_offer_super_power),
                requireView().findViewById(R.id.btn_offer_super_thriller),
                requireView().findViewById(R.id.btn_offer_supernatural),
                requireView().findViewById(R.id.btn_offer_vampires),
                requireView().findViewById(R.id.btn_offer_yaoi),
                requireView().findViewById(R.id.btn_offer_yuri),
        ).asList().toCollection(ArrayList())
        // An empty list means no states were stored, so no chip is touched. Otherwise chip i gets
        // states[i]; for example states[6] goes to the drama chip, the seventh entry in the array
        // above.
        if (states.isNotEmpty()) {
            chips.forEachIndexed { i, chip ->
                chip.applyState(states.get(i))
            }
        }

        // A tap shows a dialog built from string resources for the title, message and two button
        // labels, with a listener bound to this fragment. activity?.let skips the dialog when the
        // fragment is no longer attached to an activity.
        val btnOfferWheres: MaterialTextView = requireView().findViewById(R.id.btnOfferWheresHentai)
        btnOfferWheres.setOnClickListener {
            activity?.let { currentActivity ->
                SecureDialog.showDialog(
                        ctx = currentActivity,
                        titleRes = R.string.whats_hentai,
                        messageRes = R.string.whats_hentai_msg,
                        listener = GenresPickerDialogListener(fragment = this),
                        btn3Res = R.string.whats_hentai_opt1,
                        btn4Res = R.string.no,
                )
            }
        }
    }

    /**
     * Nested rather than inner, so it is handed the fragment explicitly and reaches its activity
     * through it. Of the four callbacks, only onOption3 does anything.
     */
    class GenresPickerDialogListener(private val fragment: GenresPickerFragment) : DialogListener {
        override fun onOption1() {
            // empty
        }

        override fun onOption2() {
            // empty
        }

        /**
         * Opens a fixed web address through an ACTION_VIEW intent for whatever installed app
         * handles it. When the fragment has no activity, the call does nothing.
         */
        override fun onOption3() {
            fragment.activity?.let {
                // If no app can handle the intent, startActivity throws ActivityNotFoundException;
                // it is caught and ignored, so the tap ends with no visible effect.
                try {
                    it.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/intl/ru/about/restricted-content/inappropriate-content/#!?zippy_activeEl=sexual-content#sexual-content")))
                } catch (e: ActivityNotFoundException) {
                }
            }
        }

        override fun onOption4() {
            // empty
        }

    }
}
