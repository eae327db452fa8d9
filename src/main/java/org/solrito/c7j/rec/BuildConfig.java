package org.solrito.c7j.rec;

/**
 * The build constants the code reads; aapt writes no BuildConfig. VERSION_NAME matches the
 * manifest's versionName.
 */
public final class BuildConfig {
    public static final String VERSION_NAME = "1.0";
}
