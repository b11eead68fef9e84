// Stand-in for the PickImage library (com.vansuita.pickimage; not served by any registry here):
// the settings of a picker dialog, set through chained setters.
package com.vansuita.pickimage.bundle

import android.view.Gravity
import com.vansuita.pickimage.enums.EPickType
import java.io.Serializable

class PickSetup : Serializable {
    internal var titleText: String? = null
    internal var progressLabel: String? = null
    internal var cancelLabel: String? = null
    internal var dim = 0.5f
    internal var flipped = false
    internal var maxSide = 0
    internal var types: List<EPickType> = listOf(EPickType.CAMERA, EPickType.GALLERY)
    internal var cameraLabel: String? = "Camera"
    internal var galleryLabel: String? = "Gallery"
    internal var iconSide = Gravity.LEFT
    internal var system = false
    internal var galleryIconRes = 0
    internal var cameraIconRes = 0

    /** The dialog's title. */
    fun setTitle(title: String?): PickSetup = apply { titleText = title }

    /** Kept for callers; the picked image is decoded at once, so there is no wait to show it for. */
    fun setProgressText(text: String?): PickSetup = apply { progressLabel = text }

    /** The text of the dialog's cancel button. */
    fun setCancelText(text: String?): PickSetup = apply { cancelLabel = text }

    /** How much the screen behind the dialog is dimmed, 0 to 1. */
    fun setDimAmount(amount: Float): PickSetup = apply { dim = amount }

    /** Kept for callers; this stand-in gives it no effect. */
    fun setFlip(flip: Boolean): PickSetup = apply { flipped = flip }

    /** The picked image is scaled down until its longer side is at most size pixels (0: no limit). */
    fun setMaxSize(size: Int): PickSetup = apply { maxSide = size }

    /** The buttons the dialog shows, in this order. */
    fun setPickTypes(vararg pickTypes: EPickType): PickSetup = apply { types = pickTypes.toList() }

    fun setCameraButtonText(text: String?): PickSetup = apply { cameraLabel = text }

    fun setGalleryButtonText(text: String?): PickSetup = apply { galleryLabel = text }

    /** Where a button's icon sits next to its text: Gravity.LEFT/START, TOP, RIGHT/END or BOTTOM. */
    fun setIconGravity(gravity: Int): PickSetup = apply { iconSide = gravity }

    /** Kept for callers; only the own dialog (false) exists in this stand-in. */
    fun setSystemDialog(systemDialog: Boolean): PickSetup = apply { system = systemDialog }

    /** Drawable resource of the gallery button's icon (0: none). */
    fun setGalleryIcon(resId: Int): PickSetup = apply { galleryIconRes = resId }

    /** Drawable resource of the camera button's icon (0: none). */
    fun setCameraIcon(resId: Int): PickSetup = apply { cameraIconRes = resId }
}
