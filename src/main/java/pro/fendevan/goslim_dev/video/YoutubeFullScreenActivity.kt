package pro.fendevan.goslim_dev.video

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import pro.fendevan.goslim_dev.databinding.ActFullscreenYoutubeBinding

/**
 * Landscape-only page that embeds the stream link passed in the "directLink" extra, the same way
 * StreamingFrg embeds it.
 */
class YoutubeFullScreenActivity : AppCompatActivity() {
    private lateinit var binding: ActFullscreenYoutubeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding = ActFullscreenYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }

        binding.video.settings.javaScriptEnabled = true
        // htmlEncode keeps the URL inside the src attribute. Unlike StreamingFrg, the frame takes
        // the whole page, as there is no note below it here.
        val html = "<html><body style=\"background-color: black; margin: 0;\"><iframe width=\"100%\" height=\"100%\" src=\"" + TextUtils.htmlEncode(intent.getStringExtra("directLink").toString()) + "\" frameborder=\"0\"></iframe></body></html>"
        binding.video.loadData(html, "text/html", "utf-8")
    }
}
