/*
 * Binds to the billing service in startSetup and then uses it for purchases, inventory queries,
 * consumption and SKU detail queries. Purchases, inventory queries and consumption share one async
 * slot: begin claims it and throws if it is held, and finish or an error path frees it before
 * reporting. A purchase ends only when the host activity passes its result to
 * handleActivityResult. Each purchase read from the service goes through verified before it is
 * reported.
 */
package com.garmevik.paylib.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.garmevik.paylib.MagiPayListener;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Talks to the Play Store's billing service (in-app billing API version 3). Each purchase's
 * signature is checked with the app's public key (base64 X.509, RSA); a purchase that fails the
 * check counts as not made and not owned. Async results arrive on the main thread.
 */
public class IabHelper {
    private static final int API = 3;
    private static final String INAPP = "inapp", RESPONSE_CODE = "RESPONSE_CODE";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context context;
    private final String publicKey;
    /**
     * Main-looper handler; each listener call that this class posts runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IInAppBillingService service;
    private ServiceConnection connection;
    /** The async operation in progress, or null. */
    private volatile String asyncOp;
    private int requestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context context, String publicKey) {
        this.context = context;
        this.publicKey = publicKey;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        // If no service answers the bind intent, failure is reported on the main thread without
        // binding, and connection stays null.
        if (context.getPackageManager().queryIntentServices(intent, 0).isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable"));
                }
            });
            return;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clears the service; it is set again if the system reconnects.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Runs on the main thread at each connect, so after a reconnect the setup listener
                // is called again.
                service = IInAppBillingService.Stub.asInterface(binder);
                int response;
                try {
                    // The result of isBillingSupported becomes the setup result, with 0 as success
                    // as elsewhere in this class; a failed remote call is reported as -1001.
                    response = service.isBillingSupported(API, context.getPackageName(), INAPP);
                } catch (RemoteException e) {
                    response = -1001;
                }
                listener.onIabSetupFinished(new IabResult(response, "Setup"));
            }
        };
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Finishes the purchase flow that launchPurchaseFlow started with this request code; returns
     * whether the result was that flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no purchase flow waiting, are left alone, so
        // the host can pass every activity result here and handle the rest itself when this
        // returns false.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        // The listener and the async slot are cleared before reporting, so the listener can start
        // a new operation from its callback.
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        asyncOp = null;
        // A missing intent counts as response 1, and a missing RESPONSE_CODE extra counts as 0. A
        // cancel that carries code 0 is reported as 1, so a failure never shows the success code:
        // RESULT_CANCELED with code 0 gives IabResult(1).
        int response = data == null ? 1 : data.getIntExtra(RESPONSE_CODE, 0);
        if (resultCode != Activity.RESULT_OK || response != 0) {
            listener.onIabPurchaseFinished(new IabResult(response == 0 ? 1 : response, "Purchase not made"), null);
            return true;
        }
        // Even with RESULT_OK, a purchase is reported only if its signature checks out; otherwise
        // the listener gets -1003 and a null purchase.
        Purchase purchase = verified(data.getStringExtra("INAPP_PURCHASE_DATA"),
                data.getStringExtra("INAPP_DATA_SIGNATURE"));
        listener.onIabPurchaseFinished(purchase != null ? new IabResult(0, "Purchase successful")
                : new IabResult(-1003, "Purchase signature verification failed"), purchase);
        return true;
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload)
            throws IabAsyncInProgressException {
        // Claims the async slot; each exit either leaves it held for handleActivityResult or frees
        // it.
        begin("launchPurchaseFlow");
        try {
            Bundle buy = service.getBuyIntent(API, context.getPackageName(), sku, INAPP, payload);
            int response = buy.getInt(RESPONSE_CODE);
            // A non-zero code from getBuyIntent ends the flow at once, on the caller's thread,
            // with the slot freed.
            if (response != 0) {
                asyncOp = null;
                listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
                return;
            }
            this.requestCode = requestCode;
            purchaseListener = listener;
            PendingIntent intent = buy.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            asyncOp = null;
            purchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(-1004, "Failed to start the purchase: " + e), null);
        }
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        begin("queryInventory");
        // The service call blocks, so it runs on a new thread, and finish moves the report to the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                int response;
                try {
                    Bundle owned = service.getPurchases(API, context.getPackageName(), INAPP, null);
                    response = owned.getInt(RESPONSE_CODE);
                    List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                    // Each purchase pairs with the signature at the same index, and only verified
                    // ones enter the inventory, keyed by SKU. A non-zero response skips the loop
                    // and reports an empty inventory.
                    for (int i = 0; response == 0 && i < data.size(); i++) {
                        Purchase purchase = verified(data.get(i), signatures.get(i));
                        if (purchase != null) {
                            inventory.purchaseMap.put(purchase.getSku(), purchase);
                        }
                    }
                } catch (RemoteException e) {
                    // getPurchases is the only call that can throw here, so a remote failure
                    // reports -1001 with an empty inventory and still frees the slot.
                    response = -1001;
                }
                final IabResult result = new IabResult(response, "Inventory query");
                finish(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(result, inventory);
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        consume(Collections.singletonList(purchase), listener, null);
    }

    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener)
            throws IabAsyncInProgressException {
        consume(purchases, null, listener);
    }

    private void consume(final List<Purchase> purchases, final OnConsumeFinishedListener single,
                         final OnConsumeMultiFinishedListener multi) throws IabAsyncInProgressException {
        begin("consume");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<IabResult> results = new ArrayList<>();
                // Purchases are consumed one after another, each result added in the same order as
                // its purchase; a null purchase is sent with a null token.
                for (Purchase purchase : purchases) {
                    int response;
                    try {
                        response = service.consumePurchase(API, context.getPackageName(),
                                purchase == null ? null : purchase.getToken());
                    } catch (RemoteException e) {
                        // A failing remote call gives -1001 for that purchase only, and the loop
                        // goes on with the rest.
                        response = -1001;
                    }
                    results.add(new IabResult(response, "Consume"));
                }
                finish(new Runnable() {
                    @Override
                    public void run() {
                        if (single != null) {
                            single.onConsumeFinished(purchases.get(0), results.get(0));
                        } else {
                            multi.onConsumeMultiFinished(purchases, results);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reports code 0 with the details of the comma-separated SKUs as a JSON array, or code 1 with
     * the error.
     */
    public void querySkuDetails(final String skus, final MagiPayListener listener) {
        // Does not go through begin, so it runs whether or not another operation holds the async
        // slot.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle asked = new Bundle();
                // The SKUs are split on commas with no trimming: "a,b" asks for "a" and "b", while
                // "a, b" asks for "a" and " b".
                asked.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(Arrays.asList(skus.split(","))));
                int response;
                String details = "";
                try {
                    Bundle answer = service.getSkuDetails(API, context.getPackageName(), INAPP, asked);
                    response = answer.getInt(RESPONSE_CODE);
                    if (response == 0) {
                        // Each DETAILS_LIST entry is a JSON object string, so joining them with
                        // commas inside brackets gives a JSON array; two entries give
                        // "[{...},{...}]".
                        details = "[" + TextUtils.join(",", answer.getStringArrayList("DETAILS_LIST")) + "]";
                    }
                } catch (RemoteException e) {
                    response = -1001;
                }
                // The listener sees only 0 or 1; on failure the text is IabResult's message, so a
                // remote failure becomes code 1 with the message built for -1001.
                final int code = response == 0 ? 0 : 1;
                final String result = response == 0 ? details : new IabResult(response, "SKU details").getMessage();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQuerySkuDetail(code, result);
                    }
                });
            }
        }).start();
    }

    /**
     * Unbinds only if startSetup bound the service, and clears the purchase listener so that a
     * late activity result is ignored.
     */
    public void dispose() {
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        purchaseListener = null;
    }

    private void begin(String op) throws IabAsyncInProgressException {
        // The exception names both operations, for example "Can't start consume: queryInventory is
        // in progress."
        if (asyncOp != null) {
            throw new IabAsyncInProgressException("Can't start " + op + ": " + asyncOp + " is in progress.");
        }
        asyncOp = op;
    }

    /** Frees the helper and runs the report on the main thread. */
    private void finish(Runnable report) {
        asyncOp = null;
        handler.post(report);
    }

    /** The purchase, if its data carries a valid signature by the app's key; else null. */
    private Purchase verified(String data, String signature) {
        try {
            // Verifies SHA1withRSA over the UTF-8 bytes of the purchase data, using the key
            // decoded from base64 X.509. Any error, such as a null or malformed key, data or
            // signature, gives null, so the purchase counts as not made.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            verifier.update(data.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? new Purchase(data, signature) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
