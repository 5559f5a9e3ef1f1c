package ads.widget;

/**
 * How a placement is shown, as the ad data says: its style (e.g. "n1" for the first native layout).
 */
public class AdStrategy {
    private final String style;

    public AdStrategy(String style) {
        this.style = style;
    }

    public String getStyle() {
        return style;
    }
}
