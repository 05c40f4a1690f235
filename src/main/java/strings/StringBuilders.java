/*
 * Creates a new StringBuilder seeded with the given starting text.
 */
package strings;

public class StringBuilders {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
