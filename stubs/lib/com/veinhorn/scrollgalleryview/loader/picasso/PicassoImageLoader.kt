// Stand-in for the ScrollGalleryView library's Picasso loader
// (com.veinhorn.scrollgalleryview.loader.picasso; not served by any registry here): loads the image
// at url through Picasso.
package com.veinhorn.scrollgalleryview.loader.picasso

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.veinhorn.scrollgalleryview.loader.MediaLoader

class PicassoImageLoader(private val url: String) : MediaLoader {

    override fun loadMedia(imageView: ImageView) {
        Picasso.get().load(url).into(imageView)
    }

    override fun loadThumbnail(imageView: ImageView) {
        Picasso.get().load(url).fit().centerCrop().into(imageView)
    }
}
