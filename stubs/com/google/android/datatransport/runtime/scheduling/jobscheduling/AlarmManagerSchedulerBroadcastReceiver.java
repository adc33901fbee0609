package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for the analytics transport's alarm scheduler receiver: its scheduler value (a). */
public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
