/*
 * Robolectric tests of the billing layer that check the results MagiPayManager sends to the
 * listener: setup with and without billing, a buy that goes unpaid or unverified, inventory,
 * consumption and product details. Each listener call is stored as one string, and a test waits
 * with await until enough strings have arrived before it compares them. BillingSetup.install makes
 * billing present, and the BillingStandIn it returns decides whether a purchase is paid and which
 * products have prices.
 */
package com.garmevik.paylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmevik.paylib.util.IabBroadcastReceiver;
import com.garmevik.paylib.util.Purchase;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BillingStandIn;
import testsupport.Await;
import testsupport.BillingSetup;

@RunWith(RobolectricTestRunner.class)
public class MagiPayTest {
    /**
     * CopyOnWriteArrayList lets Await poll the size while callbacks are appending to it.
     */
    final List<String> got = new CopyOnWriteArrayList<>();

    final MagiPayListener listener = new MagiPayListener() {
        public void onSetup() { got.add("setup"); }
        public void onSetupFailed() { got.add("setupFailed"); }
        public void onBuyProduct(int code, String result) { got.add("buy " + code + " " + result); }
        public void onQuerySkuDetail(int code, String result) { got.add("sku " + code + " " + result); }
        public void onQueryInventory(int code, String result) { got.add("inventory " + code + " " + result); }
        public void onConsumePurchase(int code, String result) { got.add("consume " + code + " " + result); }
    };

    /** Creates the activity, with the listener set before setup reports. */
    MagiPayActivity start() {
        MagiPayActivity activity = Robolectric.buildActivity(MagiPayActivity.class).create().get();
        // Setup reports after create returns, so the listener set here still receives it.
        MagiPayManager.setMagiPayListener(listener);
        return activity;
    }

    /**
     * Waits until at least n callbacks have been recorded; it does not check which ones.
     */
    void await(int n) throws InterruptedException {
        Await.until(() -> got.size() >= n);
    }

    @Test
    public void setupReportsWhetherBillingIsThere() throws Exception {
        start();
        await(1);
        // A buy before setup has succeeded answers at once with code 2.
        MagiPayManager.buyProduct("coins");
        BillingSetup.install();
        // A second activity, created after billing is installed, reports "setup", connects the
        // service and registers the purchase-update receiver.
        start();
        await(3);
        assertEquals(Arrays.asList("setupFailed", "buy 2 IabHelper has not setup!", "setup"), got);
        assertTrue(MagiPayManager.isServiceConnected);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .hasReceiverForIntent(new Intent(IabBroadcastReceiver.ACTION)));
    }

    @Test
    public void buyEndsUnpaidOrUnverified() throws Exception {
        BillingStandIn billing = BillingSetup.install();
        MagiPayActivity activity = start();
        await(1);
        MagiPayManager.buyProduct("coins");
        // The first buy is not paid and ends with response 1; after setPaid the next buy fails
        // signature verification with -1003.
        BillingSetup.answerBuy(activity);
        billing.setPaid(true);
        MagiPayManager.buyProduct("coins");
        BillingSetup.answerBuy(activity);
        assertEquals(Arrays.asList("setup", "buy 1 Purchase not made (response: 1)",
                "buy 1 Purchase signature verification failed (response: -1003)"), got);
    }

    @Test
    public void inventoryHoldsOnlyVerifiedPurchases() throws Exception {
        BillingStandIn billing = BillingSetup.install();
        MagiPayActivity activity = start();
        await(1);
        MagiPayManager.queryInventory();
        await(2);
        billing.setPaid(true);
        MagiPayManager.buyProduct("coins");
        BillingSetup.answerBuy(activity);
        MagiPayManager.queryInventory();
        await(4);
        // Both inventory results are empty, even after a paid buy, since that purchase was never
        // verified.
        assertEquals("inventory 0 ", got.get(1));
        assertEquals("inventory 0 ", got.get(3));
    }

    @Test
    public void consumeReportsEachPurchase() throws Exception {
        BillingSetup.install();
        start();
        await(1);
        MagiPayManager.consumePurchase("coins");
        // A single product and a comma list each give one callback here, for three entries in all.
        MagiPayManager.consumePurchases("coins,gems");
        await(3);
        assertEquals(Arrays.asList("setup", "consume 1 Consume (response: 8)", "consume 1 Consume (response: 8)"), got);
    }

    @Test
    public void skuDetailsOfProductsOnSale() throws Exception {
        BillingSetup.install().products.put("coins", "$0.99");
        start();
        await(1);
        MagiPayManager.querySkuDetail("coins,gems");
        await(2);
        // Only "coins" has a price, so "gems" is left out of the result.
        assertEquals("sku 0 [{\"productId\":\"coins\",\"price\":\"$0.99\",\"type\":\"inapp\"}]", got.get(1));
    }

    @Test
    public void toJsonFlattensThePurchase() throws Exception {
        String data = "{\"orderId\":\"o1\",\"productId\":\"coins\",\"purchaseTime\":5}";
        // The raw purchase JSON is kept as a string under inapp_purchase_data and the signature
        // under inapp_data_signature; fields missing from that JSON come out as "" or 0.
        assertEquals("{\"inapp_purchase_data\":\"" + data + "\",\"orderId\":\"o1\",\"packageName\":\"\","
                + "\"productId\":\"coins\",\"purchaseTime\":5,\"purchaseState\":0,\"developerPayload\":\"\","
                + "\"purchaseToken\":\"\",\"inapp_data_signature\":\"sig\"}",
                new DataObject(new Purchase(data, "sig")).toJson());
    }
}
