/*
 * Every public method builds a GET or a form POST through get or post, which send the session
 * token from App in the Authorization header. It then passes the request to send. The stream info
 * call is the one exception: it builds its own request with a bearer header. send enqueues the
 * call on a client that is built once, reads the whole body as JSON and decides success from the
 * "status" field alone. Because callbacks arrive off the UI thread, callers must switch threads
 * before touching views. App.instance must be set before the first request, since both the client
 * and the headers read it.
 */
package pro.fendevan.goslim_dev

import java.io.IOException
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The backend calls behind App.api. Each request goes out on the app's cookie jar, and its
 * callback gets (success, json) on OkHttp's thread: success only for a reply with status "OK",
 * json null otherwise.
 */
class Api {

    // Built on first use, once App.instance exists.
    private val client by lazy { OkHttpClient.Builder().cookieJar(App.instance!!.cookieJar).build() }

    fun loadProjects(userId: String, callback: (Boolean, JSONObject?) -> Unit) {
        // userId is appended unencoded after "?user=", so "42" requests ".../projects/?user=42".
        send(get(Constants.urlProjects + userId), callback)
    }

    fun loadStreams(callback: (Boolean, JSONObject?) -> Unit) {
        send(get(Constants.urlStreams)) { success, json ->
            // The programmes tile raises its alert from this flag once both loads are back.
            if (!success) App.main?.loadingError = true
            callback(success, json)
        }
    }

    fun saveUserData(
        birthDay: String, country: String, phone: String, firstName: String, lastName: String,
        city: String, facebook: String, instagram: String, vkontakte: String, adSource: String,
        gender: String, callback: (Boolean, JSONObject?) -> Unit
    ) {
        // user_id is read from App at call time instead of being passed in, so it is whatever id
        // sign-in last stored.
        val form = FormBody.Builder()
            .add("user_id", App.instance!!.userId())
            .add("birth_day", birthDay)
            .add("country", country)
            .add("phone", phone)
            .add("first_name", firstName)
            .add("last_name", lastName)
            .add("city", city)
            .add("facebook", facebook)
            .add("instagram", instagram)
            .add("vkontakte", vkontakte)
            .add("ad_source", adSource)
            .add("gender", gender)
            .build()
        send(post(Constants.urlSaveUserData, form), callback)
    }

    /** The participant's personal data and the choices of the personal properties form. */
    fun getPopupData(projectId: String, callback: (Boolean, JSONObject?) -> Unit) {
        send(get(Constants.urlPopupData + projectId), callback)
    }

    fun postPopupData(
        projectId: Int, weight: Double, height: Double, birthDay: String, rationId: String,
        activityCoefficient: Double, target: String, pregnancy: Boolean, breastFeeding: Boolean,
        callback: (Boolean, JSONObject?) -> Unit
    ) {
        // Numbers and flags are sent as their toString text, so 72.5 goes as "72.5" and true as
        // "true".
        val form = FormBody.Builder()
            .add("current_weight", weight.toString())
            .add("height", height.toString())
            .add("birth_day", birthDay)
            .add("ration_id", rationId)
            .add("activity_coefficient", activityCoefficient.toString())
            .add("target", target)
            .add("pregnancy", pregnancy.toString())
            .add("breast_feeding", breastFeeding.toString())
            .build()
        // This is the same address getPopupData reads from, with a POST instead of a GET.
        send(post(Constants.urlPopupData + projectId, form), callback)
    }

    fun loadVimeoContent(projectId: String, callback: (Boolean, JSONObject?) -> Unit) {
        send(get(Constants.urlVimeoContent + projectId), callback)
    }

    /** The stream's start date and video files, asked with the programme's Vimeo token. */
    fun loadVimeoStreamInfo(url: String, loaded: JSONObjectLoaded) {
        // The stream address travels as a URL-encoded query parameter, and the request uses the
        // Vimeo token rather than the session token.
        val request = Request.Builder()
            .url(Constants.urlVimeoStreamInfo + URLEncoder.encode(url, "UTF-8"))
            .addHeader("Authorization", "bearer ${ProgramsListFrg.vimeoToken}")
            .get()
            .build()
        send(request) { success, json -> loaded.execute(success, json) }
    }

    fun loadRecipy(id: String, callback: (Boolean, JSONObject?) -> Unit) {
        // The id becomes a path segment, so "7" requests ".../recipes/7/".
        send(get(Constants.urlRecipe + id + "/"), callback)
    }

    fun loadConversations(callback: (Boolean, JSONObject?) -> Unit) {
        send(get(Constants.urlConversations), callback)
    }

    private fun get(url: String): Request = Request.Builder().url(url)
        .addHeader("Authorization", "Token ${App.instance!!.authToken()}")
        .get()
        .build()

    private fun post(url: String, form: FormBody): Request = Request.Builder().url(url)
        .addHeader("Authorization", "Token ${App.instance!!.authToken()}")
        .post(form)
        .build()

    private fun send(request: Request, callback: (Boolean, JSONObject?) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures and cancelled calls report (false, null) with no detail of the
                // cause.
                callback(false, null)
            }

            override fun onResponse(call: Call, response: Response) {
                val json = try {
                    // A missing or non-JSON body throws here, so json becomes null and the call
                    // counts as failed.
                    JSONObject(response.body?.string() ?: "")
                } catch (e: Exception) {
                    null
                }
                // The HTTP status code is never checked, so only the body's "status" decides
                // success.
                val success = json?.optString("status") == "OK"
                callback(success, if (success) json else null)
            }
        })
    }
}
