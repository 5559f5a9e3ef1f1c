/*
 * Robolectric tests of Agent, the bridge between the native game and Android. Each test calls
 * Agent's static methods by reflection, as the native side would, and plays the answering activity
 * or service through Robolectric shadows. It then checks three things: return values, Android log
 * tags, and the "native ..." lines the native library prints, which Await captures from
 * System.out. setUp gives each test a fresh Activity and runs Agent.Init on it after the library
 * is loaded.
 */
package com.valrivo.pvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.TimeZone;

import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    /**
     * User JSON that the sign-in result carries. Its id, name and picture reappear in the native
     * success line, and its friends array is what the friends request returns.
     */
    private static final String USER = "{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"a@b\","
            + "\"picture\":{\"url\":\"p.png\"},\"friends\":[{\"id\":\"7\"}]}";
    private Activity activity;

    @Before
    public void setUp() {
        // Called first so capturing is in place before loadLibrary, whose output the tests search.
        Await.printed(); // capture System.out from now on
        System.loadLibrary("game");
        activity = Robolectric.setupActivity(Activity.class);
        Agent.Init(activity);
    }

    /** Calls an Agent method the native game reaches through JNI. */
    private static Object call(String name, Object... args) throws Exception {
        // Matches on name only and invokes the first declared method with that name as static,
        // with a null receiver. With overloads, which one is chosen depends on the unspecified
        // order of getDeclaredMethods.
        for (Method m : Agent.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                // Lets non-public entry points be invoked too.
                m.setAccessible(true);
                return m.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** The sign-in service answers the login the activity started. */
    private void answer(int resultCode, String extra, String value) {
        // Takes the activity Agent started for a result; this is null, and so throws below, if no
        // login was started since the last take.
        IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("[public_profile]", login.intent.getStringArrayListExtra("permissions").toString());
        // Replies with the same request code and an Intent holding one string extra, as the
        // sign-in activity would.
        Agent.onActivityResult(login.requestCode, resultCode, new Intent().putExtra(extra, value));
    }

    private void installFacebook() {
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        // Makes the package manager report the Facebook app as installed, which changes what share
        // and invite do.
        shadowOf(activity.getPackageManager()).installPackage(app);
    }

    @Test
    public void loginThroughActivityResult() throws Exception {
        call("facebookLogin");
        answer(Activity.RESULT_OK, "user", USER);
        // The success reaches native asynchronously, so the test polls the captured output.
        Await.until(() -> Await.printed().contains("native OnFacebookLoginSuccess(42, Ann, {\"url\":\"p.png\"})"));
        call("facebookLogin");
        answer(Activity.RESULT_CANCELED, "none", "");
        call("facebookLogin");
        answer(Activity.RESULT_CANCELED, "error", "expired");
        assertNull(AccessToken.getCurrentAccessToken());
        // The first "expired" error makes Agent start a second login, which this call consumes;
        // after its error no third login is started.
        answer(Activity.RESULT_CANCELED, "error", "expired"); // the one retry
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        StringBuilder outcomes = new StringBuilder();
        // One log entry per finished sign-in. The text before the first colon is collected, so the
        // three outcomes in order must read 1, -1, 0.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OnFacebookLoginFinished")) {
            outcomes.append(item.msg.split(":")[0]).append(' ');
        }
        assertEquals("1 -1 0 ", outcomes.toString());
        assertTrue(Await.printed().contains("native OnFacebookLoginFinished(-1, , , 0)\n"
                + "native OnFacebookLoginFinished(0, , , 0)"));
    }

    @Test
    public void shareShowsDialogOrToast() throws Exception {
        // A 4x4 PNG written to the cache dir gives the share a real image file.
        File png = new File(activity.getCacheDir(), "shot.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        call("facebookShare", png.getPath());
        // Without the app installed, sharing shows this toast.
        assertEquals("Please share it again after installing Facebook apps.", ShadowToast.getTextOfLatestToast());
        installFacebook();
        call("facebookShare", png.getPath());
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.SHARE", share.getAction());
        assertNotNull(share.getParcelableArrayListExtra("photos").get(0));
    }

    @Test
    public void inviteFriendsNeedsFacebookApp() throws Exception {
        call("facebookInviteFriends");
        // With no app installed, inviting starts no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
        installFacebook();
        call("facebookInviteFriends");
        Intent invite = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.mydomain.com/myapplink", invite.getStringExtra("applink_url"));
    }

    @Test
    public void getFriendsAsksForUsersFriends() throws Exception {
        call("facebookLogin");
        answer(Activity.RESULT_OK, "user", USER);
        // Passes the token that the successful login made current; the printed friends line must
        // hold USER's friends array.
        call("facebookGetFriends", AccessToken.getCurrentAccessToken());
        Await.until(() -> Await.printed().contains("facebook graph me/friends: [{\"id\":\"7\"}]"));
    }

    @Test
    public void autoLoginInfoIsKept() throws Exception {
        // Before any set, the stored info reads as an empty string, not null.
        assertEquals("", call("GetAutoLoginInfo"));
        call("SetAutoLoginInfo", "guest:1");
        assertEquals("guest:1", call("GetAutoLoginInfo"));
    }

    @Test
    public void deviceIdNeedsPhonePermission() throws Exception {
        ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
        phone.setReadPhoneStatePermission(false);
        // Without READ_PHONE_STATE the id is empty; with it, the id is a lowercase UUID-shaped
        // string in 8-4-4-4-12 hex groups.
        assertEquals("", call("GetDeviceID"));
        phone.setReadPhoneStatePermission(true);
        assertTrue(((String) call("GetDeviceID")).matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
    }

    @Test
    public void locationAndIpFromServer() throws Exception {
        String zone = TimeZone.getDefault().getID();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1"); // no server there: the zone alone
        Agent.requestLocationAndIP();
        // Waits for the adsdk log line ending in "finally", which marks that the request has
        // ended.
        Await.until(() -> ShadowLog.getLogsForTag("adsdk").stream().anyMatch(l -> l.msg.endsWith("finally")));
        // The failed lookup leaves the zone id followed by a single comma.
        assertEquals(zone + ",", Agent.LocationAndIP);
        StandInServer.startAsProxy();
        Agent.requestLocationAndIP();
        // With StandInServer acting as proxy, the value becomes the zone, an empty field, and the
        // loopback address.
        Await.until(() -> (zone + ",,127.0.0.1").equals(Agent.LocationAndIP));
    }

    @Test
    public void resumeAndPauseReachNative() {
        Agent.onResume();
        Agent.onPause();
        // Both calls reach native synchronously and in call order.
        assertTrue(Await.printed().contains("native CppOnResume()\nnative CppOnPause()"));
    }
}
