/*
 * Single static facade over IabHelper for setup, buying, inventory queries, SKU details and
 * consumption, reporting results to a MagiPayListener as a code plus a string. Callers run init
 * and then setup. The static flags isPayHelperSetup and isServiceConnected, set by setup's
 * callback and by the activity's service connection, gate buyProduct, queryInventory and both
 * consume methods. Codes are 0 for success, 1 for a billing failure, and 2 for an unmet
 * precondition or, in buyProduct, a flow already running. mInventory links the calls: a successful
 * inventory query replaces it, each successful purchase adds to it, and the consume methods look
 * purchases up in it by SKU.
 */
package com.garmevik.paylib;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.garmevik.paylib.util.IabHelper;
import com.garmevik.paylib.util.IabResult;
import com.garmevik.paylib.util.Inventory;
import com.garmevik.paylib.util.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MagiPayManager {


    private Activity context;
    private IabHelper mHelper;
    private String base64EncodedPublicKey;
    private MagiPayListener mListener;
    private Inventory mInventory;

    /**
     * Set by init and cleared by destroy; the static operation methods dereference it without a
     * null check, so they must not run before init or after destroy.
     */
    public static MagiPayManager instance;

    /**
     * Written by the activity's service connection and reset by destroy; being static, it is
     * shared by every instance.
     */
    public static boolean isServiceConnected = false;
    /**
     * Becomes true only after setup's callback reports success, and is reset by destroy.
     */
    public static boolean isPayHelperSetup = false;


    /**
     * Logs the purchase count and each purchase's original JSON; a failed query is only logged and
     * changes no state.
     */
    IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (result.isFailure()) {
                MelodyLog.logWarning("", "Error querySkuDetail: " + result.getMessage());
                return;
            }
            MelodyLog.logInfo("", "querySkuDetail successful: " + inventory.getAllPurchases().size());
            List<Purchase> purchases = inventory.getAllPurchases();
            for (Purchase purchase : purchases) {
                MelodyLog.logInfo("", " purchases: " + purchase.getOriginalJson());
            }
        }
    };

    /**
     * Callback for a single consume: on success the purchase is wrapped in a DataObject and its
     * JSON is sent with code 0, and on failure code 1 carries the helper's message. With no
     * listener set, nothing happens at all.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mListener != null) {

                if (result.isSuccess()) {
                    MelodyLog.logInfo("", "consume successful");
                    DataObject dataObject = new DataObject(purchase);
                    mListener.onConsumePurchase(0, dataObject.toJson());
                } else {
                    MagiPayManager.instance.mInventory.purchaseMap.remove(purchase);
                    MelodyLog.logWarning("", "Error consume: " + result.getMessage());
                    mListener.onConsumePurchase(1, result.getMessage());
                }
            }
        }
    };

    //获取商品的状态都有哪些？消费？未消费？..list
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs only when a listener is set. On success the fetched inventory replaces mInventory,
        // which also drops purchases that earlier buys had added, and the SKUs are reported joined
        // by commas.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Is it a failure?
            if (mListener != null) {
                if (result.isFailure()) {
                    MelodyLog.logWarning("", "queryInventoryAsync failed");
                    mListener.onQueryInventory(1, result.getMessage());
                } else {

                    mInventory = inventory;

                    List<Purchase> purchases = inventory.getAllPurchases();
                    StringBuilder builder = new StringBuilder();
                    for (Purchase purchase : purchases) {
                        builder.append(purchase.getSku() + ",");
                    }

                    // Trims the trailing comma: purchases a and b build "a,b," and report "a,b",
                    // and no purchases report an empty string.
                    String skus = "";
                    if (builder.length() > 0) {
                        skus = builder.substring(0, builder.length() - 1);
                    }

                    MelodyLog.logInfo("", "queryInventory: " + skus);
                    mListener.onQueryInventory(0, skus);
                }
            }
        }
    };

    public MagiPayManager(Activity context, int platform) {
        this.context = context;
        // context must be assigned first because the key lookup reads the package manager through
        // it.
        mHelper = new IabHelper(context, getBase64EncodedPublicKey());
        mInventory = new Inventory();
        // Any other platform value leaves mListener null until setMagiPayListener is called.
        if (platform == 804) {
            mListener = new MagiCocosPayListener();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public static MagiPayManager getInstance() {
        return instance;
    }

    public static void init(Activity activity, int platform) {
        // Must run before setup and before every other static operation.
        instance = new MagiPayManager(activity, platform);
    }

    public static void setup() {

        // On success the listener's onSetup runs before isPayHelperSetup becomes true, so an
        // operation started from inside onSetup still sees the flag false and reports code 2.
        instance.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    MelodyLog.logError("", "Problem setting up In-app Billing: " + result);
                    isPayHelperSetup = false;
                    if (instance.mListener != null) {
                        instance.mListener.onSetupFailed();
                    }
                } else {
                    if (instance.mListener != null) {
                        instance.mListener.onSetup();
                    }
                    isPayHelperSetup = true;
                    MelodyLog.logDebug("", "IabHelper already setup ");
                }
            }


        });
    }

    public static void queryInventory() {
        // Precondition failures report code 2 synchronously; an IabAsyncInProgressException is
        // only printed, so in that case the listener gets no callback.
        if (!isPayHelperSetup) {
            instance.mListener.onQueryInventory(2, "IabHelper has not setup!");
            return;
        }
        if (!isServiceConnected) {
            instance.mListener.onQueryInventory(2, "InAppBillingService has not connect!");
            return;
        }

        try {
            MelodyLog.logInfo("", "queryInventory");
            instance.mHelper.queryInventoryAsync(instance.mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    public static void buyProduct(String productId) {
        // Uses a new random UUID string as the developer payload.
        buyProduct(productId, generatePayLoad());
    }

    public static void buyProduct(final String productId, String payload) {
        if (!isPayHelperSetup) {
            MelodyLog.logMessage("IabHelper has not setup!");
            instance.mListener.onBuyProduct(2, "IabHelper has not setup!");
            return;
        }

        if (!isServiceConnected) {
            MelodyLog.logMessage("InAppBillingService has not connect!");
            instance.mListener.onBuyProduct(2, "InAppBillingService has not connect!");
            return;
        }
        try {
            // The result reaches the listener only after the activity forwards onActivityResult to
            // handleActivityResult; 1001 is the request code passed for this flow.
            instance.mHelper.launchPurchaseFlow(instance.context, productId, 1001, new IabHelper.OnIabPurchaseFinishedListener() {

                @Override
                public void onIabPurchaseFinished(IabResult iabResult, Purchase purchase) {
                    if (instance.mListener != null) {

                        // On success the purchase is stored under the requested productId so
                        // consumePurchase can find it, and the listener gets sku:payload, for
                        // example coins:abc for SKU coins and payload abc.
                        if (iabResult.isFailure()) {
                            instance.mListener.onBuyProduct(1, iabResult.getMessage());
                            MelodyLog.logWarning("", "Error purchasing: " + iabResult.getMessage());
                            return;
                        } else {
                            // successfully
                            instance.mInventory.purchaseMap.put(productId, purchase);
                            instance.mListener.onBuyProduct(0, purchase.getSku() + ":" + purchase.getDeveloperPayload());
                            MelodyLog.logInfo("", "onIabPurchaseFinished: " + iabResult + ",purchase:" + purchase.getSku());
                        }
                    }
                }
            }, payload);

        } catch (IabHelper.IabAsyncInProgressException e) {
            // A flow that is already in progress is reported as code 2 with the exception message.
            MelodyLog.logWarning("", "" + e.getMessage());
            if (instance.mListener != null) {
                instance.mListener.onBuyProduct(2, e.getMessage());
            }
        }
    }

    public static void consumePurchase(String skuId) {


        if (!isPayHelperSetup) {
            instance.mListener.onConsumePurchase(2, "IabHelper has not setup!");
            return;
        }

        if (!isServiceConnected) {
            instance.mListener.onConsumePurchase(2, "InAppBillingService has not connect!");
            return;
        }

        try {
            // When mInventory holds no purchase for skuId, nothing is consumed and no callback
            // fires; the purchase is looked up twice.
            if (instance.mInventory.getPurchase(skuId) != null)
                instance.mHelper.consumeAsync(instance.mInventory.getPurchase(skuId), instance.mConsumeFinishedListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * 有可能存在有多个订单信息处于待消费的状态
     * skuId的字符串集合
     */
    public static void consumePurchases(String skuIdStr) {


        if (!isPayHelperSetup) {
            instance.mListener.onConsumePurchase(2, "IabHelper has not setup!");
            return;
        }

        if (!isServiceConnected) {
            instance.mListener.onConsumePurchase(2, "InAppBillingService has not connect!");
            return;
        }

        // A null string returns without any callback.
        if (skuIdStr == null) {
            return;
        }
        // For example "a,b" yields two ids, each looked up in mInventory in turn, so list
        // positions match the order of the ids.
        String[] skuIds = skuIdStr.split(",");

        List<Purchase> purchaseList = new ArrayList<>(skuIds.length);

        for (String id : skuIds) {

            purchaseList.add(instance.mInventory.getPurchase(id));
        }

        try {
            instance.mHelper.consumeAsync(purchaseList, new IabHelper.OnConsumeMultiFinishedListener() {

                @Override
                public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
                    // Purchases and results are paired by index; a success sends the purchase's
                    // original JSON, unlike consumePurchase, which sends DataObject JSON.
                    int size = purchases.size();
                    for (int i = 0; i < size; i++) {
                        Purchase purchase = purchases.get(i);
                        IabResult result = results.get(i);
                        if (result.isSuccess()) {
                            MelodyLog.logInfo("", "=====>consume successful ");
                            instance.mListener.onConsumePurchase(0, purchase.getOriginalJson());
                        } else {
                            MagiPayManager.instance.mInventory.purchaseMap.remove(purchase);
                            MelodyLog.logWarning("", "Error consume: " + result.getMessage());
                            instance.mListener.onConsumePurchase(1, result.getMessage());
                        }
                    }
                }
            });
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
    }

    /**
     * Disposes the helper and resets both static flags and the static instance; the activity calls
     * it from onDestroy, and init must run again before further use.
     */
    public void destroy() {
        context = null;
        isServiceConnected = false;
        isPayHelperSetup = false;
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
        instance = null;
    }


    public static void querySkuDetail(String skuIdStr) {
        // Null or empty input returns silently; otherwise the raw comma-separated string and the
        // current listener go to the helper without being split.
        if (TextUtils.isEmpty(skuIdStr)) {
            return;
        }
        instance.mHelper.querySkuDetails(skuIdStr, instance.mListener);
    }

    public static void setMagiPayListener(MagiPayListener listener) {
        instance.mListener = listener;
    }

    private String getBase64EncodedPublicKey() {
        // The key is read once and then cached after the first non-empty read.
        if (!TextUtils.isEmpty(base64EncodedPublicKey)) {
            return base64EncodedPublicKey;
        }
        try {
            // Read from the application's meta-data key base64_public_key; if that key is absent
            // the field stays null, so the next call reads again.
            base64EncodedPublicKey = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("base64_public_key");
            return base64EncodedPublicKey;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup throws.
        return "";
    }

    public static String generatePayLoad() {

        // Returns a new random value on each call.
        return UUID.randomUUID().toString();
    }

}
