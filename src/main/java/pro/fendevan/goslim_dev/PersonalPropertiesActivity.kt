/*
 * Shows a participant's personal data, taken from the JSON string in the "info" extra, lets the
 * user edit it, and sends the edits to the server. onCreate parses that JSON once, fills the text
 * fields and checkboxes, and builds three spinners. Each spinner has a key list and a label list,
 * and an index field that tracks the chosen row. Submit checks the numbers, sends the keys at
 * those indices through App.api.postPopupData, and handles the reply on the UI thread: it closes
 * the screen on success or unlocks the button on failure.
 */
package pro.fendevan.goslim_dev

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import com.zires.switchsegmentedcontrol.ZiresSwitchSegmentedControl
import info.wangchen.simplehud.SimpleHUD
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import pro.fendevan.goslim_dev.databinding.ActivityPersonalPropertiesBinding

class PersonalPropertiesActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPersonalPropertiesBinding
    /**
     * Parsed once in onCreate and read again later by the date picker, which takes its start date
     * from here.
     */
    private lateinit var info: JSONObject
    /**
     * Used as the JSON field name for exercise and target labels, so every entry must carry an
     * "ru" or "en" string.
     */
    private var lang: String = ""
    /**
     * Index into menuKeys, kept equal to the spinner's row by its listener. It starts at the
     * participant's ration, while goalIdx and excIdx start at 0.
     */
    private var menuIdx: Int = 0
    private var goalIdx: Int = 0
    private var excIdx: Int = 0
    /**
     * Key and label lists run in parallel: the label at position i, shown by the adapter, belongs
     * to the key at position i.
     */
    private val menuKeys = ArrayList<String>()
    private val menuValues = ArrayList<String>()
    private val goalKeys = ArrayList<String>()
    private val goalValues = ArrayList<String>()
    private val excKeys = ArrayList<Double>()
    private val excValues = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lang = if (Locale.getDefault().language == "ru") "ru" else "en"
        binding = ActivityPersonalPropertiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        info = JSONObject(intent.getStringExtra("info") ?: "")
        // The getX calls throw if a key is missing, so "info" must hold participant, birth_day,
        // rations, exercises and targets, and participant must hold current_weight, height,
        // activity_coefficient and ration_id.
        var jo = info.getJSONObject("participant")
        binding.weight.setText(jo.getString("current_weight"))
        binding.height.setText(jo.getString("height"))
        binding.activityCoeff.setText(jo.getString("activity_coefficient"))
        binding.birthDate.setText(info.getString("birth_day"))
        // has() is checked first, so an absent flag leaves the box unchecked instead of throwing.
        binding.pregnancy.isChecked = jo.has("pregnancy") && jo.getBoolean("pregnancy")
        binding.feeding.isChecked = jo.has("breast_feeding") && jo.getBoolean("breast_feeding")
        binding.close.setOnClickListener {
            this.finish()
        }
        // unit toggle currently has no effect
        binding.metricSwitch.setOnToggleSwitchChangeListener(object : ZiresSwitchSegmentedControl.OnSwitchChangeListener {
            override fun onToggleSwitchChangeListener(isChecked: Boolean) {
            }
        })
        // меню
        for(i in 0 until info.getJSONArray("rations").length()) {
            val key = info.getJSONArray("rations").getJSONObject(i).getString("id")
            // If ids repeat, the last match wins; with no match menuIdx stays 0. Example: ids
            // "a","b" with ration_id "b" give menuIdx 1.
            if (key == info.getJSONObject("participant").getString("ration_id")) menuIdx = i
            menuKeys.add(key)
            val value = info.getJSONArray("rations").getJSONObject(i).getString("name")
            menuValues.add(value)
        }
        // With one ration or none the row is hidden, but the spinner is still filled, and its
        // single key, if any, is still sent.
        binding.menuContainer.visibility = if (menuKeys.size > 1) View.VISIBLE else View.GONE
        val menuAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menuValues)
        menuAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.menuSpinner.adapter = menuAdapter
        binding.menuSpinner.setSelection(menuIdx)
        binding.menuSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, idx: Int, id: Long) {
                menuIdx = idx
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // упражнения
        for(i in 0 until info.getJSONArray("exercises").length()) {
            // Exercise keys are numbers; the chosen one is sent as the activity value.
            val key = info.getJSONArray("exercises").getJSONObject(i).getDouble("key")
            excKeys.add(key)
            val value = info.getJSONArray("exercises").getJSONObject(i).getString(lang)
            excValues.add(value)
        }
        val excAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, excValues)
        excAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.excercisesSpinner.adapter = excAdapter
        // excIdx is still 0 here, so the spinner opens on the first exercise, not on the
        // participant's stored coefficient. The goals spinner does the same.
        binding.excercisesSpinner.setSelection(excIdx)
        binding.excercisesSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, idx: Int, id: Long) {
                excIdx = idx
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // цели
        for(i in 0 until info.getJSONArray("targets").length()) {
            val key = info.getJSONArray("targets").getJSONObject(i).getString("key")
            goalKeys.add(key)
            val value = info.getJSONArray("targets").getJSONObject(i).getString(lang)
            goalValues.add(value)
        }
        val goalAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, goalValues)
        goalAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.goalsSpinner.adapter = goalAdapter
        binding.goalsSpinner.setSelection(goalIdx)
        binding.goalsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, idx: Int, id: Long) {
                goalIdx = idx
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        binding.birthDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            // The start date comes from the stored birth_day, not from the field, so reopening
            // after a pick starts from the original date again.
            calendar.time = Tools.stringToDate(info.getString("birth_day"), "yyyy-MM-dd")
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            // The picker gives months from 0, so 1 is added: a pick of 0 for January is written as
            // "01", e.g. 1990-01-05.
            val dpd = DatePickerDialog(this, { view, selectedYear, selectedMonth, selectedDay ->
                binding.birthDate.setText(String.format("%04d-%02d-%02d", selectedYear,selectedMonth + 1, selectedDay))
            }, year, month, day)
            dpd.show()
        }
        binding.submit.setOnClickListener {
            // A weight or height that is no number is not sent; the form stays as typed.
            val weight = binding.weight.text.toString().toDoubleOrNull()
            val height = binding.height.text.toString().toDoubleOrNull()
            if (weight == null || height == null) {
                Tools.raiseAlert(this, getString(R.string.sad), getString(R.string.gotError), getString(R.string.gotIt))
                return@setOnClickListener
            }
            // The button stays disabled until a failed reply, so no second request starts while
            // one is pending.
            binding.submit.isEnabled = false
            // A missing projectId extra sends 0; a non-numeric one makes toInt throw.
            SimpleHUD.showLoadingMessage(this, getString(R.string.sending), false)
            // An empty list leaves nothing to pick: the participant's stored value is sent.
            App.api.postPopupData(
                intent.getStringExtra("projectId")?.toInt() ?: 0,
                weight, // вес
                height, // рост
                binding.birthDate.text.toString(), // др
                menuKeys.getOrElse(menuIdx) { jo.optString("ration_id") }, // рацион
                excKeys.getOrElse(excIdx) { jo.optDouble("activity_coefficient") }, // активность
                goalKeys.getOrElse(goalIdx) { jo.optString("target") }, // цель
                binding.pregnancy.isChecked,
                binding.feeding.isChecked
            ) { success, _ ->
                runOnUiThread {
                    // The callback is wrapped in runOnUiThread because it may run off the main
                    // thread. Its second argument is ignored.
                    SimpleHUD.dismiss()
                    if (success) {
                        // The screen closes only after the user dismisses the success dialog.
                        Tools.raiseDialog(this, getString(R.string.hoorray), getString(R.string.dataWasSaved), getString(R.string.good)) {
                            this@PersonalPropertiesActivity.finish()
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                    } else {
                        // The request has ended: the corrected data may be sent again.
                        binding.submit.isEnabled = true
                        Tools.raiseAlert(this, getString(R.string.sad), getString(R.string.gotError), getString(R.string.gotIt))
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The fade runs on every pause, not only when the screen finishes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
