// Stand-in for the navigation library (not served): how a navigation pops the back stack first.
package b.a;

public class o {
    /** The destination to pop up to, or -1. */
    public final int b;
    public final boolean inclusive;

    public o(int popUpTo, boolean inclusive) {
        this.b = popUpTo;
        this.inclusive = inclusive;
    }

    public boolean e() {
        return inclusive;
    }
}
