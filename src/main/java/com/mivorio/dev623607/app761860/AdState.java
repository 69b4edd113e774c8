package com.mivorio.dev623607.app761860;

/**
 * When InterstitialHelperBase runs its action: at once, after the ad request, when the ad shows,
 * or when it shows or closes, whichever comes first.
 */
public final class AdState {
    /**
     * Plain int codes for InterstitialHelperBase.getStatus, not an enum.
     */
    public static final int IMMEDIATE = 0;
    public static final int AFTER_REQUEST = 1;
    public static final int ON_SHOWN = 2;
    public static final int ON_SHOWN_OR_CLOSED = 3;
}
