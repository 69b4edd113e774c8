/*
 * Tests bit 3, mask 8: 12 (binary 1100) gives true, while 4 gives false.
 */
package com.mivorio.dev623607.app761860;

public final class Bits {
    public static boolean isBit3Set(int value) {
        return (value & (1 << 3)) != 0;
    }
}
