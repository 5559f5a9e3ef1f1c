/*
 * Listener that the manager picks for platform 804; it only sends buy and consume results to the
 * log, and every other callback does nothing.
 */
package com.garmevik.paylib;

public class MagiCocosPayListener implements MagiPayListener {
    @Override
    public void onSetup() {

    }

    @Override
    public void onSetupFailed() {

    }

    @Override
    public void onBuyProduct(int code, String result) {
        MelodyLog.logMessage("result:" + result);
    }

    @Override
    public void onQuerySkuDetail(int code, String result) {

    }

    @Override
    public void onQueryInventory(int code, String result) {

    }

    @Override
    public void onConsumePurchase(int code, String result) {
        MelodyLog.logMessage("result:" + result);
    }
}
