// Stand-in for the PickImage library (com.vansuita.pickimage; not served by any registry here):
// a dialog with the setup's title and its camera / gallery buttons. A button starts the camera
// (ACTION_IMAGE_CAPTURE) or the gallery (ACTION_GET_CONTENT, image/*); the returned image is
// decoded, scaled down to the setup's maximum size and handed to the result listener. Cancel,
// Back or a failed pick calls the cancel listener.
package com.vansuita.pickimage.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.vansuita.pickimage.bean.PickResult
import com.vansuita.pickimage.bundle.PickSetup
import com.vansuita.pickimage.enums.EPickType

class PickImageDialog : DialogFragment() {
    private var resultListener: ((PickResult) -> Unit)? = null
    private var cancelListener: (() -> Unit)? = null

    private val setup: PickSetup
        get() = requireArguments().getSerializable(ARG_SETUP) as PickSetup

    fun setOnPickResult(listener: (PickResult) -> Unit): PickImageDialog = apply { resultListener = listener }

    fun setOnPickCancel(listener: () -> Unit): PickImageDialog = apply { cancelListener = listener }

    fun show(fragmentManager: FragmentManager): PickImageDialog = apply { show(fragmentManager, TAG) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val s = setup
        val ctx = requireContext()
        val pad = (16 * ctx.resources.displayMetrics.density).toInt()
        val buttons = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, 0)
        }
        for (type in s.types) {
            val camera = type == EPickType.CAMERA
            val button = Button(ctx)
            button.text = if (camera) s.cameraLabel else s.galleryLabel
            val iconRes = if (camera) s.cameraIconRes else s.galleryIconRes
            if (iconRes != 0) {
                val icon = ContextCompat.getDrawable(ctx, iconRes)
                when (Gravity.getAbsoluteGravity(s.iconSide, button.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.RIGHT -> button.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
                    Gravity.LEFT -> button.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                    else -> if (s.iconSide and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM)
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, icon)
                    else button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
                }
                button.compoundDrawablePadding = pad / 2
            }
            button.setOnClickListener { if (camera) pickFromCamera() else pickFromGallery() }
            buttons.addView(button, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        return AlertDialog.Builder(ctx)
            .setTitle(s.titleText)
            .setView(buttons)
            .setNegativeButton(s.cancelLabel ?: ctx.getString(android.R.string.cancel)) { _, _ -> cancelListener?.invoke() }
            .create()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setDimAmount(setup.dim)
    }

    /** Back (or a touch outside) closes the dialog as a cancel. */
    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.invoke()
    }

    private fun pickFromCamera() {
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    private fun pickFromGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, REQUEST_GALLERY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) return
        val bitmap = if (resultCode != Activity.RESULT_OK || data == null) null else try {
            if (requestCode == REQUEST_CAMERA) {
                @Suppress("DEPRECATION")
                data.extras?.get("data") as? Bitmap
            } else {
                data.data?.let { uri ->
                    requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }
            }
        } catch (e: Exception) {
            null
        }
        dismissAllowingStateLoss()
        if (bitmap == null) cancelListener?.invoke() else resultListener?.invoke(PickResult(scaled(bitmap, setup.maxSide)))
    }

    /** bitmap with its longer side cut down to maxSide, keeping the aspect ratio. */
    private fun scaled(bitmap: Bitmap, maxSide: Int): Bitmap {
        val longer = maxOf(bitmap.width, bitmap.height)
        if (maxSide <= 0 || longer <= maxSide) return bitmap
        val w = (bitmap.width.toLong() * maxSide / longer).toInt().coerceAtLeast(1)
        val h = (bitmap.height.toLong() * maxSide / longer).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    companion object {
        private const val ARG_SETUP = "setup"
        private const val TAG = "PickImageDialog"
        private const val REQUEST_CAMERA = 1701
        private const val REQUEST_GALLERY = 1702

        @JvmStatic
        fun build(setup: PickSetup): PickImageDialog =
            PickImageDialog().apply { arguments = Bundle().apply { putSerializable(ARG_SETUP, setup) } }
    }
}
