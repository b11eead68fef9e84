/*
 * Callback contract: takes a success flag and optional JSON, returns Boolean.
 */
package pro.fendevan.goslim_dev

import org.json.JSONObject

interface JSONObjectLoaded {
    fun execute(success: Boolean, json: JSONObject?): Boolean
}
