/*
 * Robolectric tests of the analytics pipeline against a loopback HttpServer, which keeps each
 * request body in batches and answers with the code in answer. The agent and EventDatabase are
 * static and outlive each test, so setUp points CAAgent at this test's server and empties the
 * table. The cases are the pause's view event, the flush on destroy, deletion only after a 200,
 * the row cap, and the live heartbeat and upload schedule.
 */
package com.cocos.analytics.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.a.HeartbeatEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Every test's agent keeps its timers: the methods run by name, so the one that waits for them is last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * A CopyOnWriteArrayList, since the server thread appends while the test thread reads.
	 */
	private final List<String> batches = new CopyOnWriteArrayList<>();
	/**
	 * volatile, so a change made on the test thread is seen by the server thread.
	 */
	private volatile int answer = 200;
	private HttpServer server;
	private String serverUrl;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			batches.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(answer, -1);
			exchange.close();
		});
		server.start();
		serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/collect";
		CAAgent.init(context, serverUrl);
		EventDatabase.openDatabase();
		// Deletes batch by batch until the query gives null, leaving an empty table.
		while (EventDatabase.queryRecordsByCount(100) != null)
			EventDatabase.deleteRecordsByCount();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Polls every 50 ms until condition holds or the seconds pass, then asserts it once more, so a
	 * timeout fails.
	 */
	private static void await(long seconds, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	private static JSONArray rows() throws Exception {
		return new JSONArray(EventDatabase.queryRecordsByCount(100));
	}

	@Test
	public void pauseAddsViewEventOfTheSessionToTheTable() throws Exception {
		// Each call is bracketed by readings in whole seconds, so the bounds hold even when a
		// second ends mid-call.
		long resumedFrom = System.currentTimeMillis() / 1000;
		CAAgent.onResume();
		long resumedTo = System.currentTimeMillis() / 1000;
		// Sleeps over one second, so the end is at least one second past the start.
		Thread.sleep(1100);
		long pausedFrom = System.currentTimeMillis() / 1000;
		CAAgent.onPause();
		long pausedTo = System.currentTimeMillis() / 1000;

		await(5, () -> EventDatabase.queryRecordsCount() == 1);
		JSONObject view = rows().getJSONObject(0);
		assertEquals("view", view.getString("type"));
		assertEquals("background", view.getString("action"));
		assertTrue(view.getLong("start") >= resumedFrom && view.getLong("start") <= resumedTo);
		assertTrue(view.getLong("end") >= pausedFrom && view.getLong("end") <= pausedTo);
	}

	@Test
	public void destroyFlushesEventsStillInMemory() {
		// No wait: onDestroy must have written the queued view event by the time it returns.
		CAAgent.onPause();
		CAAgent.onDestroy();
		assertEquals(1, EventDatabase.queryRecordsCount());
	}

	@Test
	public void uploadCheckDeletesTheBatchOnlyWhenTheServerTookIt() throws Exception {
		EventUploader uploader = new EventUploader();
		uploader.addEvent(new HeartbeatEvent(context));

		// With a 500 the batch reaches the server and still stays in the table.
		answer = 500;
		EventUploader.checkAndUploadLog(uploader);
		// uploadFuture is the UploadTask run that checkAndUploadLog started; waiting on it lets
		// the check finish before the asserts.
		uploader.uploadFuture.get(10, TimeUnit.SECONDS);
		assertEquals(1, batches.size());
		assertEquals(1, EventDatabase.queryRecordsCount());

		// Nothing listens on port 1.
		CAAgent.init(context, "http://127.0.0.1:1/collect");
		EventUploader.checkAndUploadLog(uploader);
		uploader.uploadFuture.get(10, TimeUnit.SECONDS);
		// With the connection refused, the row stays too.
		assertEquals(1, EventDatabase.queryRecordsCount());

		CAAgent.init(context, serverUrl);
		answer = 200;
		EventUploader.checkAndUploadLog(uploader);
		uploader.uploadFuture.get(10, TimeUnit.SECONDS);
		// The second body, a JSON array of events, holds the retried heartbeat.
		assertEquals(2, batches.size());
		assertEquals("heartbeat", new JSONArray(batches.get(1)).getJSONObject(0).getString("type"));
		assertEquals(0, EventDatabase.queryRecordsCount());
	}

	@Test
	public void tableNeverHoldsMoreThan1001Rows() throws Exception {
		for (int i = 0; i < 1001; i++)
			EventDatabase.insertRecord("userEvent", ("{\"n\":" + i + "}").getBytes(StandardCharsets.UTF_8));
		assertEquals(1001, EventDatabase.queryRecordsCount());
		EventDatabase.insertRecord("userEvent", "{\"n\":1001}".getBytes(StandardCharsets.UTF_8));
		// Past 1001 rows the table is cut to 1000, not to 1001.
		assertEquals(1000, EventDatabase.queryRecordsCount());
		// The two oldest rows went.
		assertEquals(2, rows().getJSONObject(0).getInt("n"));
	}

	/**
	 * The app's own schedule: a heartbeat 30 s after start while resumed, none once paused, and the
	 * upload check at 60 s ships every row. Named to run last, so no later test meets its timers.
	 */
	@Test
	public void whileResumedHeartbeatsAndEvery60sUploads() throws Exception {
		CAAgent.onResume();
		// The one row is the heartbeat due 30 s after start.
		await(35, () -> EventDatabase.queryRecordsCount() == 1);
		CAAgent.onPause();
		// The 60 s check then ships the heartbeat and the view event, emptying the table.
		await(35, () -> EventDatabase.queryRecordsCount() == 0);
		StringBuilder types = new StringBuilder();
		for (String batch : batches) {
			JSONArray events = new JSONArray(batch);
			for (int i = 0; i < events.length(); i++)
				types.append(events.getJSONObject(i).getString("type")).append(' ');
		}
		assertEquals("heartbeat view ", types.toString());
	}
}
