/*
 * Forwards each broadcast it receives to every listener in its scheduler's listeners, in that
 * collection's iteration order, and ignores the intent's contents.
 */
package com.welriren.impl.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the scheduler's alarm broadcast to each of its listeners.
 */
final class AlarmReceiver extends BroadcastReceiver {
    private final AlarmScheduler scheduler;

    AlarmReceiver(AlarmScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (AlarmScheduler.Listener listener : scheduler.listeners) {
            listener.onAlarm();
        }
    }
}
