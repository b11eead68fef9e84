// Stand-in for the PickImage library (com.vansuita.pickimage; not served by any registry here):
// what a picker dialog hands back, the picked image scaled to the setup's maximum size.
package com.vansuita.pickimage.bean

import android.graphics.Bitmap

class PickResult(val bitmap: Bitmap)
