/*
 * Runnable form of EventUploader.checkAndUploadLog, bound to one uploader; the tests call that
 * method directly.
 */
package com.cocos.analytics.b;

final class UploadCheckTask implements Runnable {
	private final EventUploader uploader;

	UploadCheckTask(EventUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		EventUploader.checkAndUploadLog(uploader);
	}
}
