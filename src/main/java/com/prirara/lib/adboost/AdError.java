package com.prirara.lib.adboost;

/**
 * Why a unit could not load: the SDK may not use the network, or there is no ad for it.
 */
public enum AdError {
    NETWORK_ERROR,
    NO_FILL
}
