/*
 * Fills a personal-data form from the JSON string passed in the fragment arguments under
 * "responseData", lets the user pick a country from a dialog, and sends the edited fields to
 * App.api.saveUserData. countryCode is state shared by loading, the dialog and saving: it starts
 * as the server's value and is replaced only when a country is picked. Both country lookups rely
 * on Constants.CCODES and the countries string array sharing indices. Saving first rejects
 * non-Latin names, then shows a loading HUD that the API callback dismisses before showing a
 * success or failure alert on the UI thread.
 */
package pro.fendevan.goslim_dev

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import info.wangchen.simplehud.SimpleHUD
import java.text.SimpleDateFormat
import org.json.JSONObject
import pro.fendevan.goslim_dev.databinding.FrgPersonalInfoBinding

class PersonalInfoFrg : Fragment() {

    private lateinit var binding: FrgPersonalInfoBinding
    private var countryCode = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrgPersonalInfoBinding.inflate(layoutInflater)
        App.main?.setTitle(" ", getString(R.string.personalData), true)
        binding.birthDatePicker.setTextColor(ContextCompat.getColor(requireActivity(), R.color.accent))?.setFlagTextColor(
            ContextCompat.getColor(requireActivity(), R.color.colorAccentMuted))?.setTextSize(30f)?.setFlagTextSize(55f)?.setRowNumber(3)?.isSoundEffectsEnabled = true

        binding.country.setOnClickListener {selectCountry()}

        val jsonData = arguments?.getString("responseData")
        // Expects an object holding a "results" object; org.json throws if it or any key read
        // below is absent.
        val jo = JSONObject(jsonData?:"").getJSONObject("results")

        binding.firstName.setText(jo.getString("first_name"))
        binding.lastName.setText(jo.getString("last_name"))
        binding.fb.setText(jo.getString("facebook"))
        binding.ig.setText(jo.getString("instagram"))
        binding.vk.setText(jo.getString("vkontakte"))
        binding.city.setText(jo.getString("city"))
        binding.howKnow.setText(jo.getString("ad_source"))
        // Any gender value other than "m" leaves the box unchecked, so a later save sends "f".
        binding.male.isChecked = jo.getString("gender") == "m"

        val format = SimpleDateFormat("yyyy-MM-dd")
        // A JSON null comes back from getString as the text "null", so the picker then keeps its
        // default date.
        if (jo.getString("birth_day") != "null") {
            val d = format.parse(jo.getString("birth_day"))
            binding.birthDatePicker.setDate(d)
        }

        binding.phoneNumber.setText(jo.getString("phone"))

        // An unknown code is kept as sent, so a save without picking a country returns it
        // unchanged; indexOf gives -1 for it, which getOrElse turns into the empty name.
        countryCode =  jo.getString("country")
        // A code that is not in the list (or none yet) shows no country until one is chosen.
        binding.country.text = String.format(getString(R.string.countryIsParam), resources.getStringArray(R.array.countries).getOrElse(Constants.CCODES.toList().indexOf(countryCode)) { "" })

        binding.saveInfo.setOnClickListener { saveChanges() }

        return binding.root
    }

    private fun selectCountry() {
        AlertDialog.Builder(App.main).apply {
            this.setTitle(R.string.chooseCountry)
            val res = resources.getStringArray(R.array.countries)
            // which indexes both the shown names and CCODES.
            this.setItems(res) { _, which ->
                countryCode = Constants.CCODES[which]
                binding.country.text = String.format(getString(R.string.countryIsParam), res[which])
            }
        }.create().show()
    }

    private fun saveChanges() {
        // Both names must pass Tools.isValidISOLatin before anything is sent; otherwise an alert
        // explains and the method returns without calling the API.
        if (!Tools.isValidISOLatin(binding.firstName.text.toString()) || !Tools.isValidISOLatin(binding.lastName.text.toString())) {requireActivity().runOnUiThread {
            SimpleHUD.dismiss()
            Tools.raiseAlert(
                getString(R.string.sad),
                getString(R.string.nameOnlyLatin),
                getString(R.string.gotIt))
        }; return}
        // Pads month and day to two digits, e.g. year 1990, month 3, day 7 gives "1990-03-07", the
        // pattern parsed on load.
        val birthDay = "${binding.birthDatePicker.year}-${String.format("%02d",binding.birthDatePicker.month)}-${String.format("%02d", binding.birthDatePicker.dayOfMonth)}"
        SimpleHUD.showLoadingMessage(activity, getString(R.string.saving), true)
        App.api.saveUserData(birthDay, countryCode, binding.phoneNumber.text.toString(), binding.firstName.text.toString(), binding.lastName.text.toString(), binding.city.text.toString(), binding.fb.text.toString(), binding.ig.text.toString(), binding.vk.text.toString(), binding.howKnow.text.toString(), if(binding.male.isChecked) "m" else "f"){ success, responseData ->
            // The screen may have been left meanwhile; then there is nothing to show.
            activity?.runOnUiThread {
                SimpleHUD.dismiss()
                // Only the success flag picks the alert; responseData is not read.
                if (success) Tools.raiseAlert(getString(R.string.congrats), getString(R.string.dataWasSaved), getString(R.string.good))
                else Tools.raiseAlert(getString(R.string.sad), getString(R.string.checkEnteredData), getString(R.string.gotIt))
            }
        }
    }

}
