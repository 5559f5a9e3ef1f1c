/*
 * Shows a task's title, icon, short description and reward line in the vertical description
 * layout, and reports whether the user pressed the main button or the close icon. onCreate sets
 * the layout and disables outside-touch cancel, initView binds views and makes this dialog their
 * click handler, and fillContent writes the Task's content bean and current branch into them. Both
 * controls pass the task to the DialogListener, with true for the button and false for close.
 * Nothing in this class dismisses the dialog.
 */
package com.prirara.lib.task.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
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

public class TaskDescVerticalDialog extends Dialog implements View.OnClickListener {
    private TextView rewardsText;
    private TextView taskTitle;
    private TextView taskDesc;
    private ImageView taskIcon, taskClose,ivRewardsIcon;
    private LinearLayout button;
    private TextView tvRewardsCount;
    /**
     * Left null by every constructor except the four-argument one, in which case fillContent
     * returns at once.
     */
    private Task task;
    /**
     * Receives both clicks; when null, the clicks do nothing.
     */
    private DialogListener dialogListener;


    public TaskDescVerticalDialog(Context context) {
        super(context);
    }

    public TaskDescVerticalDialog(Context context, int theme) {
        super(context, theme);
    }

    protected TaskDescVerticalDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TaskDescVerticalDialog(Context context, int theme, Task task, DialogListener dialogListener) {
        super(context, theme);
        this.task = task;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_sdec_vertical_dialog);
        setCanceledOnTouchOutside(false);
        // initView must come first, or fillContent writes into null views and the catch silently
        // stops filling.
        initView();
        fillContent();
    }

    /**
     * A missing button or close id throws while their listeners are being set; the catch prints it
     * and leaves any view after the failing line unwired.
     */
    private void initView() {
        try {
            rewardsText = findViewById(R.id.magic_desc_vertical_earn);
            taskTitle = findViewById(R.id.magic_desc_vertical_title);
            taskDesc = findViewById(R.id.magic_desc_vertical_content);
            taskIcon = findViewById(R.id.magic_desc_vertical_icon);
            taskClose = findViewById(R.id.magic_desc_vertical_close);
            button = findViewById(R.id.magic_desc_vertical_button);
            ivRewardsIcon = findViewById(R.id.magic_desc_vertical_rewardsIcon);
            tvRewardsCount = findViewById(R.id.magic_desc_vertical_rewardsCount);
            button.setOnClickListener(this);
            taskClose.setOnClickListener(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns with nothing filled when the task or its content bean is null, and with only the
     * title filled when there is no current branch. Any later NullPointerException is printed, and
     * the views filled before it keep their text.
     */
    private void fillContent() {
        if (task == null) {
            return;
        }
        try {
            TaskContent bean = task.getTaskContentBean();
            if (bean == null) {
                return;
            }
            taskTitle.setText(bean.getTitle());
            TaskBranch branch = task.getCurTaskBranch();
            if (branch == null) {
                return;
            }
            // The task icon address is built by UrlUtils.buildImageUrl from the bean's icon and
            // loaded into taskIcon by the shared ImageLoader.
            String url = UrlUtils.buildImageUrl("assets.example", bean.getIcon());
            ImageLoader.getInstance().load(url, taskIcon);

            taskDesc.setText(bean.getSdesc());

            int rewards = branch.getRewards_count();
            // The doubling needs both a holiday sale on the task and market time on the branch;
            // for example, 3 becomes 6 and the text then shows 6.
            if (task.isHolidaySale()&&branch.isMarketTime(task)) {
                rewards = rewards * 2;
            }
            String rewards_name = branch.getRewards_name();

            // Zero or negative counts show only the no-rewards text, and the reward icon and count
            // views stay as the layout defines them.
            if (rewards <= 0){
                rewardsText.setText(TaskStrings.noRewardsText());
            }else {
                String rewards_icon = branch.getRewards_icon();
                // A positive count with a reward icon splits the display: the earn prefix as text,
                // the icon image, and the count in its own view.
                if (rewards > 0 && !TextUtils.isEmpty(rewards_icon)) {
                    rewardsText.setText(TaskStrings.earnText());
                    ivRewardsIcon.setVisibility(View.VISIBLE);
                    String iconUrl = UrlUtils.buildImageUrl("assets.example", rewards_icon);
                    ImageLoader.getInstance().load(iconUrl, ivRewardsIcon);
                    tvRewardsCount.setVisibility(View.VISIBLE);
                    tvRewardsCount.setText(rewards + "");
                } else if (rewards > 0) {
                    // With no reward icon, prefix, count and reward name join with single spaces
                    // into one text.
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
            // Only the vertical layout's button and close ids are handled; other views pass
            // through silently.
            if (v.getId() == R.id.magic_desc_vertical_button) {
                if (dialogListener != null) {
                    dialogListener.onClick(this, task, true);
                }
            } else if (v.getId() == R.id.magic_desc_vertical_close  ) {
                if (dialogListener != null) {
                    dialogListener.onClick(this, task, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
