// Stand-in for com.Pinkamena, a no-op call that stands where an ad call was.
package com;

public final class Pinkamena {
    private Pinkamena() {}
    public static void DianePie() {}
}
