/*
 * Runs SDK tasks one at a time, in the order execute receives them, on one shared worker thread.
 */
package com.jaltevia.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the SDK (uploads). One worker, so uploads and their database updates run in
 * the order they were asked for.
 */
public class KarmaThreadPool {
	private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "KarmaThreadPool");
		// A daemon worker never keeps the process from exiting.
		t.setDaemon(true);
		return t;
	});

	public static void execute(Runnable task) {
		POOL.execute(task);
	}
}
