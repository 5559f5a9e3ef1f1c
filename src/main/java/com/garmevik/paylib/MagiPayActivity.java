/*
 * Host activity that drives the pay manager's lifecycle. onCreate creates the manager for platform
 * 804, binds the Play Store billing service, registers the billing broadcast receiver and then
 * starts helper setup. The service connection keeps MagiPayManager.isServiceConnected in step with
 * the binding, and the manager's operations check that flag. Purchase results come back through
 * onActivityResult and are passed to the manager, and onDestroy undoes the binding, the receiver
 * and the manager.
 */
package com.garmevik.paylib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.garmevik.paylib.util.IabBroadcastReceiver;

/**
 * activity作为跳板进行支付调用
 */
public class MagiPayActivity extends Activity implements IabBroadcastReceiver.IabBroadcastListener {

    private ServiceConnection connection;
    private IInAppBillingService service;
    private IabBroadcastReceiver receiver;
    private MagiPayManager manager;


    /**
     * The callbacks run on later connect and disconnect events; through the shared static flag,
     * the manager's static methods refuse work with code 2 while no service is bound.
     */
    private void bindBillingService() {
        connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                MagiPayManager.isServiceConnected = false;

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                MelodyLog.logInfo("", "=====>service is connected");
                service = IInAppBillingService.Stub.asInterface(binder);
                MagiPayManager.isServiceConnected = true;
            }
        };
        // Android rejects implicit intents for bindService, so the Play Store package is set
        // explicitly.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    @Override
    public void receivedBroadcast() {
        MelodyLog.logInfo("", "=====>receivedBroadcast");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the manager so the helper can complete a purchase flow started
        // by buyProduct.
        manager.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before getInstance, otherwise manager would be null; the value 804 makes
        // the manager use MagiCocosPayListener.
        MagiPayManager.init(this, 804);
        manager = MagiPayManager.getInstance();

        bindBillingService();
        receiver = new IabBroadcastReceiver(this);
        registerReceiver(receiver, new IntentFilter(IabBroadcastReceiver.ACTION));

        // Setup starts right after the bind request, but binding completes asynchronously, so
        // isServiceConnected may still be false when setup finishes.
        MagiPayManager.setup();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only while a service binder is held.
        if (service != null) {
            unbindService(connection);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        MelodyLog.logDebug("", "=====>Destroying helper.");
        // Clears the manager's static instance and flags, so static manager calls need a new init
        // afterwards.
        manager.destroy();
    }
}
