// Stand-in for the analytics service's session listener (the service and its server can't be had here).
package com.flurry.android;

public interface b {
    /** The session has started. */
    void a();
}
