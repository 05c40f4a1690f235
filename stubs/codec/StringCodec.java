// Stand-in for the app's codec of hidden strings: it decodes nothing. Every hidden string stands
// for the promotion server's address, taken from the system property "promo.server"; without it
// the string comes back unchanged, so requests fail and the screens use their stored responses.
package codec;

public class StringCodec {
    public static String transform(String hidden) {
        return System.getProperty("promo.server", hidden);
    }
}
