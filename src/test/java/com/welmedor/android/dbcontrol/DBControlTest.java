/*
 * Runs each DBControl command-line command against a local DBControlServer that serves a temporary
 * database file. Output printed to System.out is captured per command, so the test can check its
 * messages. The commands are download, upload, licence upload, licence download and two bad
 * inputs. The licence files that the commands write in the working directory are deleted after the
 * test.
 */
package com.welmedor.android.dbcontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dbcontrol.DBControlServer;

public class DBControlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Keeps the real System.out so it can be put back both after each command and in the cleanup.
	 */
	private final PrintStream console = System.out;

	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	private DBControlServer server;

	@After
	public void stop() throws Exception {
		System.setOut(console);
		// License.xml and licensebak.xml live in the working directory, so they are removed to
		// keep later runs clean.
		new File("license.xml").delete();
		new File("licensebak.xml").delete();
		if (server != null)
			server.stop();
	}

	/**
	 * Captures one command's output as UTF-8 and restores System.out in finally, even when the
	 * command throws.
	 */
	private String control(String... args) throws Exception {
		printed.reset();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			DBControl.control(args);
		} finally {
			System.setOut(console);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void eachCommandAgainstTheServer() throws Exception {
		File db = tmp.newFile("ezpos.db");
		Files.write(db.toPath(), "SQLite format 3\0 the device's data".getBytes(StandardCharsets.UTF_8));
		server = new DBControlServer(db);
		// start returns the server's port, which the commands take as text.
		String port = String.valueOf(server.start());
		File downloads = tmp.newFolder("downloads");
		DBControl.setDownloadPath(downloads.getPath());

		control("localhost", port, "download");
		File[] got = downloads.listFiles();
		assertEquals(1, got.length);
		// The downloaded file is named "download", then 14 digits, then ".data", and it holds the
		// served database byte for byte.
		assertTrue(got[0].getName().matches("download\\d{14}\\.data"));
		assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(got[0].toPath()));

		File upload = tmp.newFile("new.db");
		Files.write(upload.toPath(), new byte[] { 1, 2, 3, 0, (byte) 0xff });
		// The upload file is 5 bytes long, which the success message reports, and the server's
		// database then holds exactly those bytes.
		assertTrue(control("localhost", port, "upload", upload.getPath()).contains("数据库文件已更新(5字节)"));
		assertArrayEquals(Files.readAllBytes(upload.toPath()), Files.readAllBytes(db.toPath()));

		Files.write(new File("license.xml").toPath(), "<license/>".getBytes(StandardCharsets.UTF_8));
		// The licence upload is refused by the server.
		assertTrue(control("localhost", port, "license").contains("授权文件更新被拒绝"));
		control("localhost", port, "getlicense");
		assertTrue(new File("licensebak.xml").isFile());
		// getlicense writes licensebak.xml, which here is empty.
		assertEquals(0, new File("licensebak.xml").length());

		// Upload without a file path prints the usage text, and an unknown command prints an error
		// about the control type.
		assertTrue(control("localhost", port, "upload").startsWith("用法"));
		assertTrue(control("localhost", port, "drop").contains("错误的远程控制类型"));
	}
}
