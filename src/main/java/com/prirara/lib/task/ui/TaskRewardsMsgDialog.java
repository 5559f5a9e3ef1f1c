/*
 * Shows a congratulation dialog with a caller-supplied reward message and reports whether the user
 * pressed its button or its close icon. onCreate sets the layout and disables outside-touch
 * cancel, initView binds views, puts the fixed congratulation and button texts from TaskStrings in
 * place and wires clicks, and then fillContent writes the message. The DialogListener always gets
 * a null task, with true for the button and false for close.
 */
package com.prirara.lib.task.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirara.lib.R;

import ads.widget.DialogListener;
import ads.widget.TaskStrings;

public class TaskRewardsMsgDialog extends Dialog implements View.OnClickListener {
    private TextView tvRewardsMsg;
    private TextView tvCongratulation;
    private TextView tvButton;
    private ImageView ivClose;
    private DialogListener dialogListener;
    /**
     * Shown after TaskStrings.rewardsMsgPrefix(); a null message appears as the text null, because
     * string concatenation turns null into that word.
     */
    private String mMsg;


    public TaskRewardsMsgDialog(@NonNull Context context) {
        super(context);
    }

    public TaskRewardsMsgDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected TaskRewardsMsgDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public TaskRewardsMsgDialog(Context context, int theme, String msg, DialogListener dialogListener) {
        super(context, theme);
        this.mMsg = msg;
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magic_rewardsmsg_dialog);
        setCanceledOnTouchOutside(false);
        // tvRewardsMsg must already be looked up, or fillContent skips the message.
        initView();
        fillContent();
    }

    /**
     * Nothing here is caught: the two texts are set only when their views exist, but a missing
     * button or close id makes setOnClickListener throw out of onCreate.
     */
    private void initView() {
        tvButton = findViewById(R.id.magic_tvButton);
        tvRewardsMsg = findViewById(R.id.magic_tv_rewards_msg);
        tvCongratulation = findViewById(R.id.magic_tv_congratulations);
        ivClose = findViewById(R.id.magic_ivClose);
        if (tvCongratulation != null) {
            tvCongratulation.setText(TaskStrings.congratulationText());
        }
        if (tvButton != null) {
            tvButton.setText(TaskStrings.buttonText());
        }
        tvButton.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    private void fillContent() {
        if (tvRewardsMsg != null) {
            tvRewardsMsg.setText(TaskStrings.rewardsMsgPrefix() + mMsg);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view or missing listener turns every click into a no-op; ids other than the
        // button and close are ignored.
        if (v != null && dialogListener != null) {
            if (v.getId() == R.id.magic_tvButton) {
                // Call the listener to handle the button click
                dialogListener.onClick(this, null, true);
            } else if (v.getId() == R.id.magic_ivClose) {
                // Call the listener to handle the close button click
                dialogListener.onClick(this, null, false);
            }
        }
    }
}
