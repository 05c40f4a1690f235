/*
 * Fixed integer ids for the spin kit's view style, color and style attributes.
 */
package spinkit;

public final class Attr {
    public static final int SpinKitViewStyle = 0x7f040000;
    public static final int SpinKit_Color = 0x7f040001;
    public static final int SpinKit_Style = 0x7f040002;
}
