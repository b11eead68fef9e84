// Stand-in for the ScrollGalleryView library (com.veinhorn.scrollgalleryview; not served by any
// registry here): one item of the gallery, with the loader that fetches its image.
package com.veinhorn.scrollgalleryview

import com.veinhorn.scrollgalleryview.loader.MediaLoader

class MediaInfo private constructor(val loader: MediaLoader) {

    companion object {
        @JvmStatic
        fun mediaLoader(loader: MediaLoader): MediaInfo = MediaInfo(loader)
    }
}
