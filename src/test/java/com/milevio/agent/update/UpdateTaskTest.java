/*
 * Runs UpdateTask synchronously against the backend and checks what it reports to its update
 * manager. A recording manager logs each listener call as "status detail" and keeps whatever
 * finishUpdate receives. Three cases run in turn: a newer version on offer, the installed version
 * being the offered one, and no server answering. Shared settings and the static update URL list
 * are restored in finally blocks.
 */
package com.milevio.agent.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import com.milevio.agent.UpdateUrls;
import com.welmedor.framework.vo.Row;

@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {

	/**
	 * Captures the task's reports without any UI, so the test can compare them as plain text and
	 * objects.
	 */
	static class RecordingUpdateManager extends UpdateManager {
		final List<String> told = new ArrayList<String>();

		/**
		 * Starts as a non-null object, so a later assertNull proves finishUpdate was actually
		 * called with null.
		 */
		JSONObject result = new JSONObject();

		RecordingUpdateManager() {
			// Joins status and detail with a space, giving entries such as status 0 followed by
			// the offered version text.
			listener = (status, detail) -> told.add(status + " " + detail);
		}

		@Override
		public void finishUpdate(JSONObject result) {
			this.result = result;
		}
	}

	@Test
	public void asksTheUpdateServerAndReportsTheAnswer() throws Exception {
		Row app = Backend.start().store.settings("app");
		RecordingUpdateManager manager = new RecordingUpdateManager();
		new UpdateTask(manager, RuntimeEnvironment.getApplication()).run();
		assertEquals("[0 发现新版本2]", manager.told.toString());
		assertEquals(Backend.BASE + "/files/MuslimHome.apk", manager.result.getString("path"));

		// the installed version (1) is the one offered: nothing to report
		String offered = app.getString("version");
		// Setting the stored version to "1" makes the server offer the version already installed,
		// and the finally block puts the old value back.
		app.put("version", "1");
		try {
			manager = new RecordingUpdateManager();
			new UpdateTask(manager, RuntimeEnvironment.getApplication()).run();
			assertEquals(0, manager.told.size());
			assertNull(manager.result);
		} finally {
			app.put("version", offered);
		}

		// no server answers
		String[] urls = UpdateUrls.urls;
		// Replaces the static URL list with a port on localhost where nothing is expected to
		// answer, and restores it afterwards.
		UpdateUrls.urls = new String[] { "http://localhost:1/update" };
		try {
			manager = new RecordingUpdateManager();
			new UpdateTask(manager, RuntimeEnvironment.getApplication()).run();
			assertEquals(0, manager.told.size());
			assertNull(manager.result);
		} finally {
			UpdateUrls.urls = urls;
		}
	}
}
