package pro.fendevan.goslim_dev

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import info.wangchen.simplehud.SimpleHUD

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

import pro.fendevan.goslim_dev.databinding.ActAuthBinding

/**
 * Sign-in screen. MainActivity starts it whenever it has no live token, so it is left only by a
 * successful sign-in, which keeps the token and the user id in App.
 */
class AuthActivity : AppCompatActivity() {
    private lateinit var binding: ActAuthBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonAuth.setOnClickListener { sendAuth() }

        binding.buttonRegistration.setOnClickListener {
            startActivity(Intent(this, RegActivity::class.java))
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }

        // The reset page is a web page, so it opens in the browser like the forum does.
        binding.buttonLostPass.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.urlLostPassword)))
        }
    }

    override fun onBackPressed() {
        // Finishing would uncover MainActivity without a token, so the task goes to the background
        // instead and this screen is still on top when the user comes back.
        moveTaskToBack(true)
    }

    private fun sendAuth() {
        // The HUD cannot be cancelled by the user. Every path below dismisses it.
        SimpleHUD.showLoadingMessage(this, getString(R.string.sending), false)
        // Shares the app-wide cookie jar, so the session cookie set by this reply is sent by the
        // app's later calls.
        val client = OkHttpClient.Builder().cookieJar(App.instance?.cookieJar!!).build()
        val requestBody: RequestBody = FormBody.Builder()
            .add("email", binding.userMail.text.toString())
            .add("password", binding.userPass.text.toString())
            .add("device_ud", App.deviceUUID)
            .build()
        client.newCall(
            Request.Builder()
                .url(Constants.urlAuth)
                .post(requestBody)
                .build()
        ).enqueue(object : Callback {
            // OkHttp calls these on a background thread; the HUD and the alert are touched on the
            // UI thread.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    SimpleHUD.dismiss()
                    raiseError()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // A missing body becomes "", which JSONObject rejects, so it is reported like
                    // a refused sign-in.
                    val json = JSONObject(response.body?.string() ?: "")
                    if (json.getString("status") == "OK") {
                        App.instance?.authToken(json.getString("token"))
                        // The id comes as a number and is kept as its text.
                        App.instance?.userId(json.getString("user_id"))
                        runOnUiThread {
                            SimpleHUD.dismiss()
                            // MainActivity's onResume then refreshes the new token.
                            finish()
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                        }
                    } else {
                        runOnUiThread {
                            SimpleHUD.dismiss()
                            raiseError()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("~~~", "sendAuth: " + e.localizedMessage)
                    runOnUiThread {
                        SimpleHUD.dismiss()
                        raiseError()
                    }
                }
            }
        })
    }

    // The alert is built on this activity, because MainActivity's window is covered by it.
    private fun raiseError() {
        Tools.raiseAlert(
            this,
            getString(R.string.sad),
            getString(R.string.somethingWrong),
            getString(R.string.gotIt)
        )
    }
}
