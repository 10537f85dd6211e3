/*
 * Keeps one plate list per unit, seeded from Plate's defaults, along with plate counts read from
 * legacy preferences. loadCustomPlates adds the stored custom weights to the matching list, and
 * getPlates returns that same mutable list. Counts are read once per unit from a JSON object keyed
 * by weight and then cached. Reading also copies each count into the plate's position field, which
 * getPlateCount checks first. Counts only match plates already in the list, so custom plates must
 * be loaded before counts are first read.
 */
package com.belvaro.app.migration

import android.text.TextUtils
import com.belvaro.app.BelvaroApplication
import com.belvaro.app.platecalculator.Plate
import com.belvaro.common.utils.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object OldPlatesSettings {
    private val kgPlates: MutableList<Plate> = Plate.kgDefaultPlates.toMutableList()
    private val lbPlates: MutableList<Plate> = Plate.lbDefaultPlates.toMutableList()
    /**
     * Null means not read yet. An empty map means the counts were read but none matched.
     */
    private var kgPlateCounts: HashMap<Plate, Int>? = null
    private var lbPlateCounts: HashMap<Plate, Int>? = null

    fun loadCustomPlates(isKg: Boolean) {
        val settings = BelvaroApplication.getPreferences()
        val key = if (isKg) "CUSTOM_KG_PLATES" else "CUSTOM_LB_PLATES"
        // Despite its name, this is this object's live list, so created plates persist in it.
        val defaultPlates = if (isKg) kgPlates else lbPlates

        if (settings.contains(key)) {
            val jsonValue = settings.getString(key, null)
            try {
                val json = JSONArray(jsonValue)
                for (i in 0 until json.length()) {
                    // Accepts a decimal comma: "2,5" becomes 2.5.
                    val weight = json.getString(i).replace(',', '.').toDouble()
                    // Passes the list as both target and defaults, so custom plates are added to
                    // this object's list; an entry that isn't a valid float stops the read and
                    // is logged.
                    Plate.createPlate(weight, 0, defaultPlates, defaultPlates)
                }
            } catch (e: JSONException) {
                // A bad entry stops the loop. Plates added before it stay in the list.
                Log.e("OldPlateSettings", "failed to read plate", e)
            } catch (e: NumberFormatException) {
                Log.e("OldPlateSettings", "failed to read plate", e)
            }
        }
    }

    fun getPlates(isKg: Boolean): List<Plate> {
        return if (isKg) {
            kgPlates
        } else {
            lbPlates
        }
    }

    fun getPlateCount(plate: Plate, isKg: Boolean): Int {
        // A position set by readPlateCounts, or set elsewhere, takes priority over the cached map
        // and the clip count.
        val positionCount = plate.position

        if (positionCount != null) {
            return positionCount
        }

        // The cached field is passed in; if it is null, the counts are read and stored into that
        // field.
        val plateCounts = getOrLoadPlateCounts(if (isKg) kgPlateCounts else lbPlateCounts, isKg)
        return if (plateCounts != null && plateCounts.containsKey(plate)) {
            plateCounts[plate]!!
        } else {
            // Plates without a stored count fall back to their clip count.
            plate.clipCount
        }
    }

    private fun getOrLoadPlateCounts(map: HashMap<Plate, Int>?, isKg: Boolean): HashMap<Plate, Int>? {
        var plateCounts = map

        if (plateCounts == null) {
            plateCounts = if (isKg) {
                kgPlateCounts = readPlateCounts("KG_PLATES_COUNT", true)
                kgPlateCounts
            } else {
                lbPlateCounts = readPlateCounts("LB_PLATES_COUNT", false)
                lbPlateCounts
            }
        }

        return plateCounts
    }

    private fun readPlateCounts(key: String, isKg: Boolean): HashMap<Plate, Int> {
        val counts = HashMap<Plate, Int>()
        val settings = BelvaroApplication.getPreferences()

        if (settings.contains(key)) {
            val value = settings.getString(key, null)
            // An empty stored string gives an empty map, and that empty map is cached.
            if (!TextUtils.isEmpty(value)) {
                try {
                    val json = JSONObject(value)
                    val keys = json.keys()
                    while (keys.hasNext()) {
                        // Keys are plate weights, possibly written with a decimal comma
                        val weightKey = keys.next()
                        val plate = Plate.findPlateByWeight(
                            if (isKg) kgPlates else lbPlates,
                            weightKey.replace(',', '.').toDouble()
                        )
                        // Weights with no matching plate in the current list are skipped.
                        if (plate != null) {
                            val count = json.getInt(weightKey)
                            counts[plate] = count
                            plate.position = count
                        }
                    }
                } catch (e: Exception) {
                    // Any parse failure ends reading, but counts already read are kept. The result
                    // is cached by the caller, so there is no retry.
                    e.printStackTrace()
                }
            }
        }

        return counts
    }
}
