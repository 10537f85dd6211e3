/*
 * Converts an AdditionalExercise into a Parse "AdditionalExercises" object and back again. The
 * whole exercise is stored as a JSON string under "exercise", next to a numeric "type" column. A
 * custom exercise also gets a "customExercise" pointer, which ParseCustomAssistance builds.
 * Reading back uses only the JSON string.
 */
package com.belvaro.app.parse.model;

import android.text.TextUtils;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.AdditionalExercise;
import com.belvaro.app.model.BasicAssistanceExercise;
import com.belvaro.app.model.CustomAssistanceExercise;
import com.belvaro.app.parse.ParseObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("AdditionalExercises")
public class ParseAdditionalExercise extends ParseObject {

    /**
     * Builds a fresh object on every call. "type" holds the BasicAssistanceExercise ordinal, or -1
     * for any other kind, so reordering that enum's constants changes what the stored numbers
     * mean.
     */
    public static ParseAdditionalExercise fromAdditionalExercise(AdditionalExercise exercise) {
        ParseAdditionalExercise parseAdditionalExercise = ParseObjectUtils.createNew(ParseAdditionalExercise.class);

        parseAdditionalExercise.put("exercise", exercise.toJSON().toString());

        if(exercise.getAssistanceExercise() instanceof BasicAssistanceExercise) {
            parseAdditionalExercise.put("type", ((BasicAssistanceExercise)exercise.getAssistanceExercise()).ordinal());
        } else {
            parseAdditionalExercise.put("type", -1);
        }

        if(exercise.getAssistanceExercise() instanceof CustomAssistanceExercise) {
            CustomAssistanceExercise assistanceExercise = (CustomAssistanceExercise)exercise.getAssistanceExercise();
            String cloudId = assistanceExercise.getCloudId();

            // check local database only if the exercise has no cloud id
            if(TextUtils.isEmpty(cloudId)) {
                // The local cloud id decides between a reference and a new object.
                // The reference on the next branch uses this looked-up cloud id.
                cloudId = (String) Database.getInstance().getCustomAssistanceCloudId(assistanceExercise).l().a();
            }

            // if a cloud id exists, just reference the id, otherwise create an object
            ParseCustomAssistance parseCustomAssistance = !TextUtils.isEmpty(cloudId) ? ParseObject.createWithoutData(ParseCustomAssistance.class, cloudId) : ParseCustomAssistance.fromCustomAssistanceExercise(assistanceExercise);

            // When no cloud id was found, the pointer is a full new ParseCustomAssistance with its
            // columns filled, so Parse saves it together with this object.
            parseAdditionalExercise.put("customExercise", parseCustomAssistance);
        }

        return parseAdditionalExercise;
    }

    /**
     * Returns null when the stored string is not valid JSON; the exception is only printed.
     */
    public AdditionalExercise toAdditionalExercise() {
        AdditionalExercise additionalExercise = null;
        try {
            additionalExercise = AdditionalExercise.fromJSON(new JSONObject(getString("exercise")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return additionalExercise;
    }

    /**
     * True only when both "user" and "type" are present. fromAdditionalExercise writes "type" but
     * not "user". ParseWorkout.addAdditionalExercises uses this check to keep an entry or to queue
     * it for deletion.
     */
    public boolean isComplete() {
        return containsKey("user") && containsKey("type");
    }
}
