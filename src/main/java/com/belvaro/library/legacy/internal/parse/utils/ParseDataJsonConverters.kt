/*
 * Turns legacy Parse workouts into a Gson JsonArray, one object per workout in input order.
 * Optional string and date fields are copied only when present, and e1, e2, e3 and armWork are
 * parsed as embedded JSON. Each workout's additionalExercises references are resolved against the
 * supplied exercise list and expanded into full exercise objects.
 */
package com.belvaro.library.legacy.internal.parse.utils

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.belvaro.library.legacy.internal.parse.model.LegacyParseAdditionalExercise
import com.belvaro.library.legacy.internal.parse.model.LegacyParseWorkout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private fun LegacyParseAdditionalExercise.toJsonObject(): JsonObject {
    return JsonObject().also { map ->
        map.addProperty("objectId", objectId)
        map.addProperty("type", getNumber("type"))
        map.addProperty("customId", getNumber("customId"))

        // Get raw string, parse as a JSON object
        val exerciseJsonItem = getString("exercise").orEmpty()
        // A missing exercise string becomes empty, which parses to JsonNull, so asJsonObject
        // throws IllegalStateException.
        val exerciseJsonObject = JsonParser.parseString(exerciseJsonItem).asJsonObject
        // Create increments item
        val increments = with(exerciseJsonObject) {
            // Every exercise gets the same increments, value 0.0 with unit kg, and add replaces
            // any increments already in the parsed JSON.
            JsonObject().also { map ->
                map.addProperty("value", 0.0)
                map.addProperty("unit", "kg")
            }
        }
        // Attach to exercise json object
        exerciseJsonObject.add("increments", increments)
        // Now we add this whole thing into main object...
        map.add("exercise", exerciseJsonObject)
        // Add a couple of necessary things
        map.addProperty("updatedAt", updatedAt.toString())
        map.addProperty("createdAt", createdAt.toString())
    }
}

private fun formatDateString(from: Date): String {
    // hh is the 12-hour hour with no AM/PM field, so 13:05:00 is written as 01:05:00, in the
    // default time zone.
    return with(SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US)) {
        format(from)
    }
}

internal fun legacyParseDataToJson(
    workouts: List<LegacyParseWorkout>,
    additionalExercises: List<LegacyParseAdditionalExercise>
): JsonArray {
    val workoutsJsonArray = JsonArray()
    workouts.forEach { parseWorkout ->
        val json = JsonObject().also { map ->
            map.addProperty("objectId", parseWorkout.objectId)

            parseWorkout.getString("routine")?.let { item ->
                map.addProperty("routine", item)
            }

            parseWorkout.getString("temp")?.let { item ->
                map.addProperty("temp", item)
            }

            parseWorkout.getDate("date")?.let { item ->
                map.addProperty("date", formatDateString(item))
            }

            parseWorkout.getString("bodyWeight")?.let {
                map.addProperty("bodyWeight", it)
            }

            parseWorkout.getString("note")?.let {
                map.addProperty("note", it)
            }

            parseWorkout.getString("e1")?.let {
                // These fields hold JSON text and are nested as parsed elements rather than
                // strings; malformed text makes parseString throw.
                map.add("e1", JsonParser.parseString(it))
            }

            parseWorkout.getString("e2")?.let {
                map.add("e2", JsonParser.parseString(it))
            }

            parseWorkout.getString("e3")?.let {
                map.add("e3", JsonParser.parseString(it))
            }

            parseWorkout.getString("armWork")?.let {
                map.add("armWork", JsonParser.parseString(it))
            }

            // Resolve the referenced additional exercises by their object ids
            val workoutAdditionalExercises = JsonArray()
            // Each reference carries an objectId; ids with no match in additionalExercises are
            // dropped, and a repeated id is expanded once per occurrence.
            val additionalExerciseRefs = parseWorkout.getJSONArray("additionalExercises")
            if (additionalExerciseRefs != null) {
                for (idx in 0 until additionalExerciseRefs.length()) {
                    additionalExerciseRefs.getJSONObject(idx).getString("objectId")?.let { exerciseId ->
                        additionalExercises.firstOrNull { it.objectId == exerciseId }?.let {
                            workoutAdditionalExercises.add(it.toJsonObject())
                        }
                    }
                }
            }

            // The key is written even when there are no references, as an empty array.
            map.add("additionalExercises", workoutAdditionalExercises)
        }

        workoutsJsonArray.add(json)
    }

    return workoutsJsonArray
}
