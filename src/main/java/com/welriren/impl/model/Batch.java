package com.welriren.impl.model;

import java.util.List;

/**
 * A batch of cached items to upload.
 */
public final class Batch {
    public List<Item> items;

    public static final class Item {
        public Entry entry;
        /** 1: to send; 4: not to send even on a tag match. */
        public int status;
        public int type;
        public String extra;
        public int flags;
    }

    public static final class Entry {
        public String id;
        public String tag;
        public String content;
    }
}
