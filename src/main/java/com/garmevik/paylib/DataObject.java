/*
 * Holds a snapshot of a completed billing purchase, copied field by field from a Purchase and
 * serialized to a flat JSON string. The pay manager builds one when a single consume succeeds and
 * passes its toJson output to the listener's onConsumePurchase.
 */
package com.garmevik.paylib;

import com.garmevik.paylib.util.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买信息的实体对象
 */
public class DataObject {

    /**
     * Set once in the constructor and never changed afterwards; inAppPurchaseData keeps the
     * purchase's original JSON text and productId keeps its SKU.
     */
    String signature, orderId, packageName, productId, developerPayload, purchaseToken, inAppPurchaseData;
    long purchaseTime;
    int purchaseState;

    public DataObject(Purchase purchase) {
        this.signature = purchase.getSignature();
        this.orderId = purchase.getOrderId();
        this.packageName = purchase.getPackageName();
        this.productId = purchase.getSku();
        this.purchaseTime = purchase.getPurchaseTime();
        this.purchaseState = purchase.getPurchaseState();
        this.developerPayload = purchase.getDeveloperPayload();
        this.purchaseToken = purchase.getToken();
        this.inAppPurchaseData = purchase.getOriginalJson();

    }


    /**
     * 将对象转换成Json字符串
     *
     * @return 返回一个Json字符串
     */
    public String toJson() {
        // Stays empty if any put throws, so callers get an empty string rather than partial JSON.
        String json = "";
        JSONObject objJson = new JSONObject();

        try {
            objJson.put("inapp_purchase_data", inAppPurchaseData);
            objJson.put("orderId", orderId);
            objJson.put("packageName", packageName);
            objJson.put("productId", productId);
            objJson.put("purchaseTime", purchaseTime);
            objJson.put("purchaseState", purchaseState);
            objJson.put("developerPayload", developerPayload);
            objJson.put("purchaseToken", purchaseToken);
            objJson.put("inapp_data_signature", signature);
            // Removes every backslash from the serialized text, so for example an escaped slash
            // written by JSONObject as \/ comes out as /.
            json = objJson.toString().replaceAll("\\\\", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
