/*
 * Sends exchange requests through RequestSender and checks how the answer reaches the calling
 * activity. A Probe activity records the response and the thread its callback runs on, and the
 * helper waits for that answer. Every exchange also checks that the callback ran on the main
 * looper's thread. The cases cover a normal upgrade answer, an unknown service, an address with no
 * server, and offline answers read from the local cache. ExchangeConfig's online flag is static,
 * so it is reset to online after each test.
 */
package com.elvomex.wehalal.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import backend.Backend;

import com.app.client.exchange.model.CacheRecord;
import com.app.client.exchange.support.cache.UooCache;
import com.app.data.exchange.ExchangeConfig;
import com.app.data.exchange.ExchangeRequest;
import com.app.data.exchange.ExchangeResponse;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.Wait;

@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

	/**
	 * Calls the base callback first so the activity's own handling still runs, then keeps the
	 * result and the current thread for the assertions.
	 */
	public static class Probe extends BaseActivity {
		ExchangeResponse response;
		Thread thread;

		@Override
		public void callbackByExchange(ExchangeRequest request, ExchangeResponse result) {
			super.callbackByExchange(request, result);
			response = result;
			thread = Thread.currentThread();
		}
	}

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@After
	public void online() {
		// The offline test switches the static flag off, and without this reset later tests would
		// also run offline.
		ExchangeConfig.setOnline(true);
	}

	/**
	 * Builds a fresh Probe per call, so each answer is read from its own activity and not from an
	 * earlier exchange.
	 */
	private ExchangeResponse exchange(ExchangeRequest request) {
		final Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
		RequestSender.send(probe, request, true);
		Wait.until(() -> probe.response != null);
		assertSame(Looper.getMainLooper().getThread(), probe.thread);
		return probe.response;
	}

	@Test
	public void upgradeReachesTheActivityOnTheMainThread() throws Exception {
		ExchangeResponse response = exchange(new ExchangeRequest("upgrade"));
		assertEquals(1, response.iCode);
		// The reported version is read from the backend's stored settings, so changing that
		// setting changes what this test expects.
		assertEquals(Backend.start().store.settings("app").getString("version"), response.getString("VERSION"));
		assertEquals(Backend.BASE + "/files/MuslimHome.apk", response.getString("apk_download_link"));
	}

	@Test
	public void unknownServiceEndsInTheStandInsMessage() {
		ExchangeResponse response = exchange(new ExchangeRequest("noSuchService"));
		assertTrue(response.iCode < 0);
		assertEquals("未知的服务：noSuchService", response.sMsg);
	}

	@Test
	public void noServerEndsInTheConnectionFailureCode() {
		ExchangeRequest request = new ExchangeRequest("upgrade");
		// The proxy record points at port 1 on localhost, where nothing is expected to listen, so
		// the connection fails and the code -1231234 is expected.
		request.proxyEty = new CacheRecord();
		request.proxyEty.code = 1;
		request.proxyEty.name = "http://localhost:1/wehalal/JsonRequest";
		assertEquals(-1231234, exchange(request).iCode);
	}

	@Test
	public void offlineAnswersFromTheCache() throws Exception {
		File dir = Files.createTempDirectory("uoo").toFile();
		// A fresh temporary directory keeps the cache file from earlier runs out of the test.
		UooCache.setCacheDir(dir.getPath());
		ExchangeRequest request = new ExchangeRequest("upgrade");
		request.set("UOO_NEED_CACHED", 1);
		exchange(request);
		final File cache = new File(dir, "upgrade.cache");
		// The cache file is written after the callback, so the test waits for it to have content
		// before going offline.
		Wait.until(() -> cache.length() > 0);

		ExchangeConfig.setOnline(false);
		ExchangeResponse cached = exchange(request);
		// An answer from the cache carries code 0, while the live upgrade answer above carries 1.
		assertEquals(0, cached.iCode);
		assertEquals("2", cached.getString("VERSION"));
		assertNotNull(cached.getString("UOO_CACHE_DATETIME"));

		// Offline, a service that was never cached gets the same -1231234 code as an unreachable
		// server.
		assertEquals(-1231234, exchange(new ExchangeRequest("neverAnswered")).iCode);
	}
}
