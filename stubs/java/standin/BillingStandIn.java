/*
 * Stand-in for the Play Store's billing service (bound with the action
 * com.android.vending.billing.InAppBillingService.BIND), which can't be had here. It answers unpaid:
 * the buy intent's answer reports the user did not pay. Only a test's own setPaid(true) makes a buy
 * go through; the purchase is then owned until consumed. It can't sign purchases (it has no key),
 * so their signature is empty. Sells the SKUs in products (SKU to price).
 */
package standin;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BillingStandIn extends IInAppBillingService.Stub {
    /** SKU to price of the products on sale. */
    public final Map<String, String> products = new HashMap<>();
    /** Purchase token to purchase data of what the user owns. */
    private final Map<String, String> owned = new LinkedHashMap<>();
    private final Context context;
    private boolean paid;
    private int orders;

    public BillingStandIn(Context context) {
        this.context = context;
    }

    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<>();
        for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
            if (products.containsKey(sku)) {
                Map<String, Object> item = new HashMap<>();
                item.put("productId", sku);
                item.put("type", type);
                item.put("price", products.get(sku));
                details.add(new JSONObject(item).toString());
            }
        }
        Bundle answer = ok();
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        // What the buy screen answers: the user canceled, or (paid) the new purchase.
        Intent answer = new Intent("standin.BUY").putExtra("RESPONSE_CODE", paid ? 0 : 1);
        if (paid) {
            orders++;
            Map<String, Object> purchase = new HashMap<>();
            purchase.put("orderId", "order." + orders);
            purchase.put("packageName", packageName);
            purchase.put("productId", sku);
            purchase.put("purchaseTime", System.currentTimeMillis());
            purchase.put("purchaseState", 0);
            purchase.put("developerPayload", payload);
            purchase.put("purchaseToken", "token." + orders);
            String data = new JSONObject(purchase).toString();
            owned.put("token." + orders, data);
            answer.putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "");
        }
        Bundle bundle = ok();
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, answer, PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = ok();
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned.values()));
        ArrayList<String> signatures = new ArrayList<>();
        for (int i = 0; i < owned.size(); i++) {
            signatures.add("");
        }
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // 8: item not owned.
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    private static Bundle ok() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        return bundle;
    }
}
