// Stands in for the backend's media storage: makes the files that the seed data names (programme,
// recipe, topic and report pictures, attachment PDFs) and the video files of the Vimeo answers,
// in code and headless: a solid-colour picture, a one-page PDF, a bare MP4 header.
package backend

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object Media {

    fun contentType(path: String) = when (extension(path)) {
        "png" -> "image/png"
        "jpg", "jpeg" -> "image/jpeg"
        "pdf" -> "application/pdf"
        "mp4" -> "video/mp4"
        else -> "application/octet-stream"
    }

    fun generate(path: String): ByteArray = when (extension(path)) {
        "png", "jpg", "jpeg" -> picture(path)
        "pdf" -> pdf(path.substringAfterLast('/'))
        else -> MP4_HEADER
    }

    private fun extension(path: String) = path.substringAfterLast('.').lowercase()

    /** A 480x320 picture in a colour of its own, taken from the path. */
    private fun picture(path: String): ByteArray {
        val rgb = Color.HSBtoRGB((path.hashCode() and 0xffff) / 65535f, 0.45f, 0.85f)
        val image = BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, 480, 320, IntArray(480 * 320) { rgb }, 0, 480)
        val out = ByteArrayOutputStream()
        ImageIO.write(image, if (extension(path) == "png") "png" else "jpg", out)
        return out.toByteArray()
    }

    /** A one-page PDF that shows the file name. */
    private fun pdf(title: String): ByteArray {
        val text = "BT /F1 24 Tf 72 720 Td (${title.replace(Regex("[()\\\\]"), "")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream"
        )
        val pdf = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> pdf.length.also { pdf.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = pdf.length
        pdf.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { pdf.append(String.format("%010d 00000 n \n", it)) }
        pdf.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return pdf.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /** An "ftyp" box only: enough for a download, not for playing. */
    private val MP4_HEADER = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) +
        "isommp41".toByteArray()
}
