package com.calrivo.photosmeasure;

/**
 * The build facts the code reads; the Android build would generate this class.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.calrivo.photosmeasure";

    private BuildConfig() {
    }
}
