// Stand-in for the ad SDK: its argument precondition check.
package z0;

public class y_2 {
    /** Returns the reference, throwing a NullPointerException with the message when it is null. */
    public static Object a(Object reference, Object errorMessage) {
        if (reference == null)
            throw new NullPointerException(String.valueOf(errorMessage));
        return reference;
    }
}
