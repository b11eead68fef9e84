/*
 * Hosts the app's main menu screen and swaps fragment screens into frgContainer from three tiles:
 * personal info (fetched over HTTP first), programmes (two API loads joined by a DispatchGroup
 * before the fragment opens) and chats (opened at once). On every resume it checks the stored auth
 * token with a refresh request, and sends the user to AuthActivity when the token is empty or the
 * server does not answer "OK". The toolbar has two states set through setTitle: a home state with
 * a logout icon, and an inner state with a back button, titles and a forum icon. onBackPressed
 * puts the home state back when the last back-stack entry is popped. Network callbacks run off the
 * main thread and write shared fields, such as the two JSON replies and checkLogStarted, before
 * they hop to the UI thread with runOnUiThread.
 */
package pro.fendevan.goslim_dev

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.javiersantos.appupdater.AppUpdater
import info.wangchen.simplehud.SimpleHUD
import java.io.IOException
import java.util.Locale
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import pro.fendevan.goslim_dev.chats.ChatsListFrg
import pro.fendevan.goslim_dev.program.ProgramDescriptionFrg

class MainActivity : AppCompatActivity() {
    private var buttonBack: ImageView? = null
    private var buttonForum: ImageView? = null
    private var toolbarTitle: TextView? = null
    private var toolbarSubtitle: TextView? = null

    /**
     * When true, onSaveInstanceState empties the saved bundle, so nothing, fragment state
     * included, is restored if the activity is recreated.
     */
    var clearSaveStateBundle = false
    private lateinit var fragmentManager: FragmentManager
    /**
     * Holds the most recent transaction only; each tile tap overwrites it before it commits.
     */
    var fragmentTransaction: FragmentTransaction? = null

    /**
     * Re-entry guard for checkLogged; every path out of that check sets it back to false, so the
     * next resume checks again.
     */
    var checkLogStarted = false

    /**
     * Joins the two programme loads: each enter is paired with one leave in that load's callback,
     * and notify's block waits for both.
     */
    var dispatcher = DispatchGroup()
    var loadingError = false
    /**
     * Written by the load callbacks and read later in the notify block, so they carry results from
     * a background callback to the UI step.
     */
    var jsonProjectsResponse = JSONObject()
    var jsonStreamsResponse = JSONObject()

    override fun onBackPressed() {
        // A count of 1 means this pop empties the stack, so the toolbar returns to its home state.
        // With 2 entries, one is left after the pop and the back button stays visible.
        if (supportFragmentManager.backStackEntryCount == 1) {
            setTitle("", "", false)
        } else {
            buttonBack?.visibility = View.VISIBLE
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The listener is registered before any fragment is added, so it sees every back-stack
        // change made afterwards.
        supportFragmentManager.addOnBackStackChangedListener(getListener())

        setContentView(R.layout.act_main)
        // Publishes this activity through App.main; setTitle's logout dialog uses App.main as its
        // context.
        App.main = this
        fragmentManager = supportFragmentManager

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarTitle = toolbar.findViewById(R.id.title)
        toolbarSubtitle = toolbar.findViewById(R.id.subtitle)
        buttonForum = findViewById(R.id.icForum)
        buttonBack = findViewById(R.id.iconBack)
        buttonBack?.setOnClickListener{onBackPressed()}

        val personalInfoLayout = findViewById<ConstraintLayout>(R.id.personalInfo)
        personalInfoLayout.setOnClickListener{
            // The loading HUD stays up until one of the three callback branches below dismisses
            // it.
            SimpleHUD.showLoadingMessage(this, this.getString(R.string.loading), true)

            val client = OkHttpClient.Builder()
                .cookieJar(App.instance?.cookieJar!!).build()
            val request = Request.Builder().url(Constants.urlUserInfo+App.instance!!.userId())
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .get()
                .build()

            // OkHttp calls these methods on a background thread, which is why every view or
            // fragment step is wrapped in runOnUiThread.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        SimpleHUD.dismiss()
                        Tools.raiseAlert(getString(R.string.sad),
                            getString(R.string.somethingWrong),
                            getString(R.string.gotIt)
                        )
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A missing body becomes "", and JSONObject("") throws, so that case ends
                        // in the catch and shows the generic alert.
                        val responseData = response.body?.string() ?: ""
                        // getString throws JSONException when "status" is absent, which also goes
                        // to the catch below.
                        if (JSONObject(responseData).getString("status") == "OK") {
                            runOnUiThread {
                                SimpleHUD.dismiss()

                                // The raw reply text is handed to PersonalInfoFrg unchanged under
                                // the key "responseData".
                                val bundle = Bundle().apply {putString("responseData", responseData)}
                                val frg = PersonalInfoFrg().apply {arguments = bundle}

                                fragmentTransaction = supportFragmentManager.beginTransaction()
                                fragmentTransaction!!.replace(
                                    R.id.frgContainer,
                                    frg,
                                    "tagPersonalInfo"
                                ).addToBackStack("tagPersonalInfo")
                                // commitAllowingStateLoss lets the reply commit even if it arrives
                                // after the activity saved its state; such a transaction may be
                                // lost if the activity is recreated.
                                fragmentTransaction!!.commitAllowingStateLoss()
                            }
                        } else {
                            runOnUiThread {
                                SimpleHUD.dismiss()
                                Tools.raiseAlert(getString(R.string.sad),
                                    getString(R.string.somethingWrong),
                                    getString(R.string.gotIt)
                                )
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("~~~", "--- " + e.localizedMessage)
                        runOnUiThread {
                            SimpleHUD.dismiss()
                            Tools.raiseAlert(getString(R.string.sad),
                                getString(R.string.somethingWrong),
                                getString(R.string.gotIt)
                            )
                        }
                    }
                }
            })
        }

        val programsLayout = findViewById<ConstraintLayout>(R.id.personalPrograms)
        programsLayout.setOnClickListener{
            // Cleared on each tap so an error from an earlier tap does not raise the alert again.
            loadingError = false
            SimpleHUD.showLoadingMessage(this, this.getString(R.string.loading), true)

            // Each enter comes before its load starts, so notify cannot fire while the second load
            // is still unregistered.
            dispatcher.enter()
            App.api.loadProjects(App.instance?.userId() ?: ""){ success: Boolean, jsonResponse: JSONObject? ->
                // A failed load empties the reply, so an earlier tap's programmes are not shown.
                jsonProjectsResponse = jsonResponse ?: JSONObject()
                dispatcher.leave()
            }

            dispatcher.enter()
            App.api.loadStreams{ success: Boolean, jsonResponse: JSONObject? ->
                jsonStreamsResponse = jsonResponse ?: JSONObject()
                dispatcher.leave()
            }

            dispatcher.notify {
                // runOnUiThread is used because the thread that runs the notify block is not fixed
                // by this code.
                runOnUiThread {

                    SimpleHUD.dismiss()
                    if (loadingError) Tools.raiseAlert(getString(R.string.sad),getString(R.string.somethingWrong), getString(R.string.gotIt))

                    try {
                        // The has check lets an emptied reply (a failed load) fall through to the
                        // alert instead of throwing.
                        if (jsonProjectsResponse.has("status") && jsonProjectsResponse.getString("status") == "OK") {
                            val bundle = Bundle().apply {
                                putString("responseData", jsonProjectsResponse.toString())
                                // Streams data is passed even when its load failed; an empty
                                // JSONObject serialises as "{}".
                                putString("streamingData", jsonStreamsResponse.toString())
                            }
                            val frg = ProgramsListFrg().apply {arguments = bundle}
                            fragmentTransaction = supportFragmentManager.beginTransaction()
                            fragmentTransaction!!.replace(
                                R.id.frgContainer,
                                frg,
                                "tagProgramsList"
                            ).addToBackStack("tagProgramsList")
                            fragmentTransaction!!.commitAllowingStateLoss()
                        } else {
                            Tools.raiseAlert(getString(R.string.sad),getString(R.string.somethingWrong), getString(R.string.gotIt))
                        }
                    } catch (e: JSONException) {
                        // Parse errors here are only printed, and the HUD has already been
                        // dismissed.
                        e.printStackTrace()
                    }
                }
            }
        }

        val chatsLayout = findViewById<ConstraintLayout>(R.id.chats)
        // Chats need no preloaded data, so the fragment opens straight away without a HUD.
        chatsLayout.setOnClickListener{
            val frg = ChatsListFrg()
            fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction?.replace(R.id.frgContainer, frg, "tagChatsList")?.addToBackStack("tagChatsList")
            fragmentTransaction?.commitAllowingStateLoss()
        }

        val pInfo = packageManager.getPackageInfo(packageName, 0)
        val appVersionLabel = findViewById<TextView>(R.id.appVersionLabel)
        // Shows the version name with the build code in brackets, for example "1.2 (15)".
        appVersionLabel.text = "${pInfo.versionName} (${pInfo.versionCode})";

        setTitle("","",false)
        // Permissions already granted are filtered out inside askForPermissions.
        askForPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CAMERA_PERMISSIONS)

        AppUpdater(this).start()
    }

    public override fun onResume() {
        super.onResume()
        // Runs the token check on every resume, including the return from AuthActivity, unless the
        // activity is closing.
        if (!isFinishing) checkLogged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Cleared after super has filled the bundle, so the whole saved state is dropped.
        if (clearSaveStateBundle) outState.clear()
    }

    // ------------------------------------------------------------------
    private fun askForPermissions(permissions: Array<String>, requestCode: Int) {
        val permissionsToRequest = arrayListOf<String>()

        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission)
            }
        }

        // When every permission is already granted, no system dialog is shown.
        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissionsToRequest.toTypedArray(), requestCode)
        }
    }

    // ------------------------------------------------------------------
    private fun checkLogged() {
        // A check already in flight makes later resumes return here until its callback resets the
        // flag.
        if (checkLogStarted) return
        checkLogStarted = true

        // An empty token skips the network and opens the login screen; the flag is reset first so
        // the next resume checks again.
        if (App.instance?.authToken()?.length == 0) {
            checkLogStarted = false
            startActivity(Intent(this, AuthActivity::class.java))
        } else {
            SimpleHUD.showLoadingMessage(this, getString(R.string.checking), true)

            val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()
            val formBody = FormBody.Builder()
                .add("token", "" + App.instance?.authToken())
                .add("device_ud", App.deviceUUID)
                .build()
            val request = Request.Builder().url(Constants.urlAuthRefresh)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(formBody)
                .build()

            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    runOnUiThread {
                        SimpleHUD.dismiss()
                        checkLogStarted = false

                        Tools.raiseAlert(getString(R.string.sad),
                            getString(R.string.somethingWrong),
                            getString(R.string.gotIt)
                        )
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // Reset on the background thread before parsing, so any outcome below, a parse
                    // failure included, allows a new check.
                    checkLogStarted = false

                    try {
                        val responseData = response.body?.string() ?: ""
                        // Only an "OK" status keeps the user here; any other parsed status sends
                        // them to AuthActivity.
                        if (JSONObject(responseData).getString("status") == "OK") {
                            runOnUiThread {
                                SimpleHUD.dismiss()
                            }
                        } else {
                            runOnUiThread {
                                SimpleHUD.dismiss()
                                startActivity(Intent(this@MainActivity, AuthActivity::class.java))
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("~~~", "- " + e.localizedMessage)
                        runOnUiThread {
                            SimpleHUD.dismiss()
                            Tools.raiseAlert(getString(R.string.sad),
                                getString(R.string.somethingWrong),
                                getString(R.string.gotIt)
                            )
                        }
                    }
                }
            })
        }
    }

    // ------------------------------------------------------------------
    fun setTitle(title: String, subtitle: String, showButtons: Boolean) {
        // true gives the inner-screen toolbar; false gives the home toolbar with the titles hidden
        // and a logout action.
        if (showButtons) {
            buttonBack?.visibility = View.VISIBLE
            toolbarTitle?.visibility = View.VISIBLE
            toolbarSubtitle?.visibility = View.VISIBLE

            toolbarTitle?.text = title
            toolbarSubtitle?.text = subtitle
            buttonForum?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_forum))
            // Opens the forum in a browser, passing ru-RU when the device language is "ru" and
            // en-US for every other language.
            buttonForum?.setOnClickListener {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://forum.fitness.example/?lang=" +
                            (if (Locale.getDefault().language == "ru") "ru-RU" else "en-US"))
                    )
                )
            }
        } else {
            buttonBack?.visibility = View.GONE
            toolbarTitle?.visibility = View.GONE
            toolbarSubtitle?.visibility = View.GONE
            // In the home state the same view turns into a logout button with a confirmation
            // dialog.
            buttonForum?.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_logout))
            buttonForum?.setOnClickListener {

                if (!isFinishing) {
                    try {
                        // The dialog is built on App.main wrapped in the alert theme, not on the
                        // listener's own context.
                        val builder = AlertDialog.Builder(ContextThemeWrapper(App.main, R.style.AlertDialogTheme))
                        builder.setTitle(getString(R.string.warning)).setMessage(R.string.doYouWantLogin)
                            .setCancelable(false)
                            .setNegativeButton(getString(R.string.noThanks), null)
                            .setPositiveButton(R.string.yesIWant) { _, _ ->
                                App.instance?.authToken("")
                                startActivity(Intent(this, AuthActivity::class.java))
                            }
                        val alertDialog = builder.create()
                        alertDialog.show()
                    } catch (e: WindowManager.BadTokenException) {
                        Log.e("~~~", "-- " + e.localizedMessage)
                    }
                }
            }
        }
    }

    private fun getListener(): FragmentManager.OnBackStackChangedListener {
        return FragmentManager.OnBackStackChangedListener {
            // Looks up the fragment in R.id.programFragment and calls its onResume directly, so a
            // ProgramDescriptionFrg there can refresh after each back-stack change.
            val fragment = supportFragmentManager.findFragmentById(R.id.programFragment)
            if (fragment is ProgramDescriptionFrg) fragment.onResume()
        }
    }

    companion object {
        /**
         * Request code sent with the permission request so its result can be matched to this
         * request.
         */
        private const val REQUEST_CAMERA_PERMISSIONS = 931
    }
}
