/*
 * Robolectric tests of the task dialogs (description and rule dialogs in horizontal and vertical
 * layout, and the rewards message) that check the texts they show and what their buttons send to
 * the listener. The listener appends each task and confirm flag to calls; showAndClick expects the
 * main button to send true and the close button false, then clears calls. task builds tasks that
 * started a minute ago and either end a minute from now or ended a second ago, so a test can put
 * the sale window on either side of the present.
 */
package com.prirara.lib.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirara.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.widget.DialogListener;
import ads.widget.Task;
import ads.widget.TaskBranch;
import ads.widget.TaskContent;
import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest {
    private static final int THEME = R.style.magic_task_dialog;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> calls = new ArrayList<>();
    /**
     * Records each click as two entries, the task and then the confirm flag.
     */
    private final DialogListener listener = new DialogListener() {
        @Override
        public void onClick(Dialog dialog, Task task, boolean confirm) {
            calls.add(task);
            calls.add(confirm);
        }
    };

    /** A task whose holiday sale runs now or has ended. */
    private static Task task(String icon, TaskBranch branch, boolean saleNow) {
        // The window starts 60 seconds ago; it ends 60 seconds ahead when saleNow is set, or ended
        // one second ago when it is not.
        long now = System.currentTimeMillis();
        return new Task(new TaskContent("Daily", icon, "Win 3 games"), branch, true,
                now - 60000, saleNow ? now + 60000 : now - 1000);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Shows the dialog, clicks its button then its close, and checks what reached the listener. */
    private Dialog showAndClick(Dialog d, Task task, int button, int close) {
        d.show();
        d.findViewById(button).performClick();
        d.findViewById(close).performClick();
        // Clicking the button then the close button is expected to give four entries: task, true,
        // task, false.
        assertEquals(Arrays.asList(task, true, task, false), calls);
        calls.clear();
        return d;
    }

    @Test
    public void descDialogsShowTaskAndRewardLine() throws Exception {
        // StandInServer runs as a proxy here, before the horizontal icon is loaded.
        StandInServer.startAsProxy();
        Task t = task("images/icon_blue.png", new TaskBranch(5, "coins", "images/icon_blue.png", ""), true);
        final Dialog h = showAndClick(new TaskDescHorizontalDialog(activity, THEME, t, listener), t,
                R.id.magic_desc_horizonyal_button, R.id.magic_desc_horizontal_close);
        assertEquals("Daily", text(h, R.id.magic_desc_horizonyal_title));
        assertEquals("Win 3 games", text(h, R.id.magic_desc_horizonyal_content));
        assertEquals("Earn", text(h, R.id.magic_desc_horizontal_rewards));
        // During the sale a reward of 5 is shown as "10", and the rewards icon is visible because
        // the branch has one.
        assertEquals("10", text(h, R.id.magic_desc_horizontal_rewardsCount));
        assertEquals(View.VISIBLE, h.findViewById(R.id.magic_desc_horizontal_rewardsIcon).getVisibility());
        Await.until(() -> ((ImageView) h.findViewById(R.id.magic_desc_horizontal_icon)).getDrawable() != null);

        t = task("images/icon_blue.png", new TaskBranch(4, "coins", "", ""), false);
        Dialog v = showAndClick(new TaskDescVerticalDialog(activity, THEME, t, listener), t,
                R.id.magic_desc_vertical_button, R.id.magic_desc_vertical_close);
        // Outside the sale the vertical dialog shows the reward in one line, "Earn 4 coins", and
        // hides the separate count.
        assertEquals("Earn 4 coins", text(v, R.id.magic_desc_vertical_earn));
        assertEquals(View.GONE, v.findViewById(R.id.magic_desc_vertical_rewardsCount).getVisibility());

        v = new TaskDescVerticalDialog(activity, THEME, task("", new TaskBranch(0, "coins", "x", ""), true), listener);
        v.show();
        // A reward of 0 is shown as "No rewards".
        assertEquals("No rewards", text(v, R.id.magic_desc_vertical_earn));
    }

    @Test
    public void ruleDialogsShowRuleAndRewardLine() {
        Task t = task("", new TaskBranch(3, "coins", "", "Win<br>Play"), true);
        Dialog h = showAndClick(new TaskRuleHorizontalDialog(activity, THEME, t, listener), t,
                R.id.magic_rule_bottom_button, R.id.magic_rule_horizontal_close);
        assertEquals("Daily", text(h, R.id.magic_rule_horizontal_title));
        // The "<br>" in the rule becomes a line break, and during the sale a reward of 3 is shown
        // as "Earn 6 coins".
        assertEquals("Win\nPlay", text(h, R.id.magic_rule_horizontal_content));
        assertEquals("Earn 6 coins", text(h, R.id.magic_rule_horizontal_earn));
        // With no task icon, the icon view is hidden and the left container is centred.
        assertEquals(View.GONE, h.findViewById(R.id.magic_rule_horizontal_icon).getVisibility());
        assertEquals(Gravity.CENTER, ((RelativeLayout) h.findViewById(R.id.magic_left_container)).getGravity());

        t = task("", new TaskBranch(3, "coins", "", "Win"), true);
        Dialog v = showAndClick(new TaskRuleVerticalDialog(activity, THEME, t, listener), t,
                R.id.magic_rule_button, R.id.magic_rule_ivClose);
        assertEquals("Win", text(v, R.id.magic_rule_tvContent));
        // The vertical rule dialog is expected to show the base 3 here, with the sale running.
        assertEquals("Earn 3 coins", text(v, R.id.magic_rule_earn));
        assertEquals(View.GONE, v.findViewById(R.id.magic_rule_icon).getVisibility());

        t = task("images/icon_blue.png", new TaskBranch(0, "coins", "images/icon_blue.png", "Win"), true);
        v = new TaskRuleVerticalDialog(activity, THEME, t, listener);
        v.show();
        // A reward of 0 with a reward icon shows "Earn" next to a separate count of "0".
        assertEquals("Earn", text(v, R.id.magic_rule_earn));
        assertEquals("0", text(v, R.id.magic_rule_rewardsCount));
    }

    @Test
    public void rewardsMsgDialogShowsMessage() {
        // The rewards message has no task, so both clicks send null.
        Dialog d = showAndClick(new TaskRewardsMsgDialog(activity, THEME, "50 coins", listener), null,
                R.id.magic_tvButton, R.id.magic_ivClose);
        assertEquals("Congratulations!", text(d, R.id.magic_tv_congratulations));
        assertEquals("OK", text(d, R.id.magic_tvButton));
        assertEquals("You got 50 coins", text(d, R.id.magic_tv_rewards_msg));
        // Built without a listener, the dialog stays open after both clicks.
        Dialog plain = new TaskRewardsMsgDialog(activity); // no listener: the clicks do nothing
        plain.show();
        plain.findViewById(R.id.magic_tvButton).performClick();
        plain.findViewById(R.id.magic_ivClose).performClick();
        assertTrue(plain.isShowing());
    }
}
