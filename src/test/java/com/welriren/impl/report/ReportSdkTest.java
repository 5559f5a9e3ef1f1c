/*
 * Robolectric tests of the report path. ReportBuilder.buildParams turns a Report into request
 * params whose data field is XOR-encoded, double-Base64 JSON, signed with a salted digest.
 * AlarmScheduler is a per-process singleton that schedules one alarm and fans it out to its
 * listeners. After app start, each alarm firing sends one new report to StandInServer. The helpers
 * undo the encoding and pick the report posts out of what the server recorded, so that sent params
 * can be compared with ones rebuilt locally.
 */
package com.welriren.impl.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.welriren.impl.Constants;
import com.welriren.impl.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;
import testsupport.Await;
import welvoro.solitaire.garmevik.klondike.tripeaks.freecell.golf.solitaire.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class ReportSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The scheduler is one per process, and each test here is a new application. */
    @Before
    public void newProcess() {
        // Without clearing the static, getInstance would return the scheduler made for an earlier
        // test's application, and this test's AlarmManager would hold no alarm.
        ReflectionHelpers.setStaticField(AlarmScheduler.class, "instance", null);
    }

    /** The JSON text of buildParams' data entry. */
    private static String decode(String data) throws Exception {
        // Undoes two Base64 layers with DEFAULT flags, then XORs each byte with the key byte at
        // the same index modulo key length; with a 4-byte key, byte 5 uses key[1].
        byte[] x = Base64.decode(new String(Base64.decode(data, 0)), 0);
        byte[] key = Constants.ENCODE_KEY.getBytes();
        for (int i = 0; i < x.length; i++) {
            x[i] ^= key[i % key.length];
        }
        return new String(x, "UTF-8");
    }

    /** The reports the stand-in server got, as sent (id, tag, content: the params). */
    private static List<JSONObject> reports() {
        List<JSONObject> reports = new ArrayList<>();
        for (String post : StandInServer.posts) {
            // Only posts carrying the report tag count. Parsing starts at the first brace,
            // skipping whatever the recorded post holds before the JSON.
            if (post.contains("\"tag\":\"" + Constants.REPORT_LABEL + "\"")) {
                try {
                    reports.add(new JSONObject(post.substring(post.indexOf('{'))));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return reports;
    }

    @Test
    public void buildParamsEncodesSignedJson() throws Exception {
        Map<String, String> params = ReportBuilder.buildParams(context, new Report("r1", 7, 3, true));
        assertEquals("report", params.get(Constants.PARAM_TYPE));
        String json = decode(params.get(Constants.PARAM_DATA));
        // The sign is the digest of the JSON text with SIGN_SALT on both sides, so any change to
        // the JSON's bytes changes it.
        assertEquals(Utils.digest(Constants.SIGN_SALT + json + Constants.SIGN_SALT), params.get(Constants.PARAM_SIGN));
        JSONObject p = new JSONObject(json).getJSONObject(Constants.KEY_PARAMS);
        // The boolean true arrives in the JSON as 1.
        assertEquals("r1 7 3 1", p.get("report_id") + " " + p.get("report_type") + " " + p.get("count") + " " + p.get("enabled"));
        assertEquals(Build.MODEL + " " + Build.VERSION.SDK_INT + " " + context.getPackageName() + " demo 138",
                p.get("model") + " " + p.get("sdk_version") + " " + p.get("app_key") + " " + p.get("meta_value") + " " + p.get("build"));
    }

    @Test
    public void schedulesOnceAndAlarmReachesListeners() throws Exception {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
        // A second call returns the same instance and schedules nothing more.
        assertEquals(scheduler, AlarmScheduler.getInstance(context));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        AtomicInteger calls = new AtomicInteger();
        scheduler.listeners.add(calls::incrementAndGet);
        scheduler.listeners.add(calls::incrementAndGet);
        // One alarm firing must call both listeners.
        alarms.getNextScheduledAlarm().operation.send();
        Await.until(() -> calls.get() == 2);
    }

    @Test
    public void appStartSchedulesAlarmThatSendsEachTimeANewReport() throws Exception {
        StandInServer.startAsProxy();
        StandInServer.posts.clear();
        AppLauncher.launch();
        PendingIntent alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm().operation;
        alarm.send();
        // Each firing sends one report asynchronously; waiting for the count before firing again
        // keeps the two reports apart.
        Await.until(() -> reports().size() == 1);
        alarm.send();
        Await.until(() -> reports().size() == 2);
        List<JSONObject> reports = reports();
        int[] counts = new int[2];
        for (int i = 0; i < 2; i++) {
            JSONObject sent = new JSONObject(reports.get(i).getString("content"));
            JSONObject p = new JSONObject(decode(sent.getString(Constants.PARAM_DATA))).getJSONObject(Constants.KEY_PARAMS);
            counts[i] = p.getInt(Constants.KEY_COUNT);
            // Rebuilding params from the sent id, type and count must give the same type and sign,
            // so the sent params match what buildParams makes for those values.
            Map<String, String> expected = ReportBuilder.buildParams(context,
                    new Report(reports.get(i).getString("id"), p.getInt(Constants.KEY_REPORT_TYPE), counts[i], true));
            assertEquals(expected.get(Constants.PARAM_TYPE) + " " + expected.get(Constants.PARAM_SIGN),
                    sent.get(Constants.PARAM_TYPE) + " " + sent.get(Constants.PARAM_SIGN));
        }
        // The count grows by one per firing, for example 3 then 4.
        assertEquals(counts[0] + 1, counts[1]);
    }
}
