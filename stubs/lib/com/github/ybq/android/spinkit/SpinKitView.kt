// Stand-in for the SpinKit library (com.github.ybq.android.spinkit; not served by any registry
// here): an indeterminate ProgressBar that shows a SpinKit drawable (style.Wave) in the theme's
// accent colour.
package com.github.ybq.android.spinkit

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ProgressBar
import com.github.ybq.android.spinkit.style.Wave

class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
        indeterminateDrawable = Wave()
    }

    override fun setIndeterminateDrawable(d: Drawable?) {
        if (d is Wave) {
            val tv = TypedValue()
            if (context.theme.resolveAttribute(android.R.attr.colorAccent, tv, true) && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT) {
                d.color = tv.data
            }
        }
        super.setIndeterminateDrawable(d)
    }
}
