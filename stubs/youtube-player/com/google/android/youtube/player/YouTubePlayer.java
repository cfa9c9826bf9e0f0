/*
 * Stand-in, not the real library: the embedded video player that a phone's video app provides.
 * Only the members that this app calls; see YouTubePlayerSupportFragment.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Loads a video into the player without playing it. */
    void cueVideo(String videoId);

    /** What initializes a player: here, YouTubePlayerSupportFragment. */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
