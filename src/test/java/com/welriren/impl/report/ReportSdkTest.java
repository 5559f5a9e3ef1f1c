package com.welriren.impl.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.welriren.impl.Constants;
import com.welriren.impl.util.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class ReportSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void buildParamsEncodesSignedJson() throws Exception {
        Map<String, String> params = ReportBuilder.buildParams(context, new Report("r1", 7, 3, true));
        assertEquals("report", params.get(Constants.PARAM_TYPE));
        byte[] x = Base64.decode(new String(Base64.decode(params.get(Constants.PARAM_DATA), 0)), 0);
        byte[] key = Constants.ENCODE_KEY.getBytes();
        for (int i = 0; i < x.length; i++) {
            x[i] ^= key[i % key.length];
        }
        String json = new String(x, "UTF-8");
        assertEquals(Utils.digest(Constants.SIGN_SALT + json + Constants.SIGN_SALT), params.get(Constants.PARAM_SIGN));
        JSONObject p = new JSONObject(json).getJSONObject(Constants.KEY_PARAMS);
        assertEquals("r1 7 3 1", p.get("report_id") + " " + p.get("report_type") + " " + p.get("count") + " " + p.get("enabled"));
        assertEquals(Build.MODEL + " " + Build.VERSION.SDK_INT + " " + context.getPackageName() + " demo 138",
                p.get("model") + " " + p.get("sdk_version") + " " + p.get("app_key") + " " + p.get("meta_value") + " " + p.get("build"));
    }

    @Test
    public void schedulesOnceAndAlarmReachesListeners() throws Exception {
        AlarmScheduler scheduler = AlarmScheduler.getInstance(context);
        assertEquals(scheduler, AlarmScheduler.getInstance(context));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        AtomicInteger calls = new AtomicInteger();
        scheduler.listeners.add(calls::incrementAndGet);
        scheduler.listeners.add(calls::incrementAndGet);
        alarms.getNextScheduledAlarm().operation.send();
        Await.until(() -> calls.get() == 2);
    }
}
