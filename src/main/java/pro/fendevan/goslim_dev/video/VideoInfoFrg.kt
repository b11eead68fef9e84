/*
 * Shows the non-image attachments from a JSON array string as a list, downloads a tapped one with
 * the system DownloadManager into the public Downloads folder, and opens the finished file in
 * another app. The constructor filters the input into jsonInfo, and onCreateView binds that same
 * array to VideoInfoAdapter, so a row's tag doubles as an index into it. A BroadcastReceiver is
 * registered in onCreateView and removed in onDestroyView. It looks up whatever download id each
 * completion broadcast carries, reads that download's status, local URI and media type, and fires
 * an ACTION_VIEW intent.
 */
package pro.fendevan.goslim_dev.video

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.RecyclerItemClickListener
import pro.fendevan.goslim_dev.Tools

class VideoInfoFrg : Fragment {
    var emptyLabel: TextView? = null
    /**
     * Holds the filtered attachments; item clicks read the tapped row's tag as an Int index into
     * this array, so rows must be tagged with their position in it.
     */
    var jsonInfo = JSONArray()
    private var onComplete: BroadcastReceiver? = null

    /**
     * Expects a JSON array of objects that each hold a data_file URL. Bad JSON is only logged: if
     * the string does not parse, the list stays empty, and if an entry lacks data_file the loop
     * stops there, keeping the entries already added.
     */
    constructor(info: String) : super() {
        try {
            val attachments = JSONArray(info)
            // Keep only attachments that are not images
            for (i in 0 until attachments.length()) {
                val urlString = (attachments.get(i) as JSONObject).getString("data_file")
                // The file's own extension, in any case, so "photo.PNG" is dropped while
                // "a.jpg.zip" is kept.
                if (Tools.getFileNameFromURL(urlString).substringAfterLast('.', "").lowercase() !in listOf("jpg", "jpeg", "png")) {
                    jsonInfo.put(attachments.get(i))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.frg_video_info, null)
        emptyLabel = v.findViewById(R.id.emptyLabel)
        // The label shows only when nothing survived the image filter.
        emptyLabel?.visibility = if (jsonInfo.length() > 0) View.GONE else View.VISIBLE
        val adapter = VideoInfoAdapter(jsonInfo)
        val llm = LinearLayoutManager(App.main, LinearLayoutManager.VERTICAL, false)
        val container = v.findViewById<RecyclerView>(R.id.videoInfoContainer).apply {
            layoutManager = llm
            this.adapter = adapter
        }
        container.addOnItemTouchListener(RecyclerItemClickListener(activity, container, object : RecyclerItemClickListener.OnItemClickListener {
            override fun onItemClick(view: View?) {
                try {
                    val urlString = (jsonInfo.get(view!!.tag as Int) as JSONObject).getString("data_file")
                    val uri = Uri.parse(urlString)
                    val title = Tools.getFileNameFromURL(urlString)
                    val request = DownloadManager.Request(uri)
                    // This may be null when the URL has no recognisable extension.
                    request.setMimeType(getMimeType(uri.toString()))
                    request.setTitle(title)
                    request.setDescription("Downloading attachment..")
                    request.allowScanningByMediaScanner()
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The same URL-derived name serves as the notification title and as the file
                    // name under the public Downloads folder.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title)
                    (activity!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onItemLongClick(position: Int) {
            }
        }))

        onComplete = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                    val completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
                    openDownloadedAttachment(ctx, completeDownloadId)
                }
            }
        }


        // Paired with unregisterReceiver in onDestroyView.
        requireActivity().registerReceiver(onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        return v
    }

    /**
     * getFileExtensionFromUrl takes the extension from the end of the URL, so a path ending in
     * doc.pdf gives pdf and then application/pdf, while an unknown or missing extension yields
     * null.
     */
    private fun getMimeType(url: String): String? {
        val ext = MimeTypeMap.getFileExtensionFromUrl(url)
        return if (ext != null) MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) else null
    }


    /**
     * Reads the single row for this id and opens it only when the download succeeded and has a
     * local URI, so failed, pending or unknown ids do nothing. The cursor is closed whether or not
     * a row was found.
     */
    private fun openDownloadedAttachment(context: Context, downloadId: Long) {
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val attachmentUri: Uri?
        val attachmentMimeType: String?
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = downloadManager.query(query)
        if (cursor.moveToFirst()) {
            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            val downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            attachmentMimeType = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE))
            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                attachmentUri = Uri.parse(downloadLocalUri)
                // Passes the fragment's activity rather than the receiver's context; that context
                // is used only for the error toast.
                openDownloadedAttachment(activity, attachmentUri, attachmentMimeType!!)
            }
        }
        cursor.close()
    }

    /**
     * Does nothing for a null URI. The read-grant flag lets the receiving app open the downloaded
     * file's URI. When no installed app handles this type, the failure is logged and a toast is
     * shown instead.
     */
    private fun openDownloadedAttachment(context: Context?, attachmentUri: Uri?, attachmentMimeType: String) {
        if (attachmentUri != null) {
            val openAttachmentIntent = Intent(Intent.ACTION_VIEW)
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType)
            openAttachmentIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                startActivity(openAttachmentIntent)
            } catch (e: ActivityNotFoundException) {
                Log.e("~~~", "openDownloadedAttachment: "+e.localizedMessage )
                Toast.makeText(context, getString(R.string.unableOpenFile), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the receiver registered in onCreateView, so completed downloads no longer reach
        // this fragment once its view is gone.
        requireActivity().unregisterReceiver(onComplete)
    }
}
