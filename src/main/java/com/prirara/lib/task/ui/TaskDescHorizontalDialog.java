/*
 * Shows one task's title, icon, short description and reward line in a dialog built from the
 * horizontal description layout, then reports which of its two controls was pressed. onCreate
 * inflates the layout, initView binds the views and routes their clicks to this dialog, and
 * fillContent copies data from the Task's content bean and current branch into those views.
 * Outside touches do not cancel it. The main button and the close icon both hand the task to the
 * DialogListener, with true for the button and false for close; nothing here dismisses the dialog,
 * so closing is left to the listener.
 */
package com.prirara.lib.task.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirara.lib.R;

import ads.widget.DialogListener;
import ads.widget.ImageLoader;
import ads.widget.Task;
import ads.widget.TaskBranch;
import ads.widget.TaskContent;
import ads.widget.TaskStrings;
import ads.widget.UrlUtils;

public class TaskDescHorizontalDialog extends Dialog implements View.OnClickListener {
    private TextView rewardsText;
    private TextView taskTitle;
    private TextView taskDesc;
    private ImageView taskIcon, taskClose,ivRewardsIcon;
    private LinearLayout button;
    private TextView tvRewardsCount;
    /**
     * Read only by fillContent and passed back unchanged in each listener call; when it is null
     * the dialog shows just the layout's own content.
     */
    private Task task;
    private DialogListener dialogListener;


    public TaskDescHorizontalDialog(@NonNull Context context) {
        super(context);
    }

    public TaskDescHorizontalDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TaskDescHorizontalDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor sets the task and listener. With the other constructors, fillContent
     * returns at once and clicks reach nobody.
     */
    public TaskDescHorizontalDialog(Context context, int theme, Task task, DialogListener dialogListener) {
        super(context, theme);
        this.task = task;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_sdec_horizontal_dialog);
        // Only outside-touch cancel is switched off; the cancelable setting chosen by the
        // constructor still applies.
        setCanceledOnTouchOutside(false);
        // Views must be looked up before fillContent fills them. Otherwise the first setText
        // throws on a null field, and the catch skips everything after it.
        initView();
        fillContent();
    }

    private void initView() {
        // All lookups and both click wirings share one try, so if the button id is missing, the
        // exception also stops the close icon from being wired, and the dialog still opens.
        try {
            rewardsText = findViewById(R.id.magic_desc_horizontal_rewards);
            taskTitle = findViewById(R.id.magic_desc_horizonyal_title);
            taskDesc = findViewById(R.id.magic_desc_horizonyal_content);
            taskIcon = findViewById(R.id.magic_desc_horizontal_icon);
            taskClose = findViewById(R.id.magic_desc_horizontal_close);
            ivRewardsIcon = findViewById(R.id.magic_desc_horizontal_rewardsIcon);
            tvRewardsCount = findViewById(R.id.magic_desc_horizontal_rewardsCount);
            button = findViewById(R.id.magic_desc_horizonyal_button);
            button.setOnClickListener(this);
            taskClose.setOnClickListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills views in a fixed order and stops early at each missing piece: without a content bean
     * nothing is set, and without a current branch only the title is set. A NullPointerException
     * is printed and leaves the views filled up to that point.
     */
    private void fillContent() {
        if (task == null) {
            return;
        }
        try {
            TaskContent taskContentBean = task.getTaskContentBean();
            if (taskContentBean == null) {
                return;
            }
            taskTitle.setText(taskContentBean.getTitle());
            TaskBranch curTaskBranch = task.getCurTaskBranch();
            if (curTaskBranch == null) {
                return;
            }
            // The icon address comes from UrlUtils.buildImageUrl and the bean's icon; ImageLoader
            // puts the image into taskIcon.
            String url = UrlUtils.buildImageUrl("assets.example", taskContentBean.getIcon());
            ImageLoader.getInstance().load(url, taskIcon);

            taskDesc.setText(taskContentBean.getSdesc());

            int rewards = curTaskBranch.getRewards_count();
            // During a holiday sale, and only while the branch reports market time for this task,
            // the count is doubled, so 5 becomes 10; the doubled value drives every branch below.
            if (task.isHolidaySale()&&curTaskBranch.isMarketTime(task)) {
                rewards = rewards * 2;
            }
            String rewards_name = curTaskBranch.getRewards_name();
            // A count of zero or less shows the no-rewards text and leaves the reward icon and
            // count views as the layout set them.
            if (rewards <= 0){
                rewardsText.setText(TaskStrings.noRewardsText());
            }else {
                String rewards_icon = curTaskBranch.getRewards_icon();
                // The count is always positive here, so the reward icon alone picks the layout:
                // with an icon the text is just the earn prefix and the number sits in its own
                // view, for example 10 beside the icon.
                if (rewards > 0 && !TextUtils.isEmpty(rewards_icon)) {
                    rewardsText.setText(TaskStrings.earnText());
                    ivRewardsIcon.setVisibility(View.VISIBLE);
                    String iconUrl = UrlUtils.buildImageUrl("assets.example", rewards_icon);
                    ImageLoader.getInstance().load(iconUrl, ivRewardsIcon);
                    tvRewardsCount.setVisibility(View.VISIBLE);
                    tvRewardsCount.setText(rewards + "");
                } else if (rewards > 0) {
                    // Without a reward icon everything goes in one line: prefix, count, reward
                    // name, separated by single spaces.
                    rewardsText.setText(TaskStrings.earnText() + " " + rewards + " " + rewards_name);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Ids are matched against the horizontal layout's button and close icon; clicks on any
            // other view are ignored.
            if (v.getId() == R.id.magic_desc_horizonyal_button) {
                if (dialogListener != null) {
                    dialogListener.onClick(this, task, true);
                }
            } else if (v.getId() == R.id.magic_desc_horizontal_close  ) {
                if (dialogListener != null) {
                    dialogListener.onClick(this, task, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
