/*
 * Holds owned purchases keyed by SKU; getPurchase returns null for an unknown SKU, and
 * getAllPurchases returns a new list built from the map's values.
 */
package com.garmevik.paylib.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The owned purchases, by SKU.
 */
public class Inventory {
    public final Map<String, Purchase> purchaseMap = new HashMap<>();

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<>(purchaseMap.values());
    }
}
