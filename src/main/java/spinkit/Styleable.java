/*
 * Lists the color and style attribute ids from Attr in one array, with constants giving each one's
 * index.
 */
package spinkit;

public final class Styleable {
    public static final int[] SpinKitView = { 0x7f040001, 0x7f040002 };
    public static final int SpinKitView_SpinKit_Color = 0;
    public static final int SpinKitView_SpinKit_Style = 1;
}
