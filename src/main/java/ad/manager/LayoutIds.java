/*
 * Holds one int constant, assigned once in the static initializer.
 */
package ad.manager;

public final class LayoutIds {
    public static final int layoutId;
    static {
        layoutId = 2131230909;
    }
}
