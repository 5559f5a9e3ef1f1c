/*
 * Wraps one purchase's JSON: the constructor parses the text once and keeps the raw text and
 * signature as given, and each getter reads one field from the parsed object.
 */
package com.garmevik.paylib.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it: its JSON data and the data's signature.
 */
public class Purchase {
    private final String originalJson, signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        // Parsing here makes a malformed purchase fail at construction with JSONException rather
        // than in a later getter.
        this.json = new JSONObject(originalJson);
    }

    public String getOrderId() {
        // The opt getters never throw on a missing field: strings come back empty and numbers come
        // back as 0.
        return json.optString("orderId");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getSku() {
        // The SKU is stored in the JSON's productId field.
        return json.optString("productId");
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public int getPurchaseState() {
        return json.optInt("purchaseState");
    }

    public String getDeveloperPayload() {
        return json.optString("developerPayload");
    }

    public String getToken() {
        return json.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
