package ads.widget;

/**
 * A task: its content, its current branch, and whether it runs a holiday sale, with the sale's
 * period (start and end, in milliseconds since the epoch).
 */
public class Task {
    private final TaskContent taskContentBean;
    private final TaskBranch curTaskBranch;
    private final boolean holidaySale;
    final long saleStart;
    final long saleEnd;

    public Task(TaskContent taskContentBean, TaskBranch curTaskBranch, boolean holidaySale, long saleStart, long saleEnd) {
        this.taskContentBean = taskContentBean;
        this.curTaskBranch = curTaskBranch;
        this.holidaySale = holidaySale;
        this.saleStart = saleStart;
        this.saleEnd = saleEnd;
    }

    public TaskContent getTaskContentBean() {
        return taskContentBean;
    }

    public TaskBranch getCurTaskBranch() {
        return curTaskBranch;
    }

    public boolean isHolidaySale() {
        return holidaySale;
    }
}
