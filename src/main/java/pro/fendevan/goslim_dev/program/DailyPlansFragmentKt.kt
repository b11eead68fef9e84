@file:JvmName("DailyPlansFragmentKt")

package pro.fendevan.goslim_dev.program

/**
 * Bundle keys matching the strings read in DailyPlansFragment.onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
