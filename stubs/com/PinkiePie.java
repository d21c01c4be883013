// Stand-in for com.PinkiePie, the no-op calls that stand where the ad network's load and show calls were.
package com;

public final class PinkiePie {
    private PinkiePie() {}
    public static void DianePie() {}
    public static void DianePieNull() {}
}
