/*
 * Exercises DataAccess, DBConn and the MySql dialect on a real MariaDB through plain JDBC
 * connections. The tests add, edit, query and number rows, and they also build and walk a small
 * tree of codes. Each test drops and recreates its own tables, so runs do not depend on earlier
 * state. The SQL monitor is turned off and the system mode set to develop before each test.
 */
package com.welmedor.framework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import com.welmedor.framework.data.db.Database;
import com.welmedor.framework.data.db.MySql;
import com.welmedor.framework.engine.Monitor;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;

/**
 * The JDBC layer on the MariaDB that .ci/run starts (database wehalal, user wehalal, on
 * 127.0.0.1:3306; -Dtest.jdbc.url, -Dtest.jdbc.user, -Dtest.jdbc.password change them).
 */
public class DataAccessTest {

	public static final String DRIVER = "org.mariadb.jdbc.Driver";

	/**
	 * Each connection setting can be overridden with a system property, and the same settings are
	 * used by the other framework tests.
	 */
	public static final String URL = System.getProperty("test.jdbc.url", "jdbc:mariadb://127.0.0.1:3306/wehalal");

	public static Properties account() {
		Properties p = new Properties();
		p.put("user", System.getProperty("test.jdbc.user", "wehalal"));
		p.put("password", System.getProperty("test.jdbc.password", "wehalal"));
		return p;
	}

	/** A connection of the test's own, past the framework. */
	public static Connection connect() {
		return DBConn.getConnection(DRIVER, URL, account());
	}

	@Before
	public void quiet() {
		// the framework's SQL monitor writes through the system's connection, which a system
		// without a licence does not have
		Monitor.setMonitor(false);
		// Develop mode is set before every test, because other tests switch the shared system
		// mode.
		SystemInfo.setSystemMode("develop");
	}

	@Test
	public void addEditQueryPageAndNumberOnMariaDB() throws Exception {
		// DBConn counts open connections: getConnection adds 1 and close takes it away again,
		// which the test checks at both ends.
		int open = DBConn._DB_CONNECTIONS;
		Connection conn = DBConn.getConnection(DRIVER, URL, account());
		assertEquals(open + 1, DBConn._DB_CONNECTIONS);
		DataAccess.modify("drop table if exists t14_goods", conn);
		DataAccess.modify("create table t14_goods (goods_no varchar(8) primary key, name varchar(40), price decimal(8,2))", conn);

		Row a = new Row();
		a.put("goods_no", "A1");
		a.put("name", "椰枣");
		a.put("price", "12.50");
		// A key with no matching column is ignored, and the insert still reports 1 row.
		a.put("colour", "ignored: no such column");
		assertEquals(1, DataAccess.add("t14_goods", a, conn));
		Row b = new Row();
		b.put("goods_no", "A2");
		b.put("name", "羊肉");
		DataAccess.add("t14_goods", b, conn);
		Row price = new Row();
		price.put("price", "13.00");
		// The where clause picks A1 alone, so exactly 1 row is changed, and its price becomes
		// 13.00.
		assertEquals(1, DataAccess.edit("t14_goods", "goods_no='A1'", price, conn));

		// The last argument true gives a result set that absolute() can move back and forth in,
		// here to row 2 and then row 1.
		ResultSet rs = DataAccess.query("select goods_no, name, price from t14_goods order by goods_no", conn, true);
		assertTrue(rs.absolute(2));
		assertEquals("羊肉", rs.getString("name"));
		assertTrue(rs.absolute(1));
		assertEquals("椰枣 13.00", rs.getString("name") + " " + rs.getString("price"));
		DBConn.closeRs(rs);

		PreparedStatement clear = conn.prepareStatement("delete from fm_sequence where serial_type=?");
		DataAccess.modify("create table if not exists fm_sequence (serial_type varchar(40) primary key, cur_num_no bigint)", conn);
		// The sequence row is cleared under the upper-case name, and the lower- and upper-case
		// calls then share one counter and give "1" then "2".
		clear.setString(1, "T14_GOODS");
		clear.executeUpdate();
		assertEquals("1", DataAccess.getSequence("t14_goods", conn));
		assertEquals("2", DataAccess.getSequence("T14_GOODS", conn));
		// With 8 as the extra argument the counter still returns "3", with no padding.
		assertEquals("3", DataAccess.getSequence("t14_goods", conn, 8));
		// With A1 priced 13.00 and A2 without a price, the next number for the price column comes
		// back as "14.00".
		assertEquals("14.00", DataAccess.getNextNo("t14_goods", "price", "1", conn));

		DBConn.close(conn);
		assertEquals(open, DBConn._DB_CONNECTIONS);
	}

	@Test
	public void mySqlDialectAndTreeNumbers() throws Exception {
		Connection conn = connect();
		DataAccess.modify("drop table if exists t14_tree", conn);
		DataAccess.modify("create table t14_tree (id varchar(12) primary key, parent_id varchar(12))", conn);
		PreparedStatement add = conn.prepareStatement("insert into t14_tree (id, parent_id) values (?, ?)");
		// A tree of codes: "01" under root "0", children "0101" and "0102", and "010201" under
		// "0102".
		for (String[] node : new String[][] { { "01", "0" }, { "0101", "01" }, { "0102", "01" }, { "010201", "0102" } }) {
			add.setString(1, node[0]);
			add.setString(2, node[1]);
			add.executeUpdate();
		}

		Database db = new MySql();
		// The dialect writes the concatenation, upper-case, length and current-time expressions as
		// MySQL SQL.
		ResultSet rs = DataAccess.query("select " + db.unionStr("id", "'-x'") + "," + db.upper("'ab'") + ","
				+ db.length("parent_id") + "," + db.sysdate() + " from t14_tree where id='0101'", conn);
		assertTrue(rs.next());
		// "0101" joined with "-x" gives "0101-x", upper of 'ab' gives "AB", and the parent "01"
		// has length 2.
		assertEquals("0101-x AB 2", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
		DBConn.closeRs(rs);
		DataSet tables = new DataSet();
		rs = db.getTables(DBConn.createStatement(conn));
		while (rs.next())
			tables.add(rs.getString(1));
		assertTrue(tables.contains("t14_tree"));

		// New codes add a 2-digit segment to the parent code: "0102" already has "010201", so the
		// next one is "010202". "0101" has no children, so it gets "010101", and under "0" the
		// next code after "01" is "02".
		assertEquals("010202", DataAccess.getNewNo("t14_tree", "id", "parent_id", "0102", 2, conn));
		assertEquals("010101", DataAccess.getNewNo("t14_tree", "id", "parent_id", "0101", 2, conn));
		assertEquals("02", DataAccess.getNewNo("t14_tree", "id", "parent_id", "0", 2, conn));

		DataSet below = new DataSet();
		DataAccess.getSubNos("t14_tree", "id", "parent_id", "01", below, conn);
		// getSubNos collects every code below "01", including grandchildren, but not "01" itself.
		assertEquals("[0101, 0102, 010201]", below.toString());
		DataSet nodes = new DataSet();
		// getSubNodes should find the same codes, and it never includes the root "0".
		DataAccess.getSubNodes(nodes, "t14_tree", "id", "parent_id", "01", 0, conn);
		assertEquals(below.size(), nodes.size());
		assertTrue(nodes.containsAll(below));
		assertFalse(nodes.contains("0"));
		DBConn.close(conn);
	}
}
