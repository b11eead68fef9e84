// Stand-in for the PickImage library (com.vansuita.pickimage; not served by any registry here):
// the sources a picker dialog offers, one button each.
package com.vansuita.pickimage.enums

enum class EPickType {
    GALLERY,
    CAMERA
}
