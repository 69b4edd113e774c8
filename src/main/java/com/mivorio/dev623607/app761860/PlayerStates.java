/*
 * Declares the playback states Stopped, Preparing, Playing and Paused in a nested enum.
 */
package com.mivorio.dev623607.app761860;

public final class PlayerStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
