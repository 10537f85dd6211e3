/*
 * Converts a Weight to and from a JSON object with a numeric "amount" and a "unit" that holds the
 * WeightUnit constant name, so that fromJson reverses toJson.
 */
package com.belvaro.common.wear;

import com.belvaro.common.entities.Weight;
import com.belvaro.common.entities.WeightUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightJsonSerializer {

	public static Weight fromJson(JSONObject json) throws JSONException {
		double amount = json.getDouble("amount");
		// An unknown unit name throws IllegalArgumentException from valueOf rather than
		// JSONException.
		WeightUnit unit = WeightUnit.valueOf(json.getString("unit"));
		return new Weight(amount, unit);
	}

	public static JSONObject toJson(Weight weight) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("amount", weight.getValue());
		json.put("unit", weight.getUnit().name());
		return json;
	}
}
