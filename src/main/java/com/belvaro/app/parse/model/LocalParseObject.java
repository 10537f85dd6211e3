/*
 * Parse object subclass that keeps an integer under the "local_id" key, with helpers to set, read
 * and remove it.
 */
package com.belvaro.app.parse.model;

import com.parse.ParseObject;

public class LocalParseObject extends ParseObject {
    public void clearLocalId() { remove("local_id"); }
    public void setLocalId(int id) { put("local_id", id); }
    public int getLocalId() {
        return getInt("local_id");
    }
}
