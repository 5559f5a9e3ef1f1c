/*
 * Callbacks for the setup outcome and for buy, SKU detail, inventory and consume results, each
 * with a code.
 */
package com.garmevik.paylib;

public interface MagiPayListener {
    void onSetup();
    void onSetupFailed();
    void onBuyProduct(int code, String result);
    void onQuerySkuDetail(int code, String result);
    void onQueryInventory(int code, String result);
    void onConsumePurchase(int code, String result);
}
