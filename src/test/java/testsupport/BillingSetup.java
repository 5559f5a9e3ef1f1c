/*
 * Robolectric setup for in-app billing. install makes a bind with the billing intent, aimed at the
 * com.android.vending package, connect to a new BillingStandIn. answerBuy completes the purchase
 * flow the app started. install must run before the app binds, since it only registers the
 * service.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.BillingStandIn;

/** Registers the billing stand-in for the billing bind intent; answers its buy screen. */
public final class BillingSetup {
    private BillingSetup() {
    }

    public static BillingStandIn install() {
        Application app = RuntimeEnvironment.getApplication();
        BillingStandIn billing = new BillingStandIn(app);
        String action = "com.android.vending.billing.InAppBillingService.BIND";
        ComponentName name = new ComponentName("com.android.vending", "standin.BillingStandIn");
        // The package manager needs the service and its intent filter so the intent resolves; the
        // third call hands over the binder itself.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name, new IntentFilter(action));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage("com.android.vending"), name, billing);
        return billing;
    }

    /** The buy screen closes with the answer the stand-in gave it. */
    public static void answerBuy(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Needs a prior startIntentSenderForResult on this activity, which supplies the request
        // code. The result data is the Intent next started on the activity, or null if there is
        // none.
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode, Activity.RESULT_OK,
                shadow.getNextStartedActivity());
    }
}
