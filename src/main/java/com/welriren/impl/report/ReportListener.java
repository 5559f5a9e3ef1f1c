package com.welriren.impl.report;

import android.content.Context;

import com.welriren.impl.Constants;
import com.welriren.impl.model.Payload;
import com.welriren.impl.net.Sender;

import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends a new report to the report server on each of the scheduler's alarms.
 */
public final class ReportListener implements AlarmScheduler.Listener {
    /** The type of the report that the alarm sends. */
    private static final int TYPE = 1;
    /** The reports this process has sent, the current one included. */
    private static final AtomicInteger sent = new AtomicInteger();
    /** The scheduler the listener was added to. */
    private static AlarmScheduler scheduler;

    private final Context context;

    private ReportListener(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Schedules the alarm (once per process, through AlarmScheduler) and adds the listener once.
     */
    public static synchronized void start(Context context) {
        AlarmScheduler current = AlarmScheduler.getInstance(context);
        if (scheduler != current) {
            scheduler = current;
            current.listeners.add(new ReportListener(context));
        }
    }

    @Override
    public void onAlarm() {
        Report report = new Report(UUID.randomUUID().toString(), TYPE, sent.incrementAndGet(), true);
        String params = new JSONObject(ReportBuilder.buildParams(context, report)).toString();
        Sender.dispatch(context, new Payload(report.id, Constants.REPORT_LABEL, params, null, 0), null, false);
    }
}
