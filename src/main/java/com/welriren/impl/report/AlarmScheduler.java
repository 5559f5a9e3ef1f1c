/*
 * Runs a repeating wake-up broadcast together with its receiver. The first getInstance call builds
 * the singleton, which registers an AlarmReceiver, given this instance, for the alarm action on
 * the application context. It then sets an inexact repeating RTC_WAKEUP alarm that starts now.
 * Later calls return the same object.
 */
package com.welriren.impl.report;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.welriren.impl.Constants;

import java.util.HashSet;
import java.util.Set;

/**
 * 通过系统定时唤醒广播定期处理任务
 * 
 * 
 */
public final class AlarmScheduler {
    public interface Listener {
        void onAlarm();
    }

    public static final String action;

    static {
        action = Constants.ALARM_ACTION;
    }

    private static AlarmScheduler instance;

    private Context context;
    private AlarmManager alarmManager;
    Set<Listener> listeners;

    private AlarmScheduler(Context context) {
        // The application context is kept for the registration so that the receiver is not tied to
        // the caller's activity.
        this.context = context.getApplicationContext();
        this.alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        listeners = new HashSet<Listener>();

        AlarmReceiver receiver = new AlarmReceiver(
                this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AlarmScheduler.action);
        this.context.registerReceiver(receiver, intentFilter);
    }

    /**
     * synchronized together with the null check means the receiver and the alarm are set up once
     * per process; the context passed to any later call is ignored.
     */
    public static synchronized AlarmScheduler getInstance(Context context) {
        // 防止多线程环境下重复调用安全隐患
        if (instance == null) {
            instance = new AlarmScheduler(context);

            Intent intent = new Intent();
            intent.setAction(AlarmScheduler.action);
            try {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                // action. As an example, a random value of 0.5 gives 12 h + 6 h = 18 h between
                // alarms.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        instance.context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // 调度接发广播的时间(当前时间, 间隔, 需要调度的警报)
                // 间隔在12到24小时之间随机
                instance.alarmManager.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                        AlarmManager.INTERVAL_HALF_DAY
                                + (long) (Math.random() * AlarmManager.INTERVAL_HALF_DAY),
                        pendingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

}
