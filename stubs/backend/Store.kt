// Stands in for the backend's database: accounts and their sessions, programmes with their
// participants (menus, products, workouts, reports, personal properties), streams, recipes,
// chats and media files. Seeded from one plain data file, data/seed.json (or the file named by
// the system property "backend.seed"); its day, hour and minute offsets count from loading time.
// Every reply is built here from this data and the request.
package backend

import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

class Store(seed: JSONObject, seedText: String) {

    class Account(val id: Int, var email: String, var password: String, val profile: JSONObject) {
        val name get() = "${profile.optString("first_name")} ${profile.optString("last_name")}".trim()
    }

    class Participant(
        val id: Int, val user: Int, val project: Int, val data: JSONObject,
        val menu: JSONArray, val products: JSONArray, val workouts: JSONArray, val reports: List<JSONObject>
    )

    class Message(
        val uid: String, val author: Int, val name: String, val text: String, val modified: Long,
        val readBy: MutableSet<Int>
    )

    class Conversation(
        val uid: String, val title: String, val members: Set<Int>, val roles: JSONObject,
        val messages: MutableList<Message>
    )

    private val today = LocalDate.now()
    private val now = ZonedDateTime.now(ZoneOffset.ofHours(3)).truncatedTo(ChronoUnit.MINUTES)

    val accounts = mutableListOf<Account>()
    val projects = linkedMapOf<Int, JSONObject>()
    val participants = linkedMapOf<Int, Participant>()
    val streams = mutableListOf<JSONObject>()
    val recipes = mutableMapOf<Int, JSONObject>()
    val conversations = linkedMapOf<String, Conversation>()
    private val tokens = mutableMapOf<String, Int>()
    private val sessions = mutableMapOf<String, Int>()
    private val files = mutableMapOf<String, ByteArray>()
    private val mediaPaths = Regex("/media/[\\w./-]+").findAll(seedText).map { it.value }.toSet()

    init {
        for (a in seed.getJSONArray("accounts").objects()) {
            accounts += Account(a.getInt("id"), a.getString("email"), a.getString("password"), profileOf { a.opt(it) })
        }
        for (p in seed.getJSONArray("projects").objects()) {
            p.optJSONArray("videos").objects().forEach { it.put("date", stamp(it.optLong("hours"))).remove("hours") }
            projects[p.getInt("id")] = p
        }
        for (p in seed.getJSONArray("participants").objects()) {
            val data = JSONObject()
            PARTICIPANT.forEach { data.put(it, p.opt(it) ?: JSONObject.NULL) }
            val reports = p.optJSONArray("reports").objects().map { r ->
                val photos = r.optJSONArray("photos")
                JSONObject().put("id", r.getInt("id")).put("week", r.getInt("week"))
                    .put("date_completion", if (r.has("day")) day(r.getLong("day")) else JSONObject.NULL)
                    .put("editable", r.optBoolean("editable")).apply {
                        MEASURES.forEach { put(it, r.opt(it) ?: JSONObject.NULL) }
                        for (n in 1..3) put("photo_$n", photos?.let { REPORT_HOST + it.getString(n - 1) } ?: JSONObject.NULL)
                    }
            }
            participants[p.getInt("id")] = Participant(
                p.getInt("id"), p.getInt("user"), p.getInt("project"), data,
                dated(p.optJSONArray("menu"), "menu"), p.optJSONArray("products") ?: JSONArray(),
                dated(p.optJSONArray("workouts"), "workout"), reports
            )
        }
        for (s in seed.getJSONArray("streams").objects()) streams += s.put("date", stamp(s.getLong("hours")))
        for (r in seed.getJSONArray("recipes").objects()) recipes[r.getInt("id")] = r
        for (c in seed.getJSONArray("conversations").objects()) {
            val roles = c.getJSONObject("roles")
            val messages = c.getJSONArray("messages").objects().map { m ->
                val author = m.optInt("author")
                val role = roleName(roles, author, m.opt("role"))
                Message(
                    m.getString("uid"), author, role ?: m.optString("name", account(author)?.name ?: ""),
                    m.getString("text"), now.toEpochSecond() + m.getLong("minutes") * 60,
                    m.getJSONArray("read_by").ints().toMutableSet()
                )
            }
            conversations[c.getString("uid")] = Conversation(
                c.getString("uid"), c.getString("title"), c.getJSONArray("members").ints().toSet(), roles,
                messages.toMutableList()
            )
        }
    }

    // ---- accounts and sessions ------------------------------------------------------------

    fun account(id: Int) = accounts.firstOrNull { it.id == id }

    fun account(email: String?) = accounts.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) }

    fun userByToken(token: String?) = tokens[token]?.let { account(it) }

    fun userBySession(sessionId: String?) = sessions[sessionId]?.let { account(it) }

    /** A new API token for the user, as sign-in hands out (tests may use it to skip the sign-in screen). */
    fun issueToken(userId: Int) = randomKey().also { tokens[it] = userId }

    fun openSession(userId: Int) = randomKey().also { sessions[it] = userId }

    fun signIn(email: String?, password: String?) = account(email)?.takeIf { it.password == password }

    fun signup(f: Map<String, String>): JSONObject {
        val email = f["email"].orEmpty().trim()
        val phone = f["phone"].orEmpty().trim()
        val password = f["password1"].orEmpty()
        val errors = linkedMapOf(
            "email" to when {
                email.isEmpty() -> REQUIRED
                !EMAIL.matches(email) -> "Enter a valid email address."
                account(email) != null -> "A user is already registered with this e-mail address."
                else -> null
            },
            "first_name" to required(f["first_name"]),
            "last_name" to required(f["last_name"]),
            "phone" to if (phone.isEmpty()) REQUIRED else phoneError(phone),
            "password1" to when {
                password.isEmpty() -> REQUIRED
                password.length < 8 -> "This password is too short. It must contain at least 8 characters."
                else -> null
            },
            "password2" to when {
                f["password2"].isNullOrEmpty() -> REQUIRED
                f["password2"] != password -> "The two password fields didn't match."
                else -> null
            }
        )
        val valid = errors.values.all { it == null }
        if (valid) {
            val profile = profileOf { f[it]?.trim() }.put("birth_day", JSONObject.NULL)
            if (profile.optString("country").isEmpty()) profile.put("country", "IL")
            accounts += Account((accounts.maxOfOrNull { it.id } ?: 0) + 1, email, password, profile)
        }
        val fields = JSONObject()
        errors.forEach { (k, e) -> fields.put(k, JSONObject().put("errors", JSONArray(listOfNotNull(e)))) }
        return status(valid).put("form", JSONObject().put("fields", fields))
    }

    fun userInfo(user: Account?, id: Int?): JSONObject =
        if (user == null || user.id != id) failure("Not signed in as this user")
        else ok().put("results", JSONObject(user.profile.toString()))

    fun saveUserInfo(user: Account?, f: Map<String, String>): JSONObject {
        if (user == null || f["user_id"] != user.id.toString()) return failure("Not signed in as this user")
        val errors = JSONObject()
        if (f["first_name"].isNullOrBlank()) errors.put("first_name", REQUIRED)
        if (f["last_name"].isNullOrBlank()) errors.put("last_name", REQUIRED)
        if (!f["phone"].isNullOrBlank()) phoneError(f["phone"]!!.trim())?.let { errors.put("phone", it) }
        if (date(f["birth_day"])?.isBefore(today) != true) errors.put("birth_day", "Enter a valid date.")
        if (f["gender"] !in listOf("m", "f")) errors.put("gender", "Select a valid choice.")
        if (f["country"]?.matches(Regex("[A-Z]{2}")) != true) errors.put("country", "Select a valid choice.")
        if (errors.length() > 0) return failure("Check the data").put("errors", errors)
        PROFILE.forEach { k -> f[k]?.let { user.profile.put(k, it.trim()) } }
        return ok().put("results", JSONObject(user.profile.toString()))
    }

    // ---- programmes -----------------------------------------------------------------------

    fun projects(user: Account?): JSONObject {
        if (user == null) return failure("Not signed in")
        val list = participants.values.filter { it.user == user.id }.mapNotNull { p ->
            val pr = projects[p.project] ?: return@mapNotNull null
            JSONObject().put("id", pr.getInt("id")).put("name", pr.getString("name")).put("image", pr.getString("image"))
                .put("description", pr.getString("description")).put("participant", p.id)
                .put("polymorphic_ctype", pr.getInt("polymorphic_ctype"))
                .apply { if (pr.has("vimeo_token")) put("vimeo_token", pr.getString("vimeo_token")) }
        }
        return ok().put("results", JSONArray(list))
    }

    /** The streams of the user's programmes. */
    fun streams(user: Account?): JSONObject = ok().put("results", JSONArray(streams.filter { s ->
        participants.values.any { it.user == user?.id && it.project == s.getInt("project") }
    }.map { s ->
        val pr = projects[s.getInt("project")]
        JSONObject().put("id", s.getInt("id")).put("date", s.getString("date")).put("url", s.getString("url"))
            .put("project", JSONObject().put("id", s.getInt("project")).put("name", pr?.optString("name"))
                .put("image", pr?.opt("image") ?: JSONObject.NULL))
    }))

    /** The programme's live stream: the latest of its streams. */
    private fun liveStream(projectId: Int) =
        streams.filter { it.getInt("project") == projectId }.maxByOrNull { it.getString("date") }

    fun vimeoContent(projectId: Int?): JSONObject {
        val pr = projects[projectId] ?: return failure("No such programme")
        val live = liveStream(pr.getInt("id"))
        val liveUrl = live?.getString("url") ?: ""
        val videos = pr.optJSONArray("videos").objects().map { JSONObject(it.toString()).put("live_streaming_url", liveUrl) }
        return ok().put("results", JSONArray(videos)).put("live_streaming_url", liveUrl)
            .put("live_streaming_date", live?.getString("date") ?: JSONObject.NULL)
    }

    fun videoProject(projectId: Int?): JSONObject {
        val pr = projects[projectId] ?: return failure("No such programme")
        val live = liveStream(pr.getInt("id"))
        return ok().put("results", JSONObject().put("id", pr.getInt("id")).put("live_streaming_url", live?.getString("url") ?: "")
            .put("live_streaming_date", live?.getString("date") ?: JSONObject.NULL))
    }

    fun projectList(projectId: Int?, key: String): JSONObject {
        val pr = projects[projectId] ?: return failure("No such programme")
        return ok().put("results", pr.optJSONArray(key) ?: JSONArray())
    }

    /** The Vimeo API's answer for a stream or a video link: its date and a playable file. */
    fun vimeo(url: String?): JSONObject {
        val item = streams.firstOrNull { it.getString("url") == url }
            ?: projects.values.flatMap { it.optJSONArray("videos").objects() }.firstOrNull { it.getString("url") == url }
            ?: return failure("Unknown video")
        val id = url!!.trimEnd('/').substringAfterLast('/')
        return ok().put("date", item.getString("date"))
            .put("files", JSONArray().put(JSONObject().put("quality", "hd").put("link", "https://media.example/video/$id.mp4")))
    }

    fun knownVideo(id: String) = streams.any { it.getString("url").endsWith("/$id") } ||
        projects.values.any { p -> p.optJSONArray("videos").objects().any { it.getString("url").endsWith("/$id") } }

    // ---- participants ---------------------------------------------------------------------

    private fun participantOf(user: Account?, projectId: Int?) =
        participants.values.firstOrNull { it.user == user?.id && it.project == projectId }

    fun personalData(user: Account?, projectId: Int?): JSONObject {
        val p = participantOf(user, projectId) ?: return failure("Not a participant of this programme")
        val pr = projects[p.project]!!
        return ok().put("results", JSONObject().put("participant", JSONObject(p.data.toString()))
            .put("birth_day", user!!.profile.opt("birth_day"))
            .put("rations", pr.optJSONArray("rations") ?: JSONArray())
            .put("exercises", pr.optJSONArray("exercises") ?: JSONArray())
            .put("targets", pr.optJSONArray("targets") ?: JSONArray()))
    }

    fun savePersonalData(user: Account?, projectId: Int?, f: Map<String, String>): JSONObject {
        val p = participantOf(user, projectId) ?: return failure("Not a participant of this programme")
        val pr = projects[p.project]!!
        val weight = number(f["current_weight"])?.takeIf { it > 0 }
        val height = number(f["height"])?.takeIf { it > 0 }
        val birthDay = date(f["birth_day"])?.takeIf { it.isBefore(today) }
        val ration = pr.optJSONArray("rations").objects().firstOrNull { it.get("id").toString() == f["ration_id"] }
        val activity = number(f["activity_coefficient"])
            ?.takeIf { a -> pr.optJSONArray("exercises").objects().any { it.getDouble("key") == a } }
        val target = f["target"]?.takeIf { t -> pr.optJSONArray("targets").objects().any { it.getString("key") == t } }
        val flags = listOf("pregnancy", "breast_feeding").map { f[it]?.toBooleanStrictOrNull() }
        if (weight == null || height == null || birthDay == null || ration == null || activity == null ||
            target == null || flags.any { it == null }
        ) return failure("Check the data")
        p.data.put("current_weight", compact(weight)).put("height", compact(height)).put("ration_id", ration.get("id"))
            .put("activity_coefficient", activity).put("target", target).put("pregnancy", flags[0])
            .put("breast_feeding", flags[1]).put("user_data_confirmed", true)
        user!!.profile.put("birth_day", birthDay.toString())
        return ok()
    }

    /** The participant's menu, products or workouts, under "results" -> [key]. */
    fun plan(participantId: Int?, key: String): JSONObject {
        val p = participants[participantId] ?: return failure("No such participant")
        val list = when (key) {
            "menu" -> p.menu
            "products" -> p.products
            else -> p.workouts
        }
        return ok().put("results", JSONObject().put(key, list))
    }

    fun recipe(id: Int?): JSONObject =
        recipes[id]?.let { ok().put("results", it) } ?: failure("No such recipe")

    fun reports(participantId: Int?): JSONObject {
        val p = participants[participantId] ?: return failure("No such participant")
        return ok().put("results", JSONArray(p.reports.sortedBy { it.getInt("week") }))
    }

    /** A filled report: nine measurements and three Base64 photos; the report is then closed. */
    fun putReport(id: Int?, participantId: Int?, f: Map<String, String>): JSONObject {
        val report = participants[participantId]?.reports?.firstOrNull { it.getInt("id") == id }
            ?: return failure("No such report")
        if (!report.getBoolean("editable")) return failure("The report is already filled")
        val values = MEASURES.associateWith { number(f[it])?.takeIf { v -> v > 0 } }
        val photos = (1..3).map { n ->
            try {
                Base64.getMimeDecoder().decode(f["photo_$n"].orEmpty()).takeIf { it.isNotEmpty() }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
        val completed = date(f["date_completion"]) ?: today
        if (values.values.any { it == null } || photos.any { it == null }) return failure("Check the data")
        values.forEach { (k, v) -> report.put(k, compact(v!!)) }
        photos.forEachIndexed { i, bytes ->
            val path = "/media/reports/${id}_${i + 1}_${randomKey().take(8)}.jpg"
            files[path] = bytes!!
            report.put("photo_${i + 1}", REPORT_HOST + path)
        }
        report.put("date_completion", completed.toString()).put("editable", false)
        return ok().put("results", report)
    }

    // ---- chats ----------------------------------------------------------------------------

    private fun messageJson(m: Message, c: Conversation, viewer: Int) = JSONObject().put("uid", m.uid)
        .put("conversation_uid", c.uid).put("text", m.text).put("modified", m.modified)
        .put("participant_name", m.name).put("is_own", m.author == viewer)
        .put("is_read", m.author == viewer || viewer in m.readBy)

    fun conversations(user: Account?): JSONObject {
        if (user == null) return failure("Not signed in")
        val list = conversations.values.filter { user.id in it.members }.map { c ->
            val last = c.messages.maxByOrNull { it.modified }
            JSONObject().put("uid", c.uid).put("title", c.title).put("modified", last?.modified ?: 0)
                .put("unread_messages_count", c.messages.count { it.author != user.id && user.id !in it.readBy })
                .put("last_message", last?.let { messageJson(it, c, user.id) } ?: JSONObject.NULL)
                .put("roles", c.roles.optJSONArray(user.id.toString()) ?: JSONArray())
        }.sortedByDescending { it.getLong("modified") }
        return ok().put("results", JSONArray(list))
    }

    /** One WebSocket message from the user; the answer to send back, as ChatFrg reads it. */
    fun chat(userId: Int, msg: JSONObject): JSONObject {
        val type = msg.optString("type")
        val c = conversations[msg.optString("conversation")]?.takeIf { userId in it.members }
            ?: return JSONObject().put("type", type).put("status", "ERROR").put("message", "No such conversation")
        return when (type) {
            "get-messages" -> JSONObject().put("type", type).put("conversation", c.uid)
                .put("result", JSONArray(c.messages.sortedByDescending { it.modified }.map { messageJson(it, c, userId) }))
            "new-message" -> {
                val text = msg.optString("text").trim()
                if (text.isEmpty()) return JSONObject().put("type", type).put("status", "ERROR").put("message", "Empty message")
                val m = Message(
                    "m-" + randomKey().take(12), userId,
                    roleName(c.roles, userId, msg.opt("role")) ?: account(userId)?.name ?: "",
                    text, Instant.now().epochSecond, mutableSetOf(userId)
                )
                c.messages += m
                JSONObject().put("type", type).put("result", messageJson(m, c, userId))
            }
            "is-read" -> {
                val m = c.messages.firstOrNull { it.uid == msg.optString("message") }
                m?.readBy?.add(userId)
                JSONObject().put("type", type).put("conversation", c.uid).put("message", msg.optString("message"))
                    .put("status", if (m != null) "OK" else "ERROR")
            }
            else -> JSONObject().put("type", type).put("status", "ERROR").put("message", "Unknown type")
        }
    }

    // ---- media ----------------------------------------------------------------------------

    /** An uploaded file, or a generated one for a /media/ path that the seed names. */
    fun file(path: String): ByteArray? =
        files[path] ?: if (path in mediaPaths) Media.generate(path).also { files[path] = it } else null

    // ---- helpers --------------------------------------------------------------------------

    private fun day(offset: Long) = today.plusDays(offset).toString()

    private fun stamp(hours: Long) = now.plusHours(hours).format(STAMP)

    private fun dated(list: JSONArray?, key: String) = JSONArray(list.objects().map {
        JSONObject().put("date", day(it.getLong("day"))).put(key, it.getString(key))
    })

    private fun roleName(roles: JSONObject, userId: Int, role: Any?): String? =
        roles.optJSONArray(userId.toString()).objects().firstOrNull { it.get("id").toString() == role.toString() }
            ?.getString("name")

    companion object {
        const val REPORT_HOST = "https://members.diet-service.example"
        private const val REQUIRED = "This field is required."
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}$")
        private val PHONE = Regex("^\\+?\\d{6,15}$")
        private val STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")
        private val PROFILE = listOf(
            "first_name", "last_name", "facebook", "instagram", "vkontakte", "city", "ad_source", "gender",
            "birth_day", "phone", "country"
        )
        private val PARTICIPANT = listOf(
            "auto_registration", "height", "current_weight", "ration_id", "activity_coefficient", "target",
            "user_data_confirmed", "pregnancy", "breast_feeding"
        )
        private val MEASURES = listOf("height", "weight", "breast", "under_breast", "waist", "naveline", "thighs", "arm", "leg")
        private val random = SecureRandom()

        fun load(): Store {
            val text = File(System.getProperty("backend.seed") ?: "stubs/backend/data/seed.json").readText()
            return Store(JSONObject(text), text)
        }

        private fun profileOf(src: (String) -> Any?) = JSONObject().apply {
            PROFILE.forEach { put(it, src(it) ?: if (it == "birth_day") JSONObject.NULL else "") }
        }

        private fun required(s: String?) = if (s.isNullOrBlank()) REQUIRED else null

        private fun phoneError(phone: String) =
            if (PHONE.matches(phone.replace(Regex("[\\s()-]"), ""))) null else "Enter a valid phone number."

        private fun number(s: String?) = s?.trim()?.replace(',', '.')?.toDoubleOrNull()?.takeIf { it.isFinite() }

        private fun date(s: String?) = try {
            LocalDate.parse(s?.trim().orEmpty())
        } catch (e: Exception) {
            null
        }

        /** Whole numbers stay whole, so the app shows "168", not "168.0". */
        private fun compact(v: Double): Any = if (v % 1.0 == 0.0 && Math.abs(v) < 1e9) v.toLong() else v

        private fun randomKey() = ByteArray(20).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

        fun ok(): JSONObject = JSONObject().put("status", "OK")

        fun failure(message: String): JSONObject = JSONObject().put("status", "ERROR").put("message", message)

        private fun status(ok: Boolean) = JSONObject().put("status", if (ok) "OK" else "ERROR")

        private fun JSONArray?.objects(): List<JSONObject> =
            if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

        private fun JSONArray.ints() = (0 until length()).map { getInt(it) }
    }
}
