package ads.widget;

/**
 * An ad unit of the SDK; its listener hears of it by this type.
 */
public interface AdUnit {
}
