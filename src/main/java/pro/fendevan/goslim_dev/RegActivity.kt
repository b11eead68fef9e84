/*
 * Runs a sign-up screen. onCreate binds the form views into the nullable fields at the end of the
 * class and hooks six text fields to updateFieldsView, which switches the register button between
 * a framed and a green style. selectCountry keeps the chosen code in countryCode. sendRegistration
 * checks the names and posts every value as a form through OkHttp with the app's cookie jar.
 * Per-field errors from the JSON reply are joined into one alert, while a reply with no errors
 * shows a dialog that closes the screen.
 */
package pro.fendevan.goslim_dev

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import info.wangchen.simplehud.SimpleHUD

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import pro.fendevan.goslim_dev.Tools.isASCII
import pro.fendevan.goslim_dev.Tools.raiseAlert
import pro.fendevan.goslim_dev.Tools.raiseDialog

import org.json.JSONException
import org.json.JSONObject

class RegActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the orientation fixed, turning the device does not recreate the activity, so
        // countryCode keeps the user's pick.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.act_reg)

        findViewById<View>(R.id.buttonGoBack).setOnClickListener { onBackPressed() }

        bgBlur = findViewById(R.id.bgBlur)
        // The blur image starts hidden, which matches the all-empty state; no watcher fires until
        // the user types.
        bgBlur?.alpha = 0f
        userMail = findViewById(R.id.userMail)
        userFirstName = findViewById(R.id.userFirstName)
        userLastName = findViewById(R.id.userLastName)
        male = findViewById(R.id.male)
        userCountry = findViewById(R.id.userCountry)
        userPhone = findViewById(R.id.userPhone)
        userPass1 = findViewById(R.id.userPass1)
        userPass2 = findViewById(R.id.userPass2)
        buttonReg = findViewById(R.id.buttonReg)

        // The six watchers are identical: every change in the email, name, phone or password
        // fields re-evaluates the button style. The country label and the gender button have no
        // watcher, so changing only those never changes the style.
        userMail?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFieldsView()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        userFirstName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFieldsView()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        userLastName?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFieldsView()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        userPhone?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFieldsView()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        userPass1?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFieldsView()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        userPass2?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateFieldsView()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        // The picker's result only updates countryCode and this label's text.
        userCountry?.setOnClickListener { selectCountry() }

        // Looks the button up again rather than using buttonReg; both come from the same view id.
        findViewById<Button>(R.id.buttonReg).setOnClickListener { sendRegistration() }
    }

    override fun onBackPressed() {
        // finish runs first and the fade pair is applied right after it, so closing uses the fade
        // animations. The success dialog also leaves the screen through this method.
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // The register button looks disabled only while every field is empty
    private fun updateFieldsView() {
        // Checks all six watched fields. A single character in any of them, such as one digit in
        // the phone field, takes the else branch: the blur shows at full alpha and the button
        // turns green with white text.
        if (userMail!!.text.toString().isEmpty() &&
            userFirstName!!.text.toString().isEmpty() &&
            userLastName!!.text.toString().isEmpty() &&
            userPhone!!.text.toString().isEmpty() &&
            userPass1!!.text.toString().isEmpty() &&
            userPass2!!.text.toString().isEmpty()
        ) {
            bgBlur!!.alpha = 0f
            buttonReg?.background = ContextCompat.getDrawable(this, R.drawable.style_button_framed)
            buttonReg?.setTextColor(ContextCompat.getColor(this, R.color.colorDisabledText))
        } else {
            bgBlur?.alpha = 1f
            buttonReg?.background = ContextCompat.getDrawable(this, R.drawable.style_button_green)
            buttonReg?.setTextColor(ContextCompat.getColor(this, android.R.color.white))
        }
    }

    /**
     * Sent as the country value when the user never opens the picker; each pick replaces it with
     * the code at the same index in Constants.CCODES.
     */
    private var countryCode = "IL"

    private fun selectCountry() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.chooseCountry))
        // The string array and Constants.CCODES must list countries in the same order, and CCODES
        // must be at least as long, because the tapped index i is used directly as an index into
        // CCODES.
        val countryNames = resources.getStringArray(R.array.countries)
        builder.setItems(countryNames) { _, i ->
            countryCode = Constants.CCODES[i]
            // The name is found again through indexOf on the stored code. indexOf returns the
            // first match, so with unique codes this is countryNames[i]: tapping item 3 stores
            // CCODES[3] and shows countryNames[3] through the countryIs format.
            userCountry!!.text = String.format(
                getString(R.string.countryIs),
                countryNames[Constants.CCODES.toList().indexOf(countryCode)]
            )
        }
        builder.create().show()
    }

    private fun sendRegistration() {
        // Only the two name fields are checked locally. When either fails isASCII, the alert is
        // shown and nothing is sent; every other check comes from the server reply.
        if (!isASCII(userFirstName?.text.toString()) || !isASCII(userLastName?.text.toString())) {
            raiseAlert(
                this,
                getString(R.string.sad),
                getString(R.string.nameShouldBeLatin),
                getString(R.string.gotIt)
            )
        } else {
            // This local copy shadows the userPhone field, and the same text is sent twice, as
            // phone and as phone_input.
            val userPhone = userPhone?.text.toString()

            // The loading message is shown before the request, and each completion path below
            // dismisses it.
            SimpleHUD.showLoadingMessage(this, getString(R.string.sending), false)
            // A new client is built on every submit. App.instance and its cookieJar must already
            // exist, or the !! throws before anything is sent.
            val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()
            // Gender is m when the male button is checked and f otherwise, so leaving both
            // unchecked sends f.
            val requestBody: RequestBody = FormBody.Builder()
                .add("email", userMail?.text.toString())
                .add("country", countryCode)
                .add("first_name", userFirstName!!.text.toString())
                .add("last_name", userLastName!!.text.toString())
                .add("gender", if (male!!.isChecked) "m" else "f")
                .add("phone", userPhone)
                .add("phone_input", userPhone)
                .add("password1", userPass1!!.text.toString())
                .add("password2", userPass2!!.text.toString())
                .add("device_ud", App.deviceUUID)
                .build()
            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, which is
            // why each callback moves its UI work onto the main thread.
            client.newCall(
                Request.Builder()
                    .url("https://service.example/api/signup/")
                    .addHeader("X-Requested-With", "XMLHttpRequest")
                    .post(requestBody)
                    .build()
            ).enqueue(object : Callback {
                // Called when no response arrived, such as on a connection error. The HUD is
                // closed and the generic error alert is shown.
                override fun onFailure(call: Call, e: IOException) {
                    val activity = this@RegActivity
                    activity.runOnUiThread {
                        SimpleHUD.dismiss()
                        raiseAlert(
                            activity,
                            activity.getString(R.string.sad),
                            activity.getString(R.string.somethingWrong),
                            activity.getString(R.string.gotIt)
                        )
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // The body is read here, still on the worker thread, because reading it is
                        // network I/O that the main thread must not do. string() consumes the
                        // body, so it is read once and the text is captured by the UI block.
                        val body = response.body!!.string()

                        val activity = this@RegActivity
                        activity.runOnUiThread {
                            try {
                                SimpleHUD.dismiss()

                                // The reply must hold form.fields with an object for each of
                                // email, first_name, last_name, phone, password1 and password2,
                                // each with an errors array. A missing key or a non-JSON body
                                // throws JSONException and ends in the generic alert.
                                val json = JSONObject(body).getJSONObject("form").getJSONObject("fields")

                                var errorMsg = ""
                                var hasError = false

                                // For each field only the first error string is used. Each
                                // trimIndent block drops the blank first and last lines and the
                                // common indent, leaving one line that ends in a line break. For
                                // example, email errors ["taken"] and phone errors ["bad"] give
                                // "Email: taken" plus a line break, then the phoneIs label, "bad"
                                // and a line break.
                                if (json.getJSONObject("email")
                                        .getJSONArray("errors").length() > 0) {
                                    hasError = true
                                    errorMsg += """
                                Email: ${json
                                        .getJSONObject("email")
                                        .getJSONArray("errors")
                                        .getString(0)}
                                
                                """.trimIndent()
                                }

                                // Both name fields use the same nameIs label, so their messages
                                // carry the same prefix.
                                if (json.getJSONObject("first_name")
                                        .getJSONArray("errors").length() > 0) {
                                    hasError = true
                                    errorMsg += """
                                ${activity.getString(R.string.nameIs)}${json
                                        .getJSONObject("first_name")
                                        .getJSONArray("errors")
                                        .getString(0)}
                                
                                """.trimIndent()
                                }

                                if (json.getJSONObject("last_name")
                                        .getJSONArray("errors").length() > 0) {
                                    hasError = true
                                    errorMsg += """
                                ${activity.getString(R.string.nameIs)}${json
                                        .getJSONObject("last_name")
                                        .getJSONArray("errors")
                                        .getString(0)}
                                
                                """.trimIndent()
                                }

                                if (json.getJSONObject("phone")
                                        .getJSONArray("errors").length() > 0) {
                                    hasError = true
                                    errorMsg += """
                                ${activity.getString(R.string.phoneIs)}${json
                                        .getJSONObject("phone")
                                        .getJSONArray("errors")
                                        .getString(0)}
                                
                                """.trimIndent()
                                }

                                // Both password fields share the passwordIs label.
                                if (json.getJSONObject("password1")
                                        .getJSONArray("errors").length() > 0) {
                                    hasError = true
                                    errorMsg += """
                                ${activity.getString(R.string.passwordIs)}${json
                                        .getJSONObject("password1")
                                        .getJSONArray("errors")
                                        .getString(0)}
                                
                                """.trimIndent()
                                }

                                if (json.getJSONObject("password2")
                                        .getJSONArray("errors").length() > 0) {
                                    hasError = true
                                    errorMsg += """
                                ${activity.getString(R.string.passwordIs)}${json
                                        .getJSONObject("password2")
                                        .getJSONArray("errors")
                                        .getString(0)}
                                
                                """.trimIndent()
                                }

                                // This block already runs on the main thread, so these
                                // runOnUiThread calls run their block at once rather than posting
                                // it.
                                if (hasError) {
                                    activity.runOnUiThread {
                                        raiseAlert(
                                            activity,
                                            activity.getString(R.string.sad),
                                            errorMsg,
                                            activity.getString(R.string.gotIt)
                                        )
                                    }

                                } else activity.runOnUiThread {
                                    // Success is decided only by the absence of field errors. The
                                    // dialog's callback calls onBackPressed, which finishes the
                                    // screen with the fade transition.
                                    raiseDialog(
                                        activity,
                                        activity.getString(R.string.congrats),
                                        activity.getString(R.string.registrationDataWasSent),
                                        activity.getString(R.string.good)
                                    ) { activity.onBackPressed() }
                                }

                            } catch (e: JSONException) {
                                // Reached when the body is not JSON or lacks one of the expected
                                // keys.
                                Log.e("~~~", "sendRegistration: " + e.localizedMessage)

                                activity.runOnUiThread {
                                    SimpleHUD.dismiss()
                                    raiseAlert(
                                        activity,
                                        activity.getString(R.string.sad),
                                        activity.getString(R.string.somethingWrong),
                                        activity.getString(R.string.gotIt)
                                    )
                                }
                            }
                        }

                    } catch (e: IOException) {
                        // An I/O failure while reading the body is reported like a failed call.
                        e.printStackTrace()
                        // Here the code is still on the worker thread, so the alert is posted to
                        // the main thread.
                        runOnUiThread {
                            SimpleHUD.dismiss()
                            raiseAlert(this@RegActivity, getString(R.string.sad), getString(R.string.somethingWrong), getString(R.string.gotIt))
                        }
                    }
                }
            })
        }
    }

    /**
     * The view fields stay null until onCreate assigns them from the act_reg layout; every !! use
     * elsewhere relies on that having happened.
     */
    private var bgBlur: ImageView? = null
    private var userMail: EditText? = null
    private var userFirstName: EditText? = null
    private var userLastName: EditText? = null
    /**
     * Only this radio button is read; its checked state alone decides the gender value.
     */
    private var male: RadioButton? = null
    private var userCountry: TextView? = null
    private var buttonReg: Button? = null
    private var userPhone: EditText? = null
    private var userPass1: EditText? = null
    private var userPass2: EditText? = null
}
