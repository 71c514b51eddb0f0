/*
 * Runnable form of EventUploader.sendHeartbeat, bound to one uploader.
 */
package com.cocos.analytics.b;

final class HeartbeatTask implements Runnable {
	private final EventUploader uploader;

	HeartbeatTask(EventUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		EventUploader.sendHeartbeat(uploader);
	}
}
