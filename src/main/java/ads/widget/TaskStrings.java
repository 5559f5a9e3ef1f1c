/*
 * Holds the fixed English texts that the task dialogs show, each returned by its own method rather
 * than read from resources.
 */
package ads.widget;

/**
 * The texts the task dialogs show.
 */
public final class TaskStrings {
    private TaskStrings() {
    }

    public static String noRewardsText() {
        return "No rewards";
    }

    public static String earnText() {
        return "Earn";
    }

    public static String congratulationText() {
        return "Congratulations!";
    }

    public static String buttonText() {
        return "OK";
    }

    public static String rewardsMsgPrefix() {
        return "You got ";
    }
}
