package com.welriren.impl.report;

/**
 * The upload settings: quiet periods ("start-end", hours of the day, end excluded) in which
 * nothing is sent.
 */
public final class ReportConfig {
    public boolean quietHoursEnabled;
    public String[] quietHours = {};
}
