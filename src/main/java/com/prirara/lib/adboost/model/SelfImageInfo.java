package com.prirara.lib.adboost.model;

import java.io.Serializable;

/**
 * One image of an ad: its path on the image host and its type ("l" landscape, "p" portrait).
 */
public class SelfImageInfo implements Serializable {
    public String imgurl;
    public String type;
}
