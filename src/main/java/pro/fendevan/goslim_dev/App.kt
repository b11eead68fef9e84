package pro.fendevan.goslim_dev

import android.app.Application
import android.content.SharedPreferences
import java.util.UUID
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The application: keeps the session (token, user id, cookies) and the state that screens share.
 */
class App : Application() {

    private lateinit var prefs: SharedPreferences
    lateinit var prefsEditor: SharedPreferences.Editor
    private var position = 0

    /**
     * One cookie store for every OkHttp client of the app, kept in memory per host; a cookie
     * replaces the one of the same name.
     */
    val cookieJar: CookieJar = object : CookieJar {
        private val cookies = HashMap<String, List<Cookie>>()

        @Synchronized
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val kept = this.cookies[url.host]?.filter { old -> cookies.none { it.name == old.name } } ?: listOf()
            this.cookies[url.host] = kept + cookies
        }

        @Synchronized
        override fun loadForRequest(url: HttpUrl): List<Cookie> = cookies[url.host] ?: listOf()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        prefs = getSharedPreferences("app", MODE_PRIVATE)
        prefsEditor = prefs.edit()
        // One id per installation, made on the first start.
        deviceUUID = prefs.getString("deviceUUID", null)
            ?: UUID.randomUUID().toString().also { prefsEditor.putString("deviceUUID", it).apply() }
    }

    /** The session token; "" when signed out. */
    fun authToken(): String = prefs.getString("authToken", "") ?: ""

    fun authToken(token: String) {
        prefsEditor.putString("authToken", token).apply()
    }

    fun userId(): String = prefs.getString("userId", "") ?: ""

    fun userId(id: String) {
        prefsEditor.putString("userId", id).apply()
    }

    /** The full-screen player's position in milliseconds. */
    fun playingPosition(): Int = position

    fun playingPosition(ms: Int) {
        position = ms
    }

    companion object {
        var instance: App? = null
        var main: MainActivity? = null
        val api = Api()
        var deviceUUID = ""
        /** The last selected tab of VideoFrg. */
        var videoTabIdx = 0
    }
}
