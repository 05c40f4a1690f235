package app.model;

/**
 * One promoted app: its name, the URL of its icon and the link that opens it.
 */
public class AppInfo {
    /**
     * Fields missing from the server arrive as empty strings, not null.
     */
    public String name;
    public String icon;
    public String link;
}
