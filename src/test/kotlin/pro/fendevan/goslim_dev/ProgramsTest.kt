/*
 * Tests the programmes list, where the account's streams come before its programmes, and the
 * live-stream screen. openPrograms taps the tile and waits for the list's adapter, and streaming
 * taps a stream row and returns the StreamingFrg view. The tests cover the rows' titles,
 * descriptions and start times, an empty list for a new account, and a failed streams load. They
 * also cover a tap right after pause and resume, full-screen playback, a stream starting within
 * the hour, row colours on reused rows, and an image load that finishes after its holder was
 * rebound.
 */
package pro.fendevan.goslim_dev

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pro.fendevan.goslim_dev.video.StreamingFrg
import pro.fendevan.goslim_dev.video.VideoFrg
import pro.fendevan.goslim_dev.video.YoutubeFullScreenActivity

/** Jobs 7 and 8: the programmes tile (streams, then programmes) and the live stream screen. */
class ProgramsTest : JobTestBase() {

    private fun rowText(rv: RecyclerView, i: Int, id: Int): TextView = row(rv, i).findViewById(id)

    private fun streaming(main: MainActivity, row: Int): View {
        tapRow(openPrograms(main), row)
        waitFor("stream screen") { main.supportFragmentManager.findFragmentByTag("tagYoutube")?.view != null }
        // The cast fails the test if another fragment type holds tagYoutube.
        return (main.supportFragmentManager.findFragmentByTag("tagYoutube") as StreamingFrg).requireView()
    }

    @Test
    fun listsStreamsFirstThenProgrammesAndTheEmptyLabelWithNone() {
        val home = home()
        val main = home.get()
        val rv = openPrograms(main)
        // Two streams, then programmes 7 and 12, each stream titled like its programme.
        val titles = (0 until 4).map { rowText(rv, it, R.id.programTitle).text.toString() }
        assertEquals(listOf("Morning Stretch", "Slim in 8 Weeks", "Morning Stretch", "Slim in 8 Weeks"), titles)
        // Only the stream rows show a description line.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE),
            (0 until 4).map { rowText(rv, it, R.id.programDescription).visibility })
        // The second stream's start is parsed with its offset and expected in UTC+3 as dd.MM.yyyy
        // at HH:mm; for example 18:00 at +01:00 shows as 20:00. The first stream has already
        // started.
        val start = ZonedDateTime.parse(Backend.store.streams[1].getString("date"), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx"))
        assertEquals(listOf("The translation has started",
            "Translation will start " + start.withZoneSameInstant(ZoneOffset.ofHours(3)).format(DateTimeFormatter.ofPattern("dd.MM.yyyy 'at' HH:mm"))),
            (0 until 2).map { rowText(rv, it, R.id.programDescription).text.toString() })
        val empty = main.findViewById<TextView>(R.id.emptyLabel)
        // The empty label is INVISIBLE, not GONE, while rows exist.
        assertEquals(View.INVISIBLE, empty.visibility)

        // A fresh account is registered and the session switched to it; the list must then be
        // empty.
        Backend.store.signup(mapOf("email" to "new@example.com", "first_name" to "Nina", "last_name" to "New",
            "phone" to "+49301234567", "password1" to "secret123", "password2" to "secret123"))
        main.onBackPressed()
        signedIn(Backend.store.account("new@example.com")!!.id)
        // Pause and resume make the activity check the session again, and the wait lets that
        // finish before the tile is tapped.
        home.pause().resume()
        waitFor("session check") { !main.checkLogStarted }
        main.findViewById<View>(R.id.personalPrograms).performClick()
        waitFor("empty list") { main.supportFragmentManager.findFragmentByTag("tagProgramsList")?.view?.findViewById<View>(R.id.emptyLabel)?.visibility == View.VISIBLE }
        assertEquals("You have no programmes yet", main.findViewById<TextView>(R.id.emptyLabel).text.toString())
    }

    @Test
    fun failedStreamsLoadShowsTheAlert() {
        Backend.store.streams += JSONObject() // a stream without its programme: the streams reply is a server error
        val main = home().get()
        main.findViewById<View>(R.id.personalPrograms).performClick()
        waitFor("programmes screen") { main.supportFragmentManager.findFragmentByTag("tagProgramsList")?.view != null }
        // The alert is read as soon as the list screen has a view, with no further wait.
        assertEquals(main.getString(R.string.somethingWrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun oneTapAfterThePausedListResumesOpensTheProgrammeOnce() {
        val home = home()
        val main = home.get()
        val rv = openPrograms(main)
        // Row 2 is programme 7, which opens under tagVideos, tapped once after a pause and resume
        // with the list already open.
        home.pause().resume()
        waitFor("session check") { !main.checkLogStarted }
        tapRow(rv, 2)
        waitFor("programme") { main.supportFragmentManager.findFragmentByTag("tagVideos") != null }
        val fm = main.supportFragmentManager
        // Exactly two named entries; a second tagVideos entry would mean the one tap was handled
        // twice.
        assertEquals(listOf("tagProgramsList", "tagVideos"), (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name })
    }

    @Test
    fun startedStreamPlaysFullScreenFutureVimeoStreamShowsItsStartTime() {
        val main = home().get()
        var screen = streaming(main, 0)
        // Row 0's stream has started, so the note says the video can run and the full-screen
        // control shows.
        assertEquals(main.getString(R.string.canRunVideo), screen.findViewById<TextView>(R.id.translationNote).text.toString())
        val full = screen.findViewById<View>(R.id.ctrlFullscreen)
        assertEquals(View.VISIBLE, full.visibility)
        full.performClick()
        // The full-screen tap must start YoutubeFullScreenActivity with the embed link as
        // directLink.
        val intent = nextStarted(main)
        assertEquals(YoutubeFullScreenActivity::class.java.name, intent.component!!.className)
        val link = "https://www.youtube.com/embed/MrnStrLive1"
        assertEquals(link, intent.getStringExtra("directLink"))
        val activity = Robolectric.buildActivity(YoutubeFullScreenActivity::class.java, intent).setup().get()
        // The full-screen activity loads HTML whose src attribute is that link.
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.video)).lastLoadData.data.contains("src=\"$link\""))

        main.onBackPressed()
        waitFor("list again") { main.supportFragmentManager.findFragmentByTag("tagYoutube") == null }
        screen = streaming(main, 1)
        // Opening row 1's stream, which has not started, sets VideoFrg.streamUrl on the class to
        // the stream's video file.
        assertEquals("https://media.example/video/4810002.mp4", VideoFrg.streamUrl)
        assertTrue(screen.findViewById<TextView>(R.id.translationNote).text.startsWith("Translation will start "))
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.ctrlFullscreen).visibility)
    }

    @Test
    fun streamStartingWithinTheHourIsStillAheadOnItsRowAndItsScreen() {
        // The default zone is switched to UTC and restored in finally, so other tests keep theirs.
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("UTC"))
        try {
            // The start is written 50 minutes ahead at UTC+3 while the default zone is UTC, so the
            // written hour differs from the local one by three; both the row and the screen must
            // still treat it as ahead.
            Backend.store.streams[0].put("date", ZonedDateTime.now(ZoneOffset.ofHours(3)).plusMinutes(50)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")))
            val main = home().get()
            assertTrue(rowText(openPrograms(main), 0, R.id.programDescription).text.startsWith("Translation will start "))
            main.onBackPressed()
            val screen = streaming(main, 0)
            assertTrue(screen.findViewById<TextView>(R.id.translationNote).text.startsWith("Translation will start "))
            assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.ctrlFullscreen).visibility)
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    @Test
    fun reusedRowsKeepTheirKindsBandAndDescription() {
        // Six copies of the first stream make eight streams, which moves the programmes to rows 8
        // and 9.
        repeat(6) { Backend.store.streams += JSONObject(Backend.store.streams[0].toString()) }
        val main = home().get()
        val rv = openPrograms(main)
        // The band colour is read from programSplash's ColorDrawable background; the cast fails
        // for any other background.
        fun band(i: Int) = (row(rv, i).findViewById<View>(R.id.programSplash).background as ColorDrawable).color
        fun color(res: Int) = ContextCompat.getColor(main, res)
        // Rows 8 and 9, the programmes, are green and blue; row 0, a stream, is red.
        assertEquals(listOf(color(R.color.colorAccentGreen), color(R.color.colorAccentBlue), color(R.color.warningRed)),
            listOf(band(8), band(9), band(0)))
        // Programme rows hide the description; the stream row shows it.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE),
            listOf(8, 9, 0).map { rowText(rv, it, R.id.programDescription).visibility })
    }

    @Test
    fun holderReboundBeforeItsImageArrivesKeepsTheVideoBackground() {
        val main = home().get()
        val rv = openPrograms(main)
        val adapter = rv.adapter as ProgramsAdapter
        // Rows 3 (programme 12, an image) and then at once 2 (programme 7, a video token) on one
        // holder; and rows 3 and then 1 (programme 12's stream, its image gone) on another.
        val reused = listOf(2, 1).map { second ->
            adapter.createViewHolder(rv, 0).also { holder ->
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(777, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(333, View.MeasureSpec.EXACTLY))
                // The item is measured and laid out at 777 by 333 so that Picasso's fit() has a
                // size to resize to.
                holder.itemView.layout(0, 0, 777, 333)
                adapter.bindViewHolder(holder, 3)
                // Only for the second holder: row 1's programme image becomes JSON null before the
                // rebind, so that row has no image.
                if (second == 1) adapter.list.getJSONObject(1).getJSONObject("project").put("image", JSONObject.NULL)
                adapter.bindViewHolder(holder, second)
            }
        }
        // The same load into a view of the same size ends together with the holders' loads.
        val bg = reused[0].programBg
        val witness = ImageView(main).apply { layout(0, 0, bg.width, bg.height) }
        var loaded = false
        Picasso.get().load("https://media.example/media/projects/slim-8-weeks.jpg").fit().centerCrop()
            .into(witness, object : Callback {
                // Success and error both count, since only the moment of delivery matters here.
                override fun onSuccess() { loaded = true }
                override fun onError(e: Exception) { loaded = true }
            })
        // Picasso hands its results over in batches, on a delay of the looper clock.
        waitFor("image") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); loaded }
        // Both holders still show bg_video: row 3's late image did not replace the background of
        // the row they now show.
        assertEquals(listOf(R.drawable.bg_video, R.drawable.bg_video),
            reused.map { shadowOf(it.programBg.drawable).createdFromResId })
    }

    /**
     * openPrograms is an extension on JobTestBase so it can call waitFor, and ProgramTabsTest and
     * PersonalPropertiesTest import it.
     */
    companion object {
        /** Taps the programmes tile and returns the laid-out list. */
        fun JobTestBase.openPrograms(main: MainActivity): RecyclerView {
            main.findViewById<View>(R.id.personalPrograms).performClick()
            // Waits past the fragment's view until its RecyclerView also has an adapter.
            waitFor("programmes") {
                main.supportFragmentManager.findFragmentByTag("tagProgramsList")?.view
                    ?.findViewById<RecyclerView>(R.id.programsContainer)?.adapter != null
            }
            return main.supportFragmentManager.findFragmentByTag("tagProgramsList")!!.requireView().findViewById(R.id.programsContainer)
        }
    }
}
