/*
 * Looks up the app's string resources by name through a cached singleton that holds the
 * application context.
 */
package com.jaltevia.core;

import android.content.Context;

/**
 * Reads the app's string resources (the SDK settings) by name.
 */
public class ResManager {
	private static ResManager instance;
	private final Context context;

	private ResManager(Context context) {
		this.context = context;
	}

	public static synchronized ResManager getInstance(Context context) {
		// Falls back to the given context when it has no application context.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A different context replaces the cached instance.
		if (instance == null || instance.context != app) {
			instance = new ResManager(app);
		}
		return instance;
	}

	/** The string resource of that name, or "" when the app has none. */
	public String getResString(String resName) {
		int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}
}
