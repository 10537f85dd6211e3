/*
 * Holds the fields of one purchase record, either read from a JSON object key by key or built from
 * only a product id and a token; the three accessors return the product id, the purchase time and
 * the token.
 */
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private String a;
    private String b;
    private String f;
    private long c;
    private int d;
    private String e;

    /**
     * Each key is read only when it is present and not JSON null, so a missing key leaves its
     * field at the default (null for strings, zero for the time and state); a value of the wrong
     * type makes the getter throw JSONException.
     */
    Purchase(JSONObject readPurchase) throws JSONException {
        if (!readPurchase.isNull("orderId")) {
            a = readPurchase.getString("orderId");
        }
        if (!readPurchase.isNull("productId")) {
            b = readPurchase.getString("productId");
        }
        if (!readPurchase.isNull("purchaseTime")) {
            c = readPurchase.getLong("purchaseTime");
        }
        if (!readPurchase.isNull("purchaseState")) {
            d = readPurchase.getInt("purchaseState");
        }
        if (!readPurchase.isNull("purchaseToken")) {
            e = readPurchase.getString("purchaseToken");
        }
        if (!readPurchase.isNull("developerPayload")) {
            f = readPurchase.getString("developerPayload");
        }
    }

    /**
     * Leaves order id, time, state and payload at their defaults.
     */
    public Purchase(String productId, String purchaseToken) {
        this.b = productId;
        this.e = purchaseToken;
    }

    public String a() {
        return b;
    }

    public long b() {
        return c;
    }

    public String c() {
        return e;
    }
}
