/*
 * Shows a task's rule in the horizontal rule layout: title, optional icon, rule text and a reward
 * line, with a main button and a close icon. onCreate inflates the layout and disables
 * outside-touch cancel, initView binds views and wires the two clicks to this dialog, and
 * fillContent copies the Task's content bean and current branch into the views. Failures while
 * filling are sent to AdLogger rather than thrown. Close reports false and the button reports true
 * to the DialogListener along with the task.
 */
package com.prirara.lib.task.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirara.lib.R;

import ads.widget.AdLogger;
import ads.widget.DialogListener;
import ads.widget.ImageLoader;
import ads.widget.Task;
import ads.widget.TaskBranch;
import ads.widget.TaskContent;
import ads.widget.TaskStrings;
import ads.widget.UrlUtils;

public class TaskRuleHorizontalDialog extends Dialog implements View.OnClickListener {
    private ImageView ivIcon, ivClose, ivRewardsIcon;
    private TextView tvTitle, tvRule, tvEarns, tvRewardsCount;
    private LinearLayout button;
    /**
     * Re-centred by fillContent when the task has no icon, so the remaining content sits in the
     * middle instead of beside an empty space.
     */
    private RelativeLayout leftContainer;
    private Task mTask;
    private DialogListener mListener;


    public TaskRuleHorizontalDialog(@NonNull Context context) {
        super(context);
    }

    public TaskRuleHorizontalDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
    protected TaskRuleHorizontalDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TaskRuleHorizontalDialog(Context context, int theme, Task task, DialogListener dialogListener) {
        super(context, theme);
        this.mTask = task;
        this.mListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_rule_horizontal_dialog);
        setCanceledOnTouchOutside(false);
        initView();
        fillContent();
    }

    /**
     * Unlike fillContent, binding is not wrapped in a try, so a missing close or button id throws
     * out of onCreate.
     */
    private void initView() {
        ivClose = findViewById(R.id.magic_rule_horizontal_close);
        ivIcon = findViewById(R.id.magic_rule_horizontal_icon);
        ivRewardsIcon = findViewById(R.id.magic_rule_horizontal_rewardsIcon);
        tvTitle = findViewById(R.id.magic_rule_horizontal_title);
        tvRule = findViewById(R.id.magic_rule_horizontal_content);
        tvEarns = findViewById(R.id.magic_rule_horizontal_earn);
        tvRewardsCount = findViewById(R.id.magic_rule_horizontal_rewardsCount);
        leftContainer = findViewById(R.id.magic_left_container);
        button = findViewById(R.id.magic_rule_bottom_button);
        ivClose.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    /**
     * A null content bean or current branch is not checked ahead of time; using it throws a
     * NullPointerException, which is caught and logged via AdLogger, and views already filled keep
     * their values.
     */
    private void fillContent() {
        if (mTask == null) {
            return;
        }
        try {
            TaskContent bean = mTask.getTaskContentBean();
            String title = bean.getTitle();
            tvTitle.setText(title);

            String icon = bean.getIcon();
            // An empty or null icon hides ivIcon and centres leftContainer; otherwise the address
            // from UrlUtils.buildImageUrl is loaded into ivIcon.
            if (!TextUtils.isEmpty(icon)) {
                String url = UrlUtils.buildImageUrl("assets.example", icon);
                ImageLoader.getInstance().load(url, ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
                leftContainer.setGravity(Gravity.CENTER);
            }

            TaskBranch branch = mTask.getCurTaskBranch();
            // Each "<br>" in the rule becomes a line break, so "Step one<br>Step two" shows on two
            // lines; a null rule throws here and ends filling.
            String rule = branch.getRule().replace("<br>", "\n");
            tvRule.setText(rule);

            String earnPrefix = TaskStrings.earnText();
            String rewardsIcon = branch.getRewards_icon();

            // With a reward icon the earn prefix, icon image and count are shown in separate
            // views, and the count is displayed exactly as the branch gives it, including zero.
            if (!TextUtils.isEmpty(rewardsIcon)) {
                tvEarns.setText(earnPrefix);
                ivRewardsIcon.setVisibility(View.VISIBLE);
                String iconUrl = UrlUtils.buildImageUrl("assets.example", rewardsIcon);
                ImageLoader.getInstance().load(iconUrl, ivRewardsIcon);
                int rewards = branch.getRewards_count();
                tvRewardsCount.setVisibility(View.VISIBLE);
                tvRewardsCount.setText(rewards + "");
            } else {
                int rewards = branch.getRewards_count();
                // Without a reward icon, a positive count becomes one text line; it is doubled
                // first during a holiday sale in the branch's market time, so 4 shows as 8
                // followed by the reward name.
                if (rewards > 0) {
                    if (mTask.isHolidaySale()&&branch.isMarketTime(mTask)) {
                        rewards = rewards * 2;
                    }
                    String earnText = (earnPrefix + " " + rewards + " " + branch.getRewards_name());
                    tvEarns.setText(earnText);
                } else {
                    // Zero or negative counts with no reward icon show the no-rewards text.
                    String earnText = TaskStrings.noRewardsText();
                    tvEarns.setText(earnText);
                }
            }
        } catch (NullPointerException e) {
            AdLogger.log("TaskRuleVerticalDialog fillContent error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Ids are compared against the horizontal rule layout; the close icon sends false, the
            // bottom button sends true, and any other view does nothing.
            if (v.getId() == R.id.magic_rule_horizontal_close) {
                if (mListener != null) {
                    mListener.onClick(this, mTask, false);
                }
            } else if (v.getId() == R.id.magic_rule_bottom_button) {
                if (mListener != null) {
                    mListener.onClick(this, mTask, true);
                }
            }
        }
    }
}
