/*
 * Keeps GS events in SQLite until the server has taken them, plus cached friends lists. Events are
 * written before a send, deleted after success, or given a failure reason after a failure.
 * queryTable then picks either the failed rows or the rows an earlier run left unanswered, oldest
 * first. Writes are synchronized on the helper, table names are checked against the two GS tables,
 * and one friends list is kept per pair of email and Facebook id.
 */
package com.jaltevia.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;
import com.jaltevia.gs.bean.GSBean;

import java.util.List;

/**
 * The SDK's database: GS events kept until the server accepts them (old table TB_GSDataFix, new
 * table CONSTVALUE[113]) and the cached Facebook friends lists. A GS row is keyed by
 * md5(eventId + CONSTVALUE[232] + time), holds the event JSON in column CONSTVALUE[157] and the
 * last failure in CONSTVALUE[238] (null until a send fails).
 */
public class KarmaDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "karma_sdk.db";
	private static final String OLD_GS_TABLE = "TB_GSDataFix";
	private static final String FB_TABLE = "TB_FBFriends";
	private static final String KEY = "token";
	private static final String CREATED = "created";
	/** Rows stored from now on belong to this run; queryTable(.., false) leaves them to their own upload. */
	private final long openedAt = System.currentTimeMillis();
	/** The application context it was opened with. */
	final Context appContext;

	public KarmaDatabase(Context context) {
		// Schema version 1. The first getWritableDatabase or getReadableDatabase call creates the
		// file and runs onCreate.
		super(context, DB_NAME, null, 1);
		appContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both GS tables share one layout: a text primary key, the event JSON, the failure reason
		// and the creation time in milliseconds.
		createGsTable(db, OLD_GS_TABLE);
		createGsTable(db, Params.CONSTVALUE[113]);
		// The composite key keeps one row per email and Facebook id; storing the pair again
		// replaces that row.
		db.execSQL("CREATE TABLE " + FB_TABLE + " (email TEXT NOT NULL, fbUid TEXT NOT NULL, json TEXT,"
				+ " PRIMARY KEY (email, fbUid))");
	}

	private static void createGsTable(SQLiteDatabase db, String table) {
		db.execSQL("CREATE TABLE " + table + " (" + KEY + " TEXT PRIMARY KEY, " + Params.CONSTVALUE[157] + " TEXT, "
				+ Params.CONSTVALUE[238] + " TEXT, " + CREATED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Table names are never caller text: only the two GS tables are accepted. */
	private static String gsTable(String table) {
		// Any other name throws before the database is touched, so no other text is ever built
		// into SQL.
		if (OLD_GS_TABLE.equals(table) || Params.CONSTVALUE[113].equals(table)) {
			return table;
		}
		throw new IllegalArgumentException("not a GS table: " + table);
	}

	/** Stores an old-format event before its upload. */
	public void insert(GSBean bean) {
		// The key comes only from the event id and its time, so storing the same event again
		// replaces its row instead of adding one.
		String key = MD5Util.md5Hex(bean.getEventId() + Params.CONSTVALUE[232] + bean.getThirteenTime());
		insert(OLD_GS_TABLE, key, JSONObject.toJSONString(bean));
	}

	/** Stores one event JSON under key in a GS table, replacing a row of the same key. */
	public synchronized void insert(String table, String key, String json) {
		ContentValues values = new ContentValues();
		values.put(KEY, key);
		values.put(Params.CONSTVALUE[157], json);
		values.put(CREATED, System.currentTimeMillis());
		// CONFLICT_REPLACE removes the old row and writes a new one, so a replaced row also loses
		// its failure reason and gets a fresh creation time.
		getWritableDatabase().insertWithOnConflict(gsTable(table), null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void deleteOneData(String table, String key) {
		getWritableDatabase().delete(gsTable(table), KEY + "=?", new String[] {key});
	}

	public synchronized void deleteMultiData(String table, List<String> keys) {
		SQLiteDatabase db = getWritableDatabase();
		// One transaction, so either all the keys are deleted or none are. Keys with no row are
		// skipped without error, and an empty list commits nothing.
		db.beginTransaction();
		try {
			for (String key : keys) {
				db.delete(gsTable(table), KEY + "=?", new String[] {key});
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Records why the last send of that row failed. */
	public synchronized void updateOneData(String table, String key, String reason) {
		ContentValues values = new ContentValues();
		values.put(Params.CONSTVALUE[238], reason);
		getWritableDatabase().update(gsTable(table), values, KEY + "=?", new String[] {key});
	}

	public synchronized void updateMultiData(String table, List<String> keys, String reason) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (String key : keys) {
				// updateOneData takes the same lock again (locks are reentrant) and gets the same
				// open database, so each update joins this transaction.
				updateOneData(table, key, reason);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * historyOnly: the rows whose send failed (they have a reason). Otherwise: the rows that never
	 * got an answer, stored before this database was opened (a run that ended mid-send); newer
	 * ones are still on their way.
	 */
	public synchronized Cursor queryTable(String table, boolean historyOnly) {
		String reason = Params.CONSTVALUE[238];
		if (historyOnly) {
			// Failed rows, oldest first, whichever run stored them.
			return getReadableDatabase().query(gsTable(table), null, reason + " IS NOT NULL AND " + reason + "<>''",
					null, null, null, CREATED);
		}
		// openedAt splits the rows: with the database opened at 5000, an unanswered row created at
		// 4000 is returned and one created at 6000 is not. The caller owns the returned Cursor and
		// must close it.
		return getReadableDatabase().query(gsTable(table), null, "(" + reason + " IS NULL OR " + reason + "='') AND "
				+ CREATED + "<?", new String[] {String.valueOf(openedAt)}, null, null, CREATED);
	}

	/** Keeps the friends list (JSON) of one account and Facebook user. */
	public synchronized void insertFBFriendInfo(String email, String fbUid, String json) {
		ContentValues values = new ContentValues();
		values.put("email", email);
		values.put("fbUid", fbUid);
		values.put("json", json);
		// Replaces the kept list when the same email and Facebook id come again.
		getWritableDatabase().insertWithOnConflict(FB_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The friends list kept for that account and Facebook user, or null. */
	public synchronized String getFbFriendsJson(String email, String fbUid) {
		// try-with-resources closes the cursor. Only the first row is read, and the primary key
		// allows only one.
		try (Cursor c = getReadableDatabase().query(FB_TABLE, new String[] {"json"}, "email=? AND fbUid=?",
				new String[] {email, fbUid}, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}
}
