// Stands in for the app's backend: the REST hosts, the chat WebSocket and the media files, served
// by OkHttp's MockWebServer on this machine. The app's URLs stay unchanged: the JVM sends them
// through this server as its HTTPS proxy (https.proxyHost/https.proxyPort), the server answers
// CONNECT, then speaks TLS with a certificate for every backend host, signed by a root that
// start() writes as a PKCS12 trust store (javax.net.ssl.trustStore) before the first TLS call.
// Requests are routed on the Host header and the path; the answers come from Store.
package backend

import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import okhttp3.Protocol
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import okio.Buffer
import org.json.JSONObject

object Backend {
    const val DEFAULT_PORT = 18443
    const val TRUST_STORE_PASSWORD = "changeit"
    val HOSTS = listOf(
        "service.example", "members.example", "members.diet-service.example", "portal.example",
        "portal.mealplan.example", "club.example", "club.fitness.example", "media.example",
        "chat-server.example", "forum.fitness.example"
    )

    private var server: MockWebServer? = null
    @Volatile private var current: Store? = null

    /** The data behind the answers; loaded from the seed on start() and reset(). */
    val store: Store get() = current ?: Store.load().also { current = it }

    val port: Int get() = server?.port ?: -1

    /** Starts the server (once; a second call returns the running port) with a fresh store. */
    @Synchronized
    fun start(port: Int = Integer.getInteger("backend.port", DEFAULT_PORT)): Int {
        server?.let { return it.port }
        System.setProperty("java.awt.headless", "true")
        val root = root()
        writeTrustStore(root)
        current = Store.load()
        val now = System.currentTimeMillis()
        val leaf = HeldCertificate.Builder().signedBy(root).commonName("backend")
            .validityInterval(now - DAY, now + 365 * DAY)
            .apply { (HOSTS + "localhost").forEach { addSubjectAlternativeName(it) } }
            .build()
        val tls = HandshakeCertificates.Builder().heldCertificate(leaf, root.certificate).build()
        server = MockWebServer().apply {
            protocols = listOf(Protocol.HTTP_1_1)
            useHttps(tls.sslSocketFactory(), true)
            dispatcher = Router
            start(InetAddress.getByName("127.0.0.1"), port)
        }
        return server!!.port
    }

    @Synchronized
    fun shutdown() {
        server?.shutdown()
        server = null
    }

    /** Drops every change and session: the store as the seed has it. */
    @Synchronized
    fun reset() {
        current = Store.load()
    }

    /**
     * The root is made once per JVM and kept in a system property, so a second class loader (a
     * new Robolectric sandbox) signs with the root that the JVM's TLS already trusts.
     */
    private fun root(): HeldCertificate {
        System.getProperty(ROOT_PROPERTY)?.let { return HeldCertificate.decode(it) }
        val now = System.currentTimeMillis()
        val root = HeldCertificate.Builder().certificateAuthority(0).commonName("Backend stand-in root")
            .validityInterval(now - DAY, now + 3650 * DAY).build()
        System.setProperty(ROOT_PROPERTY, root.certificatePem() + root.privateKeyPkcs8Pem())
        return root
    }

    private fun writeTrustStore(root: HeldCertificate) {
        val file = File(System.getProperty("backend.truststore") ?: "target/backend-truststore.p12").absoluteFile
        file.parentFile.mkdirs()
        val keyStore = KeyStore.getInstance("PKCS12", "SUN")
        keyStore.load(null, null)
        keyStore.setCertificateEntry("backend-root", root.certificate)
        file.outputStream().use { keyStore.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
    }

    private const val ROOT_PROPERTY = "backend.root.pem"
    private const val DAY = 24 * 3600 * 1000L

    /** One request as the routes see it. */
    private class Call(val request: RecordedRequest, val store: Store) {
        val host = request.getHeader("Host").orEmpty().substringBefore(':').lowercase()
        val path = request.requestUrl?.encodedPath ?: "/"
        val ids = path.split('/').mapNotNull { it.toIntOrNull() }
        val route = request.method + " " + host +
            path.split('/').joinToString("/") { if (it.toIntOrNull() != null) "#" else it }.trimEnd('/')

        fun query(name: String) = request.requestUrl?.queryParameter(name)

        val form: Map<String, String> by lazy {
            request.body.readUtf8().split('&').filter { it.isNotEmpty() }.associate {
                decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
            }
        }

        /** The user of the session cookie, or of the "Authorization: Token ..." header. */
        val user: Store.Account? by lazy {
            val session = request.getHeader("Cookie").orEmpty().split(';').map { it.trim() }
                .firstOrNull { it.startsWith("sessionid=") }?.substringAfter('=')
            store.userBySession(session)
                ?: store.userByToken(request.getHeader("Authorization")?.takeIf { it.startsWith("Token ") }?.substringAfter(' '))
        }

        private fun decode(s: String) = URLDecoder.decode(s, "UTF-8")
    }

    private object Router : Dispatcher() {
        override fun peek() = MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END)

        override fun dispatch(request: RecordedRequest): MockResponse {
            // The server keeps every request it has answered; drop them, nobody reads them.
            server?.takeRequest(0, TimeUnit.MILLISECONDS)
            if (request.method == "CONNECT") return peek()
            val st = Backend.store
            return try {
                synchronized(st) { route(Call(request, st)) }
            } catch (e: Exception) {
                e.printStackTrace()
                json(Store.failure("Server error: $e"), 500)
            }
        }

        private fun route(c: Call): MockResponse {
            val st = c.store
            if (c.request.method == "GET" && c.path.startsWith("/media/")) return file(st.file(c.path), c.path)
            if (c.path.startsWith("/ws/")) {
                val user = st.userByToken(c.path.removePrefix("/ws/").trimEnd('/')) ?: return json(Store.failure("Bad token"), 403)
                return MockResponse().withWebSocketUpgrade(ChatSocket(user.id))
            }
            val id = c.ids.firstOrNull()
            val project = c.query("project")?.toIntOrNull()
            return when (c.route) {
                "POST service.example/api/signup" -> json(st.signup(c.form))
                "POST service.example/api/signin" ->
                    st.signIn(c.form["email"], c.form["password"])?.let { a ->
                        session(json(Store.ok().put("token", st.issueToken(a.id)).put("user_id", a.id)), st.openSession(a.id))
                    } ?: json(Store.failure("Wrong e-mail or password"))
                "POST service.example/api/refresh" ->
                    st.userByToken(c.form["token"])?.let { session(json(Store.ok()), st.openSession(it.id)) }
                        ?: json(Store.failure("The token is not valid"))
                "GET service.example/password/reset" -> page("Password reset", "Enter your e-mail to get a reset link.")
                "GET service.example/api/userinfo/#" -> json(st.userInfo(c.user, id))
                "POST service.example/api/userinfo/save" -> json(st.saveUserInfo(c.user, c.form))
                "GET service.example/api/projects" -> json(st.projects(c.user))
                "GET service.example/api/streams" -> json(st.streams(c.user))
                "GET members.example/api/vimeocontent" -> json(st.vimeoContent(project))
                "GET members.example/api/attachments" -> json(st.projectList(project, "attachments"))
                "GET members.example/api/informationcontent" -> json(st.projectList(project, "information"))
                "GET portal.example/api/videoprojects/#" -> json(st.videoProject(id))
                "GET club.example/api/personaldata" -> json(st.personalData(c.user, project))
                "POST club.example/api/personaldata" -> json(st.savePersonalData(c.user, project, c.form))
                "GET portal.mealplan.example/api/participants/#/menu" -> json(st.plan(id, "menu"))
                "GET portal.mealplan.example/api/recipes/#" -> json(st.recipe(id))
                "GET club.example/api/participants/#/products" -> json(st.plan(id, "products"))
                "GET club.example/api/participants/#/workouts" -> json(st.plan(id, "workouts"))
                "GET members.diet-service.example/api/reports" -> json(st.reports(c.query("participant")?.toIntOrNull()))
                "PUT club.fitness.example/api/reports/#" ->
                    json(st.putReport(id, c.query("participant")?.toIntOrNull(), c.form))
                "GET media.example/api/vimeo" -> json(st.vimeo(c.query("url")))
                "GET chat-server.example/api/conversations" -> json(st.conversations(c.user))
                "GET forum.fitness.example" -> page("Forum", "Topics of the programmes' participants.")
                else -> if (c.route.startsWith("GET media.example/video/") && st.knownVideo(c.path.substringAfterLast('/').removeSuffix(".mp4")))
                    file(Media.generate(c.path), c.path)
                else json(Store.failure("Not found: ${c.route}"), 404)
            }
        }

        private fun json(body: JSONObject, code: Int = 200) = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString())

        private fun session(response: MockResponse, id: String) =
            response.addHeader("Set-Cookie", "sessionid=$id; Path=/; HttpOnly; Secure")

        private fun page(title: String, text: String) = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
            .setBody("<html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p></body></html>")

        private fun file(bytes: ByteArray?, path: String) =
            if (bytes == null) json(Store.failure("Not found: $path"), 404)
            else MockResponse().setHeader("Content-Type", Media.contentType(path)).setBody(Buffer().write(bytes))
    }

    /** The chat socket of one signed-in user; each message gets the store's answer. */
    private class ChatSocket(val userId: Int) : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val answer = try {
                val st = store
                synchronized(st) { st.chat(userId, JSONObject(text)) }
            } catch (e: Exception) {
                Store.failure("Bad message: $e")
            }
            webSocket.send(answer.toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }
    }
}
