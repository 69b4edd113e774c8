/*
 * Holder's static field builds the one instance on first use of Holder, and the private
 * constructor prevents any other instance.
 */
package com.mivorio.dev623607.app761860;

public final class Singleton {
    private Singleton() { }

    static final class Holder { public static final Singleton instance = new Singleton(); }
}
