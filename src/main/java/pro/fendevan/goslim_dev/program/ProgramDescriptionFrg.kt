package pro.fendevan.goslim_dev.program

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pro.fendevan.goslim_dev.App
import pro.fendevan.goslim_dev.ProgramsListFrg
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.databinding.FrgProgramDescBinding

/**
 * The description tab of ProgramFrg. Its arguments are "responseData", the informationcontent reply
 * ({"status","results":[{title, content (HTML), image}]}), and "jsonProjectAttachments", the tapped
 * program row ({id, name, image, ...}). One entry of results is shown at a time; selectTopic picks
 * another one when there are several.
 */
class ProgramDescriptionFrg : Fragment() {

    private lateinit var binding: FrgProgramDescBinding

    private var jsonProject = JSONObject()
    private var jsonTopics = JSONArray()
    private var topicIdx = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrgProgramDescBinding.inflate(inflater)

        App.main?.clearSaveStateBundle = true

        try {
            jsonProject = JSONObject(requireArguments().getString("jsonProjectAttachments") ?: "")
            jsonTopics = JSONObject(requireArguments().getString("responseData") ?: "").getJSONArray("results")
        } catch (e: JSONException) {
            // Unreadable arguments leave an empty list, so the empty label is shown.
            e.printStackTrace()
        }

        binding.programTitle.text = jsonProject.optString("name")

        binding.programDescWeb.settings.javaScriptEnabled = true
        binding.programDescWeb.webViewClient = object : WebViewClient() {
            // Links of the description open outside the app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                return true
            }
        }

        binding.selectTopic.setOnClickListener { selectTopic() }

        // Hidden until the program's video list turns out not to be empty.
        binding.bikiniVideoBtn.visibility = View.GONE
        binding.bikiniVideoBtn.setOnClickListener {
            // Same as tapping ProgramFrg's video tab, which opens VideoFrg with the program's
            // videos.
            activity?.findViewById<BottomNavigationView>(R.id.programNavigation)?.selectedItemId =
                R.id.programs_item_video
        }

        showTopic(topicIdx)
        setVideoButton()

        return binding.root
    }

    /**
     * MainActivity also calls this on every back-stack change, also after ProgramFrg has left the
     * screen, so the toolbar is only set while this tab is shown.
     */
    override fun onResume() {
        super.onResume()
        if (!isVisible) return
        App.main?.setTitle(jsonProject.optString("name"), getString(R.string.myPrograms), true)
    }

    /**
     * Shows entry idx of the content: its HTML, or the empty label when there is none. The hero
     * image is the entry's image, else the program's.
     */
    private fun showTopic(idx: Int) {
        topicIdx = idx
        val topic = jsonTopics.optJSONObject(idx)

        binding.selectTopic.visibility = if (jsonTopics.length() > 1) View.VISIBLE else View.GONE

        val content = topic?.optString("content") ?: ""
        if (content.isEmpty()) {
            binding.emptyLabel.visibility = View.VISIBLE
            binding.programDescWeb.visibility = View.INVISIBLE
        } else {
            binding.emptyLabel.visibility = View.GONE
            binding.programDescWeb.loadDataWithBaseURL("", content, "text/html; charset=utf-8", "UTF-8", "")
            binding.programDescWeb.visibility = View.VISIBLE
        }
        binding.scrollContainer.scrollTo(0, 0)

        val image = topic?.optString("image") ?: ""
        val imgUrl = "https://media.example" + (if (image.isEmpty()) jsonProject.optString("image") else image)
        binding.progressBar.visibility = View.VISIBLE
        Picasso.get().load(imgUrl)
            .fit()
            .centerCrop()
            .error(R.drawable.sample_bikini)
            .into(binding.heroImage, object : Callback {
                override fun onSuccess() {
                    binding.progressBar.visibility = View.GONE
                }

                override fun onError(e: Exception) {
                    binding.progressBar.visibility = View.GONE
                }
            })
    }

    /**
     * Lists the entries' titles; the picked one is shown.
     */
    private fun selectTopic() {
        AlertDialog.Builder(requireActivity()).apply {
            this.setTitle(R.string.chooseTopic)
            val titles = Array(jsonTopics.length()) { jsonTopics.optJSONObject(it)?.optString("title") ?: "" }
            this.setItems(titles) { _, which ->
                showTopic(which)
            }
        }.create().show()
    }

    /**
     * Loads the program's videos the way ProgramFrg does for its video tab and shows
     * bikiniVideoBtn when there is at least one.
     */
    private fun setVideoButton() {
        App.api.loadVimeoContent(
            ProgramsListFrg.projectId ?: ""
        ) { result, response ->
            if (result) {
                activity?.runOnUiThread {
                    val count = response?.optJSONArray("results")?.length() ?: 0
                    binding.bikiniVideoBtn.visibility = if (count > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
