/*
 * Runnable form of flushPendingEvents. The isOpen check lets it run repeatedly, opening the shared
 * EventDatabase only when it is closed.
 */
package com.cocos.analytics.b;

/**
 * Writes the events buffered in memory to the database, opening it first when needed.
 */
final class FlushTask implements Runnable {
	private final EventUploader uploader;

	FlushTask(EventUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		if (!EventDatabase.isOpen())
			EventDatabase.openDatabase();
		uploader.flushPendingEvents();
	}
}
