/*
 * Immutable form of one upload item; Sender copies its five fields into the JSON body and adds its
 * own send mode.
 */
package com.welriren.impl.model;

/**
 * One item as the report server receives it.
 */
public final class Payload {
    public final String id;
    public final String tag;
    public final String content;
    public final String extra;
    public final int flags;

    public Payload(String id, String tag, String content, String extra, int flags) {
        this.id = id;
        this.tag = tag;
        this.content = content;
        this.extra = extra;
        this.flags = flags;
    }
}
