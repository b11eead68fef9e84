/*
 * Static helpers shared across the app: chunked debug logging, themed dialogs that cannot be
 * cancelled, file-name extraction from URLs, login and ASCII checks, bitmap scaling, and date
 * parsing and formatting. The precompiled login pattern is the only state held between calls. The
 * dialog helpers need a context that can show a window, and the first alert overload takes it from
 * App.main. Failures in parsing, formatting or the dialog callback are caught and become null, an
 * empty string or a log line instead of an exception.
 */
package pro.fendevan.goslim_dev

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.util.Log
import androidx.appcompat.view.ContextThemeWrapper
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import kotlin.math.min

object Tools
{
    // Accepts 1 to 20 characters, case-insensitive: a letter first, then letters, digits, dots or
    // hyphens, ending in a letter or digit when longer than one.
    private val LOGIN_PATTERN = Pattern.compile("^[a-z](?:[a-z0-9.-]{0,18}[a-z0-9])?$", Pattern.CASE_INSENSITIVE)

    @JvmStatic
    fun longLogD(tag: String?, message: String)
    {
        // Logcat truncates long entries, so the message is logged in 2000-char slices; a 4500-char
        // message gives times = 2 and slices 0–2000, 2000–4000 and 4000–4500.
        val max = 2000
        val times = message.length / max
        for (i: Int in 0..times)
            Log.d(tag, message.substring(i * max, min((i + 1) * max, message.length)))
    }

    @JvmStatic
    fun raiseAlert(title: String?, msg: String?, button: String?)
    {
        // App.main must be a live activity here; cancelling is off and the positive button has a
        // null listener that only dismisses, so that button is the only way to close the dialog.
        val dlgBox = AlertDialog.Builder(ContextThemeWrapper(App.main, R.style.AlertDialogTheme))
        dlgBox.setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(button, null)
        dlgBox.create().show()
    }

    @JvmStatic
    fun raiseAlert(act: Activity?, title: String?, msg: String?, button: String?)
    {
        val dlgBox = AlertDialog.Builder(ContextThemeWrapper(act, R.style.AlertDialogTheme))
        dlgBox.setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(button, null)
        dlgBox.create().show()
    }

    @JvmStatic
    fun raiseDialog(act: Activity?, title: String?, msg: String?, positive: String?, onPositive: () -> Unit)
    {
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(ContextThemeWrapper(act, R.style.AlertDialogTheme))
        dialogBuilder
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton(positive) { _, _ ->
                try
                {
                    // Exceptions from the callback are logged, not rethrown, so a failing action
                    // does not crash the click handler.
                    onPositive()
                } catch (e: Exception)
                {
                    Log.e("~~~", "raiseDialog ${e.localizedMessage}")
                }
            }

        val alert = dialogBuilder.create()
        alert.show()
    }

    @JvmStatic
    fun getFileNameFromURL(url: String?): String
    {
        if (url == null) return ""

        try
        {
            val resource = URL(url)
            val host = resource.host
            // A URL that ends right at its host has no path, so it has no file name.
            if (host.isNotEmpty() && url.endsWith(host))
                return ""
        }
        catch (e: MalformedURLException)
        {
            return ""
        }

        // The name starts after the last '/' and ends at the earlier of the last '?' and '#'; for
        // .../img/b.png?x=1#top this gives b.png.
        var startIndex = url.lastIndexOf('/') + 1
        val length = url.length

        // end before the query, if any
        var lastQMPos = url.lastIndexOf('?')
        if (lastQMPos == -1)
            lastQMPos = length

        // or before the hash, if it comes earlier
        var lastHashPos = url.lastIndexOf('#')
        if (lastHashPos == -1)
            lastHashPos = length

        return url.substring(startIndex, min(lastQMPos, lastHashPos))
    }

    @JvmStatic
    fun isASCII(login: String?): Boolean
    {
        // False for null; otherwise the whole string must match LOGIN_PATTERN.
        return null != login && LOGIN_PATTERN.matcher(login).matches()
    }

    fun isValidISOLatin(s: String?): Boolean
    {
        val charset = Charset.forName("US-ASCII")
        // True only if every character has a US-ASCII encoding.
        return charset.newEncoder().canEncode(s)
    }

    @JvmStatic
    fun scaleBitmap(bmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap
    {
        val width = bmap.width
        val height = bmap.height
        Log.v("Pictures", "Width and height are $width--$height")

        var w = maxWidth
        var h = maxHeight

        // Only the longer side is pinned to its bound and the other keeps the aspect ratio;
        // 4000x3000 into 800x800 gives h = 3000 / 5 = 600. A square image takes maxWidth x
        // maxHeight as given, and smaller images are enlarged too.
        if (width > height)
            h = (height / (width.toFloat() / maxWidth)).toInt()
        else if (height > width)
            w = (width / (height.toFloat() / maxHeight)).toInt()

        Log.v("Pictures", "after scaling Width and height are $w--$h")
        return Bitmap.createScaledBitmap(bmap, w, h, true)
    }

    @JvmStatic
    fun toDate(str: String?, format: String?): Date?
    {
        try
        {
            val dateFormat = SimpleDateFormat(format, Locale.US)
            // A null string is parsed as empty, which throws ParseException and so returns null.
            return dateFormat.parse(str ?: "")
        }
        catch (e: ParseException)
        {
            e.printStackTrace()
        }
        return null
    }

    @JvmStatic
    fun getDateCurrentTimeZone(timestamp: Long, fmt: String?): String
    {
        return try
        {
            val calendar = Calendar.getInstance()
            val tz = TimeZone.getDefault()
            // timestamp is in seconds. The zone offset is added to the instant, and the formatter
            // then applies the default zone as well, so in UTC+3 a timestamp of 0 prints 06:00;
            // callers that want local time subtract the offset first.
            calendar.timeInMillis = (timestamp * 1000)
            calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.timeInMillis))
            val sdf = SimpleDateFormat(fmt)
            sdf.format(calendar.time)
        } catch (e: Exception)
        {
            // Any failure, such as a bad pattern, returns an empty string.
            Log.e("---", "getDateCurrentTimeZone ${e.localizedMessage}")
            ""
        }
    }

    fun stringToDate(dateString: String?, pattern: String?): Date?
    {
        // Uses the default locale, unlike toDate, so month names are read in the device language.
        val simpleDateFormat = SimpleDateFormat(pattern)
        try
        {
            return simpleDateFormat.parse(dateString)
        } catch (e: ParseException)
        {
            Log.e("~~~", "stringToDate ${e.localizedMessage}")
        }
        return null
    }
}
