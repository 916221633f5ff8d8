/*
 * Runs requests through Action on a system that is online but not registered, with the SQL monitor
 * on. It checks the error answer and the rollback, and the service and table field entries the
 * caches hold afterwards. A second test runs a dynamic SQL action read from the fm_dyna_action
 * tables, with a value that contains an apostrophe. Tables are created on the test's own
 * connection, and the static database type is put back in finally.
 */
package com.welmedor.framework.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.welmedor.framework.cache.DataCache;
import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.data.DataAccessTest;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

public class ActionTest {

	/** A service that saves an order, then numbers it from the system's sequence. */
	public static class OrderService extends Service {
		/**
		 * Adds one order row on the request's connection, then sets order_id from the sequence,
		 * fetched without passing a connection.
		 */
		public void saveOrder(String service) throws SQLException {
			Row order = new Row();
			order.put("order_no", ivo.getString("order_no"));
			order.put("title", ivo.getString("title"));
			DataAccess.add("t14_orders", order, oConn);
			ovo.set("order_id", DataAccess.getSequence("T14_ORDERS"));
		}
	}

	@Before
	public void unregisteredOnlineSystem() {
		// Both tests start as an online, unregistered system with monitoring on, and the assertion
		// makes sure no licence is in force.
		Monitor.setMonitor(true);
		SystemInfo.setSystemMode("online");
		assertFalse(SystemInfo.getSoftwareRegisted());
	}

	@Test
	public void anUnregisteredSystemAnswersItsErrorAndRollsBack() throws Exception {
		// without a connection of its own the request has none to run on
		OVO ovo = Action.execute(new IVO("saveOrder"));
		assertEquals(-1, ovo.iCode);
		assertEquals("得到数据库连接时出现异常", ovo.sMsg);

		Connection conn = DataAccessTest.connect();
		DataAccess.modify("drop table if exists t14_orders", conn);
		DataAccess.modify("create table t14_orders (order_no varchar(8), title varchar(40))", conn);
		ServiceCache.setService("saveOrder", OrderService.class.getName());

		IVO ivo = new IVO("saveOrder");
		// With _self_conn set, the request supplies its own driver, URL and properties, the last
		// as "name=value" pairs split by semicolons.
		ivo.set("_self_conn", "1");
		ivo.set("driver", DataAccessTest.DRIVER);
		ivo.set("jdbcurl", DataAccessTest.URL);
		ivo.set("properties", "user=" + DataAccessTest.account().get("user") + ";password="
				+ DataAccessTest.account().get("password"));
		ivo.set("order_no", "N1");
		ivo.set("title", "开斋节礼盒");
		ovo = Action.execute(ivo);
		// The request ends with the same connection error, yet it still got as far as adding the
		// order before failing.
		assertEquals(-1, ovo.iCode);
		assertEquals("得到数据库连接时出现异常", ovo.sMsg);
		// The answer reports its IP address as "no ip".
		assertEquals("no ip", ovo.getString("ip-address"));
		// The order was added on the request's own connection, so a count of 0 seen from another
		// connection shows it was rolled back.
		ResultSet rs = DataAccess.query("select count(*) from t14_orders", conn);
		rs.next();
		assertEquals("the saved order is rolled back", 0, rs.getInt(1));
		DBConn.closeRs(rs);
		DBConn.close(conn);

		// what the caches were given on the way
		assertEquals(OrderService.class.getName(), ServiceCache.getService("saveOrder"));
		assertSame(OrderService.class, ServiceCache.getServiceClass(OrderService.class.getName()));
		// Table fields are kept upper-case, and the lookup works with the name in mixed case.
		assertEquals(Arrays.asList("ORDER_NO", "TITLE"), DataCache.getTableFields("T14_Orders"));
	}

	@Test
	public void aDynamicQueryFindsAValueWithAnApostropheAsTyped() throws Exception {
		Connection conn = DataAccessTest.connect();
		DataAccess.modify("drop table if exists t27_shops", conn);
		DataAccess.modify("create table t27_shops (title varchar(40))", conn);
		// Doubled quotes put one apostrophe in the first title, and the second row "Ali" would
		// match too if the value were cut at the apostrophe.
		DataAccess.modify("insert into t27_shops values ('Ali''s kitchen'), ('Ali')", conn);
		DataAccess.modify("drop table if exists fm_dyna_action", conn);
		DataAccess.modify("create table fm_dyna_action (action_id varchar(40), seq varchar(8), action_desc varchar(40),"
				+ " action_type varchar(2), rsname varchar(40), action_sql varchar(200), compare varchar(2), auth_level varchar(2), db_type int)", conn);
		// The action's SQL puts argument {0} inside quotes, and its result set is returned under
		// the name SHOPS.
		DataAccess.modify("insert into fm_dyna_action values ('findShop', '1', '按店名查', '1', 'SHOPS',"
				+ " 'select title from t27_shops where title=''{0}''', '0', '0', 2)", conn);
		DataAccess.modify("drop table if exists fm_dyna_action_args", conn);
		DataAccess.modify("create table fm_dyna_action_args (action_id varchar(40), seq varchar(8), arg_seq varchar(8), arg_name varchar(40),"
				+ " arg_data_type varchar(8), arg_length varchar(8), arg_desc varchar(40), isnull varchar(2), default_value varchar(40),"
				+ " isasc varchar(2), asc_field varchar(40))", conn);
		// The single argument, at position 0, is named title.
		DataAccess.modify("insert into fm_dyna_action_args values ('findShop', '1', '0', 'title', '1', '40', '店名', '1', null, null, null)", conn);
		String type = DBConf._DATABASE_TYPE;
		// The static database type is forced to mysql for this action and restored in finally, so
		// other tests keep their value.
		DBConf._DATABASE_TYPE = "mysql";
		try {
			IVO ivo = new IVO("findShop");
			ivo.setConnection(conn);
			// The argument is set under "TITLE" although it is declared as "title".
			ivo.set("TITLE", "Ali's kitchen");
			DataSet shops = new SqlAction().execute(ivo).getDataSet("SHOPS");
			// Exactly one row comes back, the one whose title holds the apostrophe.
			assertEquals(1, shops.size());
			assertEquals("Ali's kitchen", ((Row) shops.get(0)).getString("title"));
		} finally {
			DBConf._DATABASE_TYPE = type;
			DBConn.close(conn);
		}
	}
}
