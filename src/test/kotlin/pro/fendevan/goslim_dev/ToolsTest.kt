package pro.fendevan.goslim_dev

import android.graphics.Bitmap
import java.time.Instant
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under registration, personal data, streams, files, report photos and the programmes tile. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    @Test
    fun nameChecksAcceptLatinOnly() {
        // RegActivity's login pattern: a letter first, letters, digits, dots or hyphens, at most 20.
        for (ok in listOf("a", "Anna", "Jean-Luc", "St.John", "A" + "b".repeat(19))) assertTrue(ok, Tools.isASCII(ok))
        for (bad in listOf(null, "", "Анна", "Anna.", "1Anna", "Mary Ann", "A" + "b".repeat(20))) {
            assertFalse("$bad", Tools.isASCII(bad))
        }
        // PersonalInfoFrg's check: any 7-bit text, spaces included; Cyrillic and accents refused.
        assertTrue(Tools.isValidISOLatin("Mary Ann O'Neil"))
        assertFalse(Tools.isValidISOLatin("Анна"))
        assertFalse(Tools.isValidISOLatin("José"))
    }

    @Test
    fun fileNameFromUrlStopsAtQueryOrFragment() {
        assertEquals("plan.pdf", Tools.getFileNameFromURL("https://media.example/files/plan.pdf?dl=1#p2"))
        assertEquals("menu.pdf", Tools.getFileNameFromURL("https://media.example/docs/menu.pdf#page=2"))
        assertEquals("", Tools.getFileNameFromURL("https://media.example"))
        assertEquals("", Tools.getFileNameFromURL("not a url"))
        assertEquals("", Tools.getFileNameFromURL(null))
    }

    @Test
    fun datesParseWithZoneAndFailAsNull() {
        // The stream dates, as ProgramsAdapter and ProgramsListFrg read them.
        assertEquals(
            Instant.parse("2026-03-05T08:00:00Z").toEpochMilli(),
            Tools.toDate("2026-03-05T10:00:00+0200", "yyyy-MM-dd'T'HH:mm:ssZZ")!!.time
        )
        assertNull(Tools.toDate(null, "yyyy-MM-dd"))
        assertNull(Tools.toDate("soon", "yyyy-MM-dd"))
        val birth = Calendar.getInstance().apply { time = Tools.stringToDate("1990-05-17", "yyyy-MM-dd")!! }
        assertEquals(listOf(1990, Calendar.MAY, 17), listOf(birth[Calendar.YEAR], birth[Calendar.MONTH], birth[Calendar.DAY_OF_MONTH]))
        assertNull(Tools.stringToDate("null", "yyyy-MM-dd"))
    }

    @Test
    fun scaleBitmapFitsTheLongerSideAndKeepsTheRatio() {
        fun scaled(w: Int, h: Int, maxW: Int, maxH: Int) =
            Tools.scaleBitmap(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), maxW, maxH).let { listOf(it.width, it.height) }
        assertEquals(listOf(1024, 768), scaled(2000, 1500, 1024, 768))
        assertEquals(listOf(576, 768), scaled(1500, 2000, 1024, 768))
        assertEquals(listOf(300, 300), scaled(120, 120, 300, 300))
    }

    @Test
    fun dispatchGroupNotifiesOnceAllEnteredHaveLeft() {
        var runs = 0
        val group = DispatchGroup()
        group.enter()
        group.enter()
        group.notify { runs++ }
        group.leave()
        assertEquals(0, runs)
        group.leave()
        assertEquals(1, runs)
        // The next round's first load back before its notify: the last round's runnable stays done.
        group.enter()
        group.leave()
        assertEquals(1, runs)
        // All left before notify: it runs at once.
        val done = DispatchGroup()
        done.enter()
        done.leave()
        done.notify { runs++ }
        assertEquals(2, runs)
    }
}
