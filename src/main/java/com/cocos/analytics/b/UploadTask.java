/*
 * Reads the oldest rows of EventDatabase as one JSON string and POSTs it as UTF-8. The task keeps
 * no state between runs.
 */
package com.cocos.analytics.b;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.c.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one batch of at most 100 records to the collection server. The batch is deleted only when
 * the server answers 200, else it stays for the next upload check.
 */
final class UploadTask implements Runnable {
	UploadTask(EventUploader uploader) {
	}

	@Override
	public void run() {
		// null means the table has no rows, so no request is made.
		String records = EventDatabase.queryRecordsByCount(100);
		if (records == null)
			return;
		HttpURLConnection connection = null;
		try {
			// The URL is read from CAAgent on every run, so an init with a new serverUrl takes
			// effect on the next upload.
			connection = (HttpURLConnection) new URL(CAAgent.sharedInstance().getServerUrl()).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(records.getBytes("UTF-8"));
			}
			int code = connection.getResponseCode();
			// Only exactly 200 counts; any other code, 204 included, keeps the rows.
			if (code == HttpURLConnection.HTTP_OK)
				EventDatabase.deleteRecordsByCount();
			else
				Logger.logWarning("upload refused, response code: " + code);
		} catch (IOException e) {
			// A failed connection is only logged, and the rows stay.
			Logger.logException(e);
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
