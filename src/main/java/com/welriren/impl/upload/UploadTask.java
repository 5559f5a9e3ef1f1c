/*
 * Sends the items of one Batch on a thread of its own. run walks the items. An item whose entry
 * tag equals the given tag, and whose status is not 4, is first recorded in the database and then
 * sent at once through a configured Sender. Any other item with status 1 goes through
 * Sender.dispatch. submitWithOptions first checks the configured quiet hours and drops the whole
 * batch when the current hour falls in one.
 */
package com.welriren.impl.upload;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.welriren.impl.Constants;
import com.welriren.impl.model.Batch;
import com.welriren.impl.model.Payload;
import com.welriren.impl.net.Sender;
import com.welriren.impl.report.ConfigManager;
import com.welriren.impl.report.ReportConfig;
import com.welriren.impl.storage.db.Columns;
import com.welriren.impl.storage.db.Database;

import java.util.Calendar;

public final class UploadTask implements Runnable {

	private Batch data;
	private boolean forced;
	private String tag;
	private Context context;

	private UploadTask(Context context, Batch data, boolean force, String tag) {
		this.context = context;
		this.data = data;
		this.forced = force;
		this.tag = tag;
	}

	@Override
	public final void run() {
		// A null batch or item list ends the task without sending anything.
		if (data == null || data.items == null) {
			return;
		}

		for (Batch.Item resendItem : data.items) {
			Batch.Entry item = resendItem.entry;
			if (item == null) {
				continue;
			}

			// A null or empty tag turns off this immediate path, so items are then sent only by
			// status.
			if (!TextUtils.isEmpty(tag) && tag.equals(item.tag)
					&& resendItem.status != 4) {
				ContentValues contentValues = new ContentValues();
				contentValues.put(Columns.TAG, tag);
				contentValues.put(Columns.ENTRY_ID, item.id);
				contentValues.put(Columns.STATE,
						Constants.UPLOAD_STATE);
				Database database = Database
						.getInstance(context);
				// The row recording the entry ID with UPLOAD_STATE is written before the send
				// starts.
				database.insert(contentValues);

				Payload payload = new Payload(
						item.id, item.tag, item.content, resendItem.extra, resendItem.flags);
				Sender sender = new Sender(
						context, payload, null, forced);
				sender.immediate = true;
				sender.mode = 4;
				sender.send();
				// continue keeps a matched item from being sent a second time by the status check
				// below.
				continue;
			}
			if (resendItem.status == 1) {
				// The item type does not change how it is sent: type 1, type 2 and every other
				// type all call sendItem.
				switch (resendItem.type) {
				case 1:
					sendItem(context, resendItem, forced);
					break;
				case 2:
				default:
					sendItem(context, resendItem, forced);
					break;
				}
			}
		}
	}

	/**
	 * Expects a non-null entry; run skips items without one before calling this.
	 */
	private static void sendItem(Context context, Batch.Item resendItem,
			boolean forced) {
		Batch.Entry item = resendItem.entry;

		Payload payload = new Payload(
				item.id, item.tag, item.content, resendItem.extra, resendItem.flags);
		Sender.dispatch(context, payload, null, forced);
	}

	/**
	 * 提交任务
	 */
	public static void submit(Context context, Batch data) {
		// Not forced and with no tag, so no item takes the immediate path.
		submitWithOptions(context, data, false, null);
	}

	/**
	 * 带参数设置的提交任务，处于配置的禁止时段内时不提交
	 *
	 * @param tag
	 *            如果不为空并且发送端存在相同的tag，则立即通知这些缓存数据发送
	 */
	public static void submitWithOptions(Context context, Batch data,
			boolean forced, String tag) {
		boolean forbid = false;
		ReportConfig config = ConfigManager.getInstance(context).getConfig();
		if (config.quietHoursEnabled) {
			Calendar rightNow = Calendar.getInstance();
			int now = rightNow.get(Calendar.HOUR_OF_DAY);

			for (String blockPeriod : config.quietHours) {
				String startAndEnd[] = blockPeriod
						.split(Constants.HOUR_SEPARATOR);
				// Each entry must split into at least two integer hours; a malformed entry throws
				// out of this method and nothing is submitted.
				int start = Integer.valueOf(startAndEnd[0]);
				int end = Integer.valueOf(startAndEnd[1]);
				// A period whose start is after its end crosses midnight.
				if (start <= end ? now >= start && now < end : now >= start || now < end) {
					forbid = true;
					break;
				}
			}
		}
		if (!forbid) {
			// A blocked batch is dropped, not queued; an allowed one gets a new thread for every
			// call.
			new Thread(new UploadTask(context, data, forced, tag)).start();
		}
	}
}
