package com.prirara.lib.adboost.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One house ad: the advertised app and its art. res is the resource last shown, for tracking.
 */
public class SelfAdData implements Serializable {
    public String pkgname;
    public String title;
    public String sdesc;
    public String icon;
    public String iconurl;
    public String res;
    public List<SelfImageInfo> images = new ArrayList<SelfImageInfo>();

    /**
     * A random image of the type, or null when the ad has none.
     */
    public SelfImageInfo getRandomImageByType(String type) {
        List<SelfImageInfo> matching = new ArrayList<SelfImageInfo>();
        for (SelfImageInfo image : images) {
            if (type.equals(image.type)) {
                matching.add(image);
            }
        }
        return matching.isEmpty() ? null : matching.get(new Random().nextInt(matching.size()));
    }
}
