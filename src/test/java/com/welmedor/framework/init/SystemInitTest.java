/*
 * Checks that SystemInit refuses to set up the database connection without a valid licence. It
 * starts with no configuration file, then uses a real configuration plus a project row for a
 * licence-free run and for a licence with the wrong serial. In both of the later runs the JDBC
 * settings stay null and the software name stays at its default. SystemInfo's licence document is
 * static and is cleared at the end.
 */
package com.welmedor.framework.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.data.DataAccessTest;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.utility.XmlUtil;

public class SystemInitTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void withoutAValidLicenceNeitherDatabaseNorParametersAreInitialised() throws Exception {
		// Without a configuration file, initSystem throws a JException with code -1.
		SystemInit.setSystemConfFile(null);
		try {
			SystemInit.initSystem();
			fail("no configuration file");
		} catch (JException e) {
			assertEquals(-1, e.getCode());
		}

		// the project's row is there, so an initialised system would take its name
		Connection conn = DataAccessTest.connect();
		DataAccess.modify("create table if not exists pm_project (project_id varchar(20) primary key, project_name varchar(40), project_ename varchar(40))", conn);
		// replace into lets the project row be written again on every run without a key clash.
		PreparedStatement ps = conn.prepareStatement("replace into pm_project values (?, ?, ?)");
		ps.setString(1, "WEHALAL");
		ps.setString(2, "清真之家");
		ps.setString(3, "WeHalal");
		ps.executeUpdate();
		DBConn.close(conn);

		File config = tmp.newFile("system.xml");
		// A minimal configuration names the system WEHALAL in develop mode, with a default mysql
		// connection called main that uses the test database settings.
		Files.write(config.toPath(), ("<config><system><no>WEHALAL</no><mode>develop</mode></system>"
				+ "<database><default name=\"main\"/><main db=\"mysql\" type=\"jdbc\"><driver>" + DataAccessTest.DRIVER
				+ "</driver><url>" + DataAccessTest.URL + "</url><properties><user>wehalal</user>"
				+ "<password>wehalal</password></properties></main></database></config>").getBytes(StandardCharsets.UTF_8));
		SystemInit.setSystemConfFile(config.getPath());
		// The licence path is the empty temporary folder, so no licence file is found there.
		SystemInfo.setLicensePath(tmp.getRoot().getPath());

		// no licence file
		SystemInfo._LICENSE_DOC = null;
		SystemInit.initSystem();
		assertFalse(SystemInfo.getSoftwareRegisted());
		assertNull(DBConf._DEFAULT_CONNECTION);
		assertNull(DBConf._JDBC_URL);
		// The software name keeps its default text, not the project name from pm_project.
		assertEquals("示例企业", SystemInfo._SOFTNAME);

		// a licence whose serial is not the product's
		SystemInfo._LICENSE_DOC = XmlUtil.toXml("<license><customer>c</customer><project>p</project>"
				+ "<serial>0123=1</serial></license>");
		SystemInit.initSystem();
		assertFalse(SystemInfo.getSoftwareRegisted());
		assertNull(DBConf._JDBC_URL);
		assertEquals("示例企业", SystemInfo._SOFTNAME);
		// Clears the static licence document so later tests start without it.
		SystemInfo._LICENSE_DOC = null;
	}
}
