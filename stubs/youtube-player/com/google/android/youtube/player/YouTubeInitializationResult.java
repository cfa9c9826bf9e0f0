/*
 * Stand-in, not the real library: why the stand-in player could not be initialized.
 */
package com.google.android.youtube.player;

/**
 * Only one constant, unlike the library's enum, which has several.
 */
public enum YouTubeInitializationResult {
    /** initialize was given a null or empty developer key. */
    DEVELOPER_KEY_MISSING
}
