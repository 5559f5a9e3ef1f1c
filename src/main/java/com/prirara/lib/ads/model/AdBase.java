package com.prirara.lib.ads.model;

/**
 * The ad that an AdListener event is about: its network, its type and the page it is for.
 */
public class AdBase {
    public final String network;
    public final String type;
    public final String page;

    public AdBase(String network, String type, String page) {
        this.network = network;
        this.type = type;
        this.page = page;
    }
}
