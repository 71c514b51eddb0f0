/*
 * Buffers analytics events in memory, moves them into the SQLite store, then hands stored rows to
 * a background upload. The constructor starts one scheduler thread that runs HeartbeatTask every
 * 30 seconds and UploadCheckTask every 60, plus a single-thread executor for uploads. addEvent
 * appends an event's JSON to pendingEvents under a static lock and queues FlushTask on the
 * scheduler; flushPendingEvents writes each pending entry to EventDatabase as a "userEvent" row
 * and starts a fresh array. checkAndUploadLog opens the database if needed, flushes, and submits
 * UploadTask only when rows exist and no earlier upload is still running.
 */
package com.cocos.analytics.b;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.a.BaseEvent;
import com.cocos.analytics.a.HeartbeatEvent;
import com.cocos.analytics.c.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventUploader {
	private ScheduledExecutorService scheduler = null;
	ExecutorService uploadExecutor = null;
	Future uploadFuture = null;
	private static final Object lock = new Object();
	private JSONArray pendingEvents = new JSONArray();
	boolean  heartbeatEnabled = false;

	public EventUploader()
	{
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		this.scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 30, 30,TimeUnit.SECONDS);
		this.scheduler.scheduleWithFixedDelay(new UploadCheckTask(this), 60, 60,TimeUnit.SECONDS);
		this.uploadExecutor = Executors.newSingleThreadExecutor();
	}

	static void checkAndUploadLog(EventUploader uploader)
	{
		Logger.logInfo("checkAndUploadLog");
		if (!CAAgent.isInited())
			return;
		if (!EventDatabase.isOpen())
			EventDatabase.openDatabase();
		if (!EventDatabase.isOpen()) {
			Logger.logWarning("checkAndUploadLog, database is not open!");
			return;
		}
		// Flushing first makes events still held in memory count toward the row check below.
		uploader.flushPendingEvents();
		if (EventDatabase.queryRecordsCount() != 0) {
			// only one upload task runs at a time
			Future future = uploader.uploadFuture;
			if (future == null || future.isDone())
				uploader.uploadFuture = uploader.uploadExecutor.submit(new UploadTask(uploader));
		}
	}

	static void sendHeartbeat(EventUploader uploader)
	{
		// Off by default; startHeartbeat and stopHeartbeat toggle this flag.
		if (!uploader.heartbeatEnabled)
			return;
		Logger.logInfo("send heartbeat event");
		Context context = CAAgent.sharedInstance().getContext();
		if (context != null)
			uploader.addEvent(new HeartbeatEvent(context));
	}

	final void flushPendingEvents()
	{
		if(this.pendingEvents != null)
			synchronized(lock) {
				String jsonStr;
				for(int i = 0; i < this.pendingEvents.length(); i++) {
					try{
						jsonStr = this.pendingEvents.get(i).toString();
						saveRecord("userEvent", jsonStr);
					}catch (JSONException e){
						Logger.logException(e);
					}
				}
				// Done under the same lock as addEvent, so each queued event is written at most
				// once.
				this.pendingEvents = new JSONArray();
			}
	}

	public final void destroy() {
		Logger.logInfo("destroy...");
		flushPendingEvents();
		// Ends the periodic tasks; a queued flush and a running upload still finish.
		this.scheduler.shutdown();
		this.uploadExecutor.shutdown();
	}

	public final void addEvent(BaseEvent event) {
		if(this.pendingEvents!=null) {
			synchronized(lock) {
				this.pendingEvents.put(event.toJson());
				this.scheduler.execute(new FlushTask(this));
			}
		}
	}

	public final void stopHeartbeat() {
		this.heartbeatEnabled = false;
	}

	public final void startHeartbeat() {
		this.heartbeatEnabled = true;
	}

	private void saveRecord(String type, String jsonStr) {
		synchronized (this){
			if(!EventDatabase.isOpen()){
				Logger.logWarning("addRecordToDataBase, database init failed!");
				return;
			}
			EventDatabase.insertRecord(type ,toUtf8Bytes(jsonStr));
		}
	}

	private static byte[] toUtf8Bytes(String string) {
		byte[] bytes = null;
		if (string != null) {
			try {
				// UTF-8 is always supported by Java, so in practice null is returned only for a
				// null string.
				bytes = string.getBytes("UTF-8");
			} catch (UnsupportedEncodingException ignore) {
			}
		}

		return bytes;
	}
}
