// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview; not served by any
// registry here): loads one gallery item into an image view, large or as a thumbnail.
package com.veinhorn.scrollgalleryview.loader

import android.widget.ImageView

interface MediaLoader {
    /** Loads the item into the gallery's large view. */
    fun loadMedia(imageView: ImageView)

    /** Loads the item into a thumbnail view of the strip. */
    fun loadThumbnail(imageView: ImageView)
}
