package com.welriren.impl.report;

/**
 * One report: what ReportBuilder sends beside the device's fields.
 */
public final class Report {
    public final String id;
    public final int count;
    public final boolean enabled;
    private final int type;

    public Report(String id, int type, int count, boolean enabled) {
        this.id = id;
        this.type = type;
        this.count = count;
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }
}
