/*
 * Shows a task's rule in the vertical rule layout with its title, optional icon, rule text and
 * reward line, plus a main button and a close icon. onCreate inflates the layout, turns off
 * outside-touch cancel, then initView binds views and wires both clicks to this dialog before
 * fillContent writes the Task's content bean and current branch into them. Errors while filling
 * are logged via AdLogger. The listener receives the task with true for the button and false for
 * close.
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

import ads.widget.AdLogger;
import ads.widget.DialogListener;
import ads.widget.ImageLoader;
import ads.widget.Task;
import ads.widget.TaskBranch;
import ads.widget.TaskContent;
import ads.widget.TaskStrings;
import ads.widget.UrlUtils;

public class TaskRuleVerticalDialog extends Dialog implements View.OnClickListener {
    private ImageView ivIcon, ivClose, ivRewardsIcon;
    private TextView tvTitle, tvRule, tvEarns, tvRewardsCount;
    private LinearLayout button;
    /**
     * Passed back to the listener on each click; when null, fillContent leaves the layout's own
     * content in place.
     */
    private Task mTask;
    private DialogListener mListener;


    public TaskRuleVerticalDialog(@NonNull Context context) {
        super(context);
    }

    public TaskRuleVerticalDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TaskRuleVerticalDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor sets task and listener. Otherwise fillContent returns at once and
     * clicks do nothing.
     */
    public TaskRuleVerticalDialog(Context context, int theme, Task task, DialogListener dialogListener) {
        super(context, theme);
        this.mTask = task;
        this.mListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_rule_vertical_dialog);
        setCanceledOnTouchOutside(false);
        // Views are bound before fillContent uses them. A missing close or button id throws out
        // of onCreate, since nothing here is caught.
        initView();
        fillContent();
    }

    private void initView() {
        ivClose = findViewById(R.id.magic_rule_ivClose);
        ivIcon = findViewById(R.id.magic_rule_icon);
        ivRewardsIcon = findViewById(R.id.magic_rule_rewardsIcon);

        tvTitle = findViewById(R.id.magic_rule_title);
        tvRule = findViewById(R.id.magic_rule_tvContent);
        tvEarns = findViewById(R.id.magic_rule_earn);
        tvRewardsCount = findViewById(R.id.magic_rule_rewardsCount);
        button = findViewById(R.id.magic_rule_button);
        ivClose.setOnClickListener(this);
        button.setOnClickListener(this);

    }

    /**
     * A null content bean or branch reaches a method call and throws a NullPointerException; the
     * catch logs its message and keeps what was already filled.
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
            // An empty or null icon only hides ivIcon; the surrounding layout is left as it is.
            if (!TextUtils.isEmpty(icon)) {
                String url = UrlUtils.buildImageUrl("assets.example", icon);
                ImageLoader.getInstance().load(url, ivIcon);
            }else {
                ivIcon.setVisibility(View.GONE);
            }
            TaskBranch branch = mTask.getCurTaskBranch();
            // Every "<br>" becomes a newline, so "Open app<br>Play 5 min" is two lines of rule
            // text; a null rule throws here and stops the fill.
            String rule = branch.getRule().replace("<br>","\n");
            tvRule.setText(rule);
            String earnPrefix = TaskStrings.earnText();
            String rewards_icon = branch.getRewards_icon();
            // A non-empty reward icon selects the split display: earn prefix as text, icon image,
            // and the count in its own view, shown as given even when it is zero.
            if (!TextUtils.isEmpty(rewards_icon)) {
                tvEarns.setText(earnPrefix);
                ivRewardsIcon.setVisibility(View.VISIBLE);
                String iconUrl = UrlUtils.buildImageUrl("assets.example", rewards_icon);
                ImageLoader.getInstance().load(iconUrl, ivRewardsIcon);
                int rewards = branch.getRewards_count();
                tvRewardsCount.setVisibility(View.VISIBLE);
                tvRewardsCount.setText(rewards + "");
            }else {
                int rewards = branch.getRewards_count();

                // With no reward icon, the count is used unchanged: 4 gives prefix, 4 and the
                // reward name joined by spaces, while zero or less gives the no-rewards text.
                if (rewards > 0) {
                    String earnText = (earnPrefix + " " + rewards + " " + branch.getRewards_name());
                    tvEarns.setText(earnText);
                } else {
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
            // The id is read once and compared with the vertical layout's close icon and button;
            // any other view does nothing.
            int id = v.getId();
            if (id == R.id.magic_rule_ivClose) {
                if (mListener != null) {
                    mListener.onClick(this, mTask, false);
                }
            } else if (id == R.id.magic_rule_button) {
                if (mListener != null) {
                    mListener.onClick(this, mTask, true);
                }
            }
        }
    }
}
