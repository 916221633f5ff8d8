/*
 * Checks that ExchangeEngine, set up in local mode with a SQLite database, refuses requests on a
 * device without a valid licence. The test builds a context whose assets carry the given
 * EXCHANGE_CONFIG.xml. It then sends an upgrade request with no licence file, and two more after
 * writing a licence the device fails. Finally it checks that registration stays off and that the
 * default connection's URL was never set.
 */
package com.app.data.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.license.SystemInfo;

/**
 * ExchangeEngine with a LOCAL configuration. ExchangeEngine keeps its mode for the whole process
 * once set up, so this class runs in a JVM of its own (pom.xml: surefire execution local-mode).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalModeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The application, whose assets hold the given EXCHANGE_CONFIG.xml. */
	private Context withConfig(String config) throws Exception {
		// Asset managers read from APK files, which are zip archives; packing the config under
		// assets/ lets a real AssetManager serve it.
		File apk = tmp.newFile("config.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/EXCHANGE_CONFIG.xml"));
			zip.write(config.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		AssetManager assets = new AssetManager.Builder().addApkAssets(ApkAssets.loadFromPath(apk.getPath())).build();
		Context app = RuntimeEnvironment.getApplication();
		// Display metrics and configuration are taken from the application, so only the assets
		// differ from the real resources.
		final Resources res = new Resources(assets, app.getResources().getDisplayMetrics(), app.getResources().getConfiguration());
		// The wrapper answers getResources with the new resources and passes every other call
		// through to the application.
		return new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return res;
			}
		};
	}

	@Test
	public void localModeRefusesADeviceWithoutAValidLicence() throws Exception {
		File dir = tmp.newFolder("data");
		// The database URL points into the temporary folder, which is where license.xml is written
		// below.
		Context context = withConfig("<config><system><proxy_type>local</proxy_type><mode>develop</mode></system>"
				+ "<database><default name=\"ezpos\"/><ezpos db=\"sqlite\" type=\"sqlite\"><driver>org.sqlite.JDBC</driver>"
				+ "<url>jdbc:sqlite:" + new File(dir, "ezpos.db").getPath() + "</url></ezpos></database></config>");

		// no licence beside the database: nothing to check it against
		ExchangeResponse none = ExchangeEngine.executeWithContext(new ExchangeRequest("upgrade"), context, null);
		assertEquals(-1, none.iCode);

		// A well-formed licence file whose contents this device fails, as the refusal asserted
		// next shows.
		Files.write(new File(dir, "license.xml").toPath(),
				"<license><customer>c</customer><project>p</project><serial>0123=1</serial></license>"
						.getBytes(StandardCharsets.UTF_8));
		// Asking twice shows the refusal holds for a repeated request as well as the first.
		for (int i = 0; i < 2; i++) {
			ExchangeResponse refused = ExchangeEngine.executeWithContext(new ExchangeRequest("upgrade"), context, null);
			assertEquals(-999999, refused.iCode);
			assertEquals("该平板电脑未注册，请不要非法操作。", refused.sMsg);
		}
		// Since registration stays off and no JDBC URL was recorded, the engine stopped before
		// configuring its database.
		assertFalse(SystemInfo.getSoftwareRegisted());
		assertNull(DBConf._JDBC_URL);
	}
}
