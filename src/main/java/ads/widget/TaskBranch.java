package ads.widget;

/**
 * One branch of a task: its reward (count, name, icon path) and its rule text.
 */
public class TaskBranch {
    private final int rewards_count;
    private final String rewards_name;
    private final String rewards_icon;
    private final String rule;

    public TaskBranch(int rewards_count, String rewards_name, String rewards_icon, String rule) {
        this.rewards_count = rewards_count;
        this.rewards_name = rewards_name;
        this.rewards_icon = rewards_icon;
        this.rule = rule;
    }

    public int getRewards_count() {
        return rewards_count;
    }

    public String getRewards_name() {
        return rewards_name;
    }

    public String getRewards_icon() {
        return rewards_icon;
    }

    public String getRule() {
        return rule;
    }

    /** Whether now lies within the task's sale period. */
    public boolean isMarketTime(Task task) {
        long now = System.currentTimeMillis();
        return now >= task.saleStart && now <= task.saleEnd;
    }
}
