/*
 * Schedules local notifications with AlarmManager and shows them when due. start records the id
 * under IDS, turns its switch on and calls queue, which stores the record and sets an
 * elapsed-realtime alarm; cancel turns the switch off and drops the alarm. addNotify, the due
 * path, shows the push and queues a daily one again. It reads the context field, which only start,
 * cancel and removeNotifiDate set, so one of them must run first in the process.
 */
package com.jaltevia.core;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.jaltevia.bean.LocalNotifyBean;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Local pushes. Each push keeps a record under CONSTVALUE[288]+pushId (title, body, show time, daily id,
 * period, elapsed time, single id joined with "||") and a switch, CONSTVALUE[297]+dailyId or
 * CONSTVALUE[314]+singleId, on while it holds CONSTVALUE[76]. Its alarm reaches AlarmReceiver, which hands
 * the push back to addNotify while the switch is on: it shows, and a daily one is queued for the next day.
 */
public class LocalNotificationManager {
	/**
	 * 86,400,000 ms; the trailing L makes the last multiply long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;
	private static final String SEP = "||";
	private static final String OFF = "0";
	private static final String CHANNEL = "local_push";
	// Own preferences file: the ids started of each kind (keyed by the switch prefix), for the cancel-all calls.
	private static final String IDS = "local_push_ids";
	private static LocalNotificationManager instance;
	private Context context;

	public static synchronized LocalNotificationManager getInstance() {
		if (instance == null) {
			instance = new LocalNotificationManager();
		}
		return instance;
	}

	/** One push showInterval seconds from now. */
	public void localPush(Context ctx, int showInterval, String title, String body, int icon, String id) {
		// A negative interval is clamped to 0; 60 gives now plus 60,000 ms.
		start(ctx, Params.CONSTVALUE[314], id, title, body, System.currentTimeMillis() + Math.max(0, showInterval) * 1000L);
	}

	/** A push every day at hours:minutes, the first at the next such time. */
	public void startLocalPushEveryDay(Context ctx, int id, int hours, int minutes, String title, String body, String icon) {
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(System.currentTimeMillis());
		time.set(Calendar.HOUR_OF_DAY, hours);
		time.set(Calendar.MINUTE, minutes);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// A time equal to or before now moves one day on: at 14:30, 09:00 means tomorrow 09:00,
		// while 15:00 means today.
		if (time.getTimeInMillis() <= System.currentTimeMillis()) {
			time.add(Calendar.DAY_OF_MONTH, 1);
		}
		start(ctx, Params.CONSTVALUE[297], "" + id, title, body, time.getTimeInMillis());
	}

	public void cancelLocalPushOnce(Context ctx, String id) {
		cancel(ctx, Params.CONSTVALUE[314], id);
	}

	public void cancelAllLocalPushOnce(Context ctx) {
		cancelAll(ctx, Params.CONSTVALUE[314]);
	}

	public void cancelLocalPushEveryDay(Context ctx, String id) {
		cancel(ctx, Params.CONSTVALUE[297], id);
	}

	public void cancelAllLocalPushEveryDay(Context ctx) {
		cancelAll(ctx, Params.CONSTVALUE[297]);
	}

	/** A push came due: its earlier notification leaves the notification bar. */
	public void removeNotifiDate(int pushId, Context ctx) {
		context = ctx.getApplicationContext();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(pushId);
	}

	/** Shows a due push whose switch is on; a daily one is queued again, a single one is done. */
	public void addNotify(LocalNotifyBean bean) {
		if (!bean.switchOn) {
			return;
		}
		show(bean.pushId, bean.title, bean.body);
		// No daily id means a single push: its switch goes off and nothing is queued.
		if (bean.dailyPushId.isEmpty()) {
			GameUtils.setValueforSP(context, Params.CONSTVALUE[314] + bean.singlePushId + Params.CONSTVALUE[4] + OFF);
			return;
		}
		// Example: shown at 09:00 with days 1 gives 09:00 the next day; if that has passed, say
		// after the device was off, whole days are added until it lies ahead.
		long next = Long.parseLong(bean.showTime) + bean.days * DAY;
		while (next <= System.currentTimeMillis()) {
			next += DAY;
		}
		// Same pushId, so this replaces the alarm and the record; the daily id stays and the
		// single id is "null".
		queue(context, bean.pushId, bean.title, bean.body, next, bean.dailyPushId, "null");
	}

	private void start(Context ctx, String prefix, String id, String title, String body, long showTime) {
		context = ctx.getApplicationContext();
		SharedPreferences ids = context.getSharedPreferences(IDS, Context.MODE_PRIVATE);
		// Copied because the set returned by getStringSet must not be modified; an id already
		// there is not added twice.
		Set<String> started = new HashSet<>(ids.getStringSet(prefix, new HashSet<String>()));
		started.add(id);
		ids.edit().putStringSet(prefix, started).apply();
		// Switch on first, so the alarm set below finds it on when it fires.
		GameUtils.setValueforSP(context, prefix + id + Params.CONSTVALUE[4] + Params.CONSTVALUE[76]);
		boolean daily = prefix.equals(Params.CONSTVALUE[297]);
		// A daily push keeps its id as the daily id, a single push as the single id; the other
		// slot holds "null".
		queue(context, pushId(prefix, id), title, body, showTime, daily ? id : "null", daily ? "null" : id);
	}

	private void queue(Context ctx, int pushId, String title, String body, long showTime, String dailyId, String singleId) {
		// Converts the wall-clock show time to the elapsed-realtime clock: 90 s ahead at elapsed
		// 5,000,000 gives 5,090,000; a past time fires at once.
		long elapsed = SystemClock.elapsedRealtime() + Math.max(0, showTime - System.currentTimeMillis());
		long period = "null".equals(dailyId) ? 0 : DAY;
		GameUtils.setValueforSP(ctx, Params.CONSTVALUE[288] + pushId + Params.CONSTVALUE[4] + title + SEP + body + SEP
				+ showTime + SEP + dailyId + SEP + period + SEP + elapsed + SEP + singleId);
		// An alarm for an equal PendingIntent replaces the earlier one; on newer Android set is
		// inexact, so it may fire late.
		alarms(ctx).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsed, alarm(ctx, pushId));
	}

	private void cancel(Context ctx, String prefix, String id) {
		context = ctx.getApplicationContext();
		// Off even if the alarm has already fired: addNotify then drops the push.
		GameUtils.setValueforSP(context, prefix + id + Params.CONSTVALUE[4] + OFF);
		alarms(context).cancel(alarm(context, pushId(prefix, id)));
	}

	private void cancelAll(Context ctx, String prefix) {
		SharedPreferences ids = ctx.getSharedPreferences(IDS, Context.MODE_PRIVATE);
		for (String id : ids.getStringSet(prefix, new HashSet<String>())) {
			cancel(ctx, prefix, id);
		}
		ids.edit().remove(prefix).apply();
	}

	/** Daily and single pushes with the same id get different push ids: the hash of their switch key. */
	private static int pushId(String prefix, String id) {
		// The same prefix and id always hash to the same int, so cancel rebuilds the PendingIntent
		// that start made.
		return (prefix + id).hashCode();
	}

	private static AlarmManager alarms(Context ctx) {
		return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
	}

	private static PendingIntent alarm(Context ctx, int pushId) {
		Intent intent = new Intent(ctx, AlarmReceiver.class).setAction(Params.CONSTVALUE[290]);
		intent.putExtra(Params.CONSTVALUE[201], pushId);
		// PendingIntents match on action, component and request code, not extras;
		// FLAG_UPDATE_CURRENT refreshes the extra.
		return PendingIntent.getBroadcast(ctx, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private void show(int pushId, String title, String body) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(body).setAutoCancel(true);
		Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (open != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, pushId, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(pushId, builder.build());
	}
}
