/*
 * Holds ad settings; the only banner size it defines is CONTENT.
 */
package com.mivorio.dev623607.app761860;

public final class AdConfig {
    public enum AdSize {
        CONTENT
    }
}
