/*
 * Drives the video programme through MainActivity and checks what each tab shows or starts:
 * chapter playback and the hand-over to full screen, the note for a stream that has not begun, the
 * downloadable files, and the tab set when there is no stream. Tests that need other data change
 * Backend.store before opening the programme. The one later edit, a chapter's url, comes before
 * the tap that asks for it. Playback is read both from the VideoViews' Robolectric shadows and
 * from VideoVimeoFrg's class-level playingVideo and chapterIdx. The last test builds VideoInfoFrg
 * straight from JSON text, with no screen.
 */
package pro.fendevan.goslim_dev

import android.app.DownloadManager
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pro.fendevan.goslim_dev.ProgramsTest.Companion.openPrograms
import pro.fendevan.goslim_dev.video.VideoFrg
import pro.fendevan.goslim_dev.video.VideoInfoFrg
import pro.fendevan.goslim_dev.video.VideoVimeoFrg
import pro.fendevan.goslim_dev.video.VimeoFullScreenActivity

class VideoTest : ProgrammeTestBase() {

    /** The video programme's tabs, after the live-stream reply has picked the translation tab. */
    private fun videoTabs(main: MainActivity): BottomNavigationView {
        val nav = shown(main, "tagVideos").requireView().findViewById<BottomNavigationView>(R.id.programNavigation)
        // Callers set selectedItemId only after this wait, so their own tab choice comes after the
        // tab that the stream reply picks.
        waitFor("stream reply") { nav.selectedItemId == R.id.videoYoutubeTranslation }
        return nav
    }

    /**
     * generateSequence calls nextStarted until it returns null, so the list holds every intent
     * handed out up to that moment.
     */
    private fun started(main: MainActivity) = generateSequence { nextStarted(main) }.toList()

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, and the !! then
     * throws instead of reading a stale mark.
     */
    private fun icon(rv: RecyclerView, i: Int) =
        rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.videoItemIcon).visibility

    @Test
    fun chapterPlaysItsLinkAndFullScreenResumesAtTheKeptPosition() {
        val main = openProgramme("Morning Stretch")
        val nav = videoTabs(main)
        // Four tabs with a stream present; the stream-less test below expects three and no
        // translation item.
        assertEquals(4, nav.menu.size())
        nav.selectedItemId = R.id.videoVimeoChapters
        val vimeo = shown(main, "tagVimeo").requireView()
        val rv = vimeo.findViewById<RecyclerView>(R.id.videoVimeoContainer)
        val videoView = vimeo.findViewById<VideoView>(R.id.videoView)

        // Row 1 is the second chapter, whose link ends in 510000072; the play button in the
        // stream-less test starts row 0, ending in 510000071.
        tapRow(rv, 1)
        val link = "https://media.example/video/510000072.mp4"
        waitFor("chapter link") { shadowOf(videoView).videoURIString == link }
        assertTrue(VideoVimeoFrg.playingVideo)
        assertEquals(1, VideoVimeoFrg.chapterIdx)
        // The mark appears only after the chapter starts, hence the wait; row 0 stays INVISIBLE,
        // so only the playing row is marked.
        waitFor("playing mark") { icon(rv, 1) == View.VISIBLE }
        assertEquals(View.INVISIBLE, icon(rv, 0))

        // One forward press from the start is what makes full screen open at 10000 ms, as the
        // assert below shows.
        vimeo.findViewById<View>(R.id.ctrlFwd).performClick()
        vimeo.findViewById<View>(R.id.ctrlFullscreen).performClick()
        val intent = started(main).first { it.component?.className == VimeoFullScreenActivity::class.java.name }
        assertEquals(link, intent.getStringExtra("directLink"))
        // The home activity is paused before full screen is built, as when a new activity covers
        // it, so its resume later is what restores the chapter's position.
        homeScreen.pause()
        val full = Robolectric.buildActivity(VimeoFullScreenActivity::class.java, intent).setup()
        val fullView = full.get().findViewById<VideoView>(R.id.videoView)
        assertEquals(link, shadowOf(fullView).videoURIString)
        assertEquals(10000, fullView.currentPosition)
        // Back from full screen, the chapter goes on where full screen stopped.
        fullView.seekTo(25000)
        full.pause()
        homeScreen.resume()
        assertEquals(25000, videoView.currentPosition)

        nav.selectedItemId = R.id.videoDescription
        val desc = shown(main, "tagDescription").requireView()
        assertEquals("Morning Stretch", desc.findViewById<TextView>(R.id.programTitle).text.toString())
        // The description is checked through the HTML last loaded into the WebView, not through a
        // TextView.
        assertTrue(shadowOf(desc.findViewById<WebView>(R.id.programDescWeb)).lastLoadData.data.contains("Eight short video lessons"))
    }

    @Test
    fun futureStreamTabShowsItsStartInsteadOfPlay() {
        // Five hours ahead in UTC+3 with seconds zeroed; the xx pattern writes the offset as
        // +0300.
        val start = java.time.ZonedDateTime.now(java.time.ZoneOffset.ofHours(3)).plusHours(5).withSecond(0)
        Backend.store.streams.first { it.getInt("project") == 7 }
            .put("date", start.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx")))
        val main = openProgramme("Morning Stretch")
        videoTabs(main)
        val note = shown(main, "tagYoutube").requireView()
        // withZoneSameLocal keeps the UTC+3 clock digits and reads them in the device zone. A
        // stream at 15:00+0300 is therefore expected to show as 15:00 whatever the device zone is.
        assertEquals(java.text.SimpleDateFormat(main.getString(R.string.translationWillStartMSK))
            .format(java.util.Date.from(start.withZoneSameLocal(java.time.ZoneId.systemDefault()).toInstant())),
            note.findViewById<TextView>(R.id.translationNote).text.toString())
        // A stream that has not started offers no full screen.
        assertEquals(View.INVISIBLE, note.findViewById<View>(R.id.ctrlFullscreen).visibility)
    }

    @Test
    fun filesTabHandsAPdfToDownloadManagerWithItsName() {
        val main = openProgramme("Morning Stretch")
        videoTabs(main).selectedItemId = R.id.videoDownloadFiles
        // Its view made anew: still one receiver, so a finished download opens once.
        val info = shown(main, "tagInfo")
        // Detaching and attaching the fragment destroys and recreates its view.
        main.supportFragmentManager.beginTransaction().detach(info).commitNow()
        main.supportFragmentManager.beginTransaction().attach(info).commitNow()
        // Exactly one receiver for ACTION_DOWNLOAD_COMPLETE must remain after the view is rebuilt.
        assertEquals(1, shadowOf(main.application).registeredReceivers
            .count { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })
        val rv = info.requireView().findViewById<RecyclerView>(R.id.videoInfoContainer)
        // The poster JPG is left out.
        assertEquals(2, rv.adapter!!.itemCount)

        tapRow(rv, 0)
        val downloads = shadowOf(main.getSystemService(DownloadManager::class.java))
        // One tap gives exactly one DownloadManager request; its title and file name come from the
        // last segment of the attachment URL.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("morning-stretch-guide.pdf", request.title.toString())
        assertEquals("https://media.example/media/attachments/morning-stretch-guide.pdf", request.uri.toString())
        assertEquals("application/pdf", request.mimeType.toString())
        // Only the end of the destination is checked, the Downloads folder plus the file name.
        assertTrue(request.destination.toString().endsWith(Environment.DIRECTORY_DOWNLOADS + "/morning-stretch-guide.pdf"))
    }

    @Test
    fun withoutStreamNoTranslationTabAndPlayerNeedsAPlayableChapter() {
        Backend.store.streams.clear()
        val main = openProgramme("Morning Stretch")
        val nav = shown(main, "tagVideos").requireView().findViewById<BottomNavigationView>(R.id.programNavigation)
        // With the stream list emptied, the tab set shrinks to three, and the translation item is
        // absent rather than hidden.
        waitFor("tabs without translation") { nav.menu.size() == 3 }
        assertNull(nav.menu.findItem(R.id.videoYoutubeTranslation))

        nav.selectedItemId = R.id.videoVimeoChapters
        val vimeo = shown(main, "tagVimeo").requireView()
        val videoView = vimeo.findViewById<VideoView>(R.id.videoView)
        // Full screen needs a playing chapter; the play button starts the first one.
        vimeo.findViewById<View>(R.id.ctrlFullscreen).performClick()
        // No full-screen intent is started while nothing is playing.
        assertTrue(started(main).none { it.component?.className == VimeoFullScreenActivity::class.java.name })
        vimeo.findViewById<View>(R.id.ctrlPlayPause).performClick()
        waitFor("first chapter") { shadowOf(videoView).videoURIString == "https://media.example/video/510000071.mp4" }

        // A chapter the video host does not know: an alert, and the playing chapter stays.
        Backend.store.projects[7]!!.getJSONArray("videos").getJSONObject(2).put("url", "https://vimeo.com/gone")
        tapRow(vimeo.findViewById(R.id.videoVimeoContainer), 2)
        waitFor("alert") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.somethingWrong), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The chapter index stays 0 and the first link stays loaded after the failed tap on row 2.
        assertEquals(0, VideoVimeoFrg.chapterIdx)
        assertEquals("https://media.example/video/510000071.mp4", shadowOf(videoView).videoURIString)
    }

    @Test
    fun programmeWithoutVideosOrStreamAnsweredWhileTheAppIsAwayDropsTheStreamTab() {
        Backend.store.streams.clear()
        // A programme with an empty videos array and no stream.
        Backend.store.projects[7]!!.put("videos", JSONArray())
        homeScreen = home()
        val main = homeScreen.get()
        // release() sits in finally, so the held answers are let go even when shown or pause
        // throws.
        val release = holdAnswersFrom(main, VideoFrg::class.java)
        tapRow(openPrograms(main), 0)
        try {
            shown(main, "tagVideos")
            homeScreen.pause().stop()
        } finally {
            release()
        }
        // The held answers are released while the activity is stopped, and settle runs before it
        // starts again.
        settle()
        homeScreen.start().resume()
        val nav = shown(main, "tagVideos").requireView().findViewById<BottomNavigationView>(R.id.programNavigation)
        // After the restart the translation tab is still absent.
        assertNull(nav.menu.findItem(R.id.videoYoutubeTranslation))
    }

    @Test
    fun filesListLeavesOutImagesOnly() {
        val files = listOf("a.jpg", "b.jpeg", "c.png", "d.pdf", "e.mp4", "f.docx")
        // The constructor takes the attachments as JSON text; each entry has only a data_file URL.
        val frg = VideoInfoFrg(files.joinToString(",", "[", "]") { "{\"data_file\":\"https://media.example/$it\"}" })
        // jpg, jpeg and png are dropped; pdf, mp4 and docx are kept in their given order.
        assertEquals(listOf("d.pdf", "e.mp4", "f.docx"),
            (0 until frg.jsonInfo.length()).map { frg.jsonInfo.getJSONObject(it).getString("data_file").substringAfterLast('/') })
    }
}
