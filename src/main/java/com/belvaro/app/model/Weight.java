/*
 * Holds one weight in both kilograms and pounds, with an empty flag that marks whether any value
 * has been set. Each setter stores the given unit as passed, fills the other unit through Convert
 * and clears the flag. get() returns kg or lb depending on UtilityMethods.c(). The JSON form keeps
 * both numbers under lastWeightKg and lastWeightLb.
 */
package com.belvaro.app.model;

import com.belvaro.app.utils.Convert;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.ParseUtils;
import com.belvaro.app.utils.UtilityMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class Weight {

	private float kg;
	private float lb;
	private boolean empty;
	
	public Weight() {
		this.empty = true;
	}
	
	/**
	 * Never sets empty, so a weight read from JSON always reports isSet() true, even when both
	 * keys are null and kg and lb stay 0. A parse failure is logged and keeps whatever was read
	 * before it.
	 */
	public Weight(JSONObject json){
		try {
			if(!json.isNull("lastWeightKg")){
				this.kg = (float)ParseUtils.c(json.get("lastWeightKg"));
			}
			if(!json.isNull("lastWeightLb")){
				this.lb = (float)ParseUtils.c(json.get("lastWeightLb"));
			}
		} catch (JSONException e) {
			Log.a("Failed to parse weight string :" + json, e);
		}
	}
	
	/**
	 * The empty flag is not written, so emptiness does not survive a round trip.
	 */
	public JSONObject toJSON(){
		JSONObject result = new JSONObject();
		try {
			result.put("lastWeightKg", this.kg);
			result.put("lastWeightLb", this.lb);
		} catch (JSONException e) {
			Log.a("Failed to fill json weight", e);
		}
		return result;
	}
	
	public float getKg() {
		return kg;
	}
	
	
	public float getLb() {
		return lb;
	}
	
	public void setKg(float kg) {
		this.empty = false;
		this.kg = kg;
		this.lb = Convert.a(kg);
	}
	
	public void setLb(float lb) {
		this.empty = false;
		this.lb = lb;
		this.kg = Convert.b(lb);
	}
	
	public void set(float w){
		set(w, UtilityMethods.a());
	}
	
	public void set(float w, WeightUnit unit){
		this.empty = false;
		if(unit == WeightUnit.KG){
			this.kg = w;
			this.lb = Convert.a(w);
		}else{
			this.kg = Convert.b(w);
			this.lb = w;
		}
		
	}
	
	public float get(){
		return UtilityMethods.c() ? this.kg : this.lb; 
	}
	
	public boolean isSet(){
		return !this.empty;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Weight [kg=");
		builder.append(kg);
		builder.append(", lb=");
		builder.append(lb);
		builder.append(", empty=");
		builder.append(empty);
		builder.append("]");
		return builder.toString();
	}
	
}
