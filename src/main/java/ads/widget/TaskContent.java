package ads.widget;

/**
 * A task's title, icon path (on the assets host) and short description.
 */
public class TaskContent {
    private final String title;
    private final String icon;
    private final String sdesc;

    public TaskContent(String title, String icon, String sdesc) {
        this.title = title;
        this.icon = icon;
        this.sdesc = sdesc;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getSdesc() {
        return sdesc;
    }
}
