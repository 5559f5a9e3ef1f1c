/*
 * Robolectric test of UploadTask. Batches built from "id tag status" strings are submitted and
 * StandInServer records the posts. The test then reads back each post's id and mode, and the
 * uploads table, to check which items were sent.
 */
package com.welriren.impl.upload;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;

import com.welriren.impl.model.Batch;
import com.welriren.impl.report.ConfigManager;
import com.welriren.impl.report.ReportConfig;
import com.welriren.impl.storage.db.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {
    private static Batch batch(String... idTagStatus) {
        Batch batch = new Batch();
        batch.items = new ArrayList<>();
        for (String s : idTagStatus) {
            // For example, "tagged t 2" gives id tagged, tag t and status 2.
            String[] f = s.split(" ");
            Batch.Item item = new Batch.Item();
            item.entry = new Batch.Entry();
            item.entry.id = f[0];
            item.entry.tag = f[1];
            item.status = Integer.parseInt(f[2]);
            batch.items.add(item);
        }
        return batch;
    }

    private static String sent() {
        StringBuilder ids = new StringBuilder();
        for (String post : StandInServer.posts) {
            // Turns each post into "id/mode "; a post lacking either field is appended unchanged
            // and would fail the final comparison.
            ids.append(post.replaceAll(".*\"id\":\"(\\w+)\".*\"mode\":(\\d).*", "$1/$2 "));
        }
        return ids.toString();
    }

    @Test
    public void sendsStatusOneAndTaggedItemsOutsideQuietHours() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StandInServer.startAsProxy();
        StandInServer.posts.clear();
        ReportConfig config = ConfigManager.getInstance(context).getConfig();
        config.quietHoursEnabled = true;
        config.quietHours = new String[] {"0-0", "0-24"};
        UploadTask.submit(context, batch("quiet x 1"));
        // Turned off right after submit, so the expectation that "quiet" is not sent holds only if
        // quiet hours are checked when submit is called.
        config.quietHoursEnabled = false;
        UploadTask.submitWithOptions(context, batch("one x 1", "two x 2", "tagged t 2", "held t 4"), false, "t");
        Await.until(() -> StandInServer.posts.size() >= 2);
        // Gives any further post time to arrive, so an extra one would show up below.
        Thread.sleep(200);
        String[] ids = sent().trim().split(" ");
        // Sorted because the posts may arrive in either order.
        Arrays.sort(ids);
        // The status-1 item goes with mode 0, and the status-2 item with the passed tag goes with
        // mode 4. The other-tag item and the status-4 item are not sent.
        assertEquals("[one/0, tagged/4]", Arrays.toString(ids));
        // Of the tag-t items, only the sent one is recorded in uploads.
        assertEquals("tagged", DatabaseUtils.stringForQuery(Database.getInstance(context).getReadableDatabase(),
                "SELECT group_concat(entry_id) FROM uploads WHERE tag = ?", new String[] {"t"}));
    }
}
