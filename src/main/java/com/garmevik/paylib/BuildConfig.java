package com.garmevik.paylib;

public final class BuildConfig {
}
