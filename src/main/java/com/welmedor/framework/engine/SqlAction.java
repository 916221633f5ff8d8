/*
 * Runs configured SQL services. For each service code in the request, it loads that code's action
 * rows and argument definitions from the fm_dyna_action tables, going through a cache when the
 * system is online. It keeps the rows that match the caller's auth-level, fills in argument values
 * as bound statement parameters, then runs each row as a query or an update. execute drives this
 * path and sets the request, connection and response fields, which getDynamicAction and modify
 * read afterwards, so those two rely on execute having set the connection first. Any failure
 * leaves execute exactly as thrown, without a checked-exception declaration.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.data.DataAccess;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.Final;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.LogUtil;
import com.welmedor.utility.StringUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态SQL Action动作服务类
 */

public class SqlAction {
    /**
     * Per-call state: execute overwrites these three fields on every call, so one instance must
     * not run two calls at once.
     */
    private IVO request;
    /**
     * Connection used by every statement of a call; getDynamicAction also hands it to getSqlAction
     * when configuration must be read.
     */
    private Connection c;
    private OVO response;// 响应信息

    public SqlAction() {
        super();
    }

    /**
     * The response starts as a copy of the request and gains one entry per query action, keyed by
     * that action's rsname column, in service-code order and then in filtered action order.
     */
    public OVO execute(IVO in) {
        try {
            // Any non-null _self_conn value makes this call open its own connection and close it
            // at the end; otherwise the request's connection is borrowed and left open.
            String connType = in.getString("_self_conn", null);
            Statement st = null;
            ResultSet rs = null;
            request = in;
            this.response = new OVO();
            this.response.copy(this.request);
            try {
                if (connType != null) {
                    LogUtil.println("独立连接！");
                    c = DBConn.getConnection();
                } else {
                    LogUtil.println("统一连接！");
                    c = this.request.getConnection();
                }
                // sService may name several services joined by the field separator; they run one
                // after another on the same connection.
                String[] serviceCodes = StringUtil.toArray(request.sService, Final._FIELD_SEPARATOR);
                for (int i = 0; i < serviceCodes.length; i++) {
                    ArrayList actions = this.getDynamicAction(serviceCodes[i]);
                    actions = this.filterByAuthLevel(request, actions);
                    for (int j = 0; j < actions.size(); j++) {
                        Object[] action = (Object[]) actions.get(j);// seq, type, sql, desc
                        // ,rsname
                        if (action == null) {
                            throw new JException(-1, new StringBuffer("没有找到动态服务(").append(serviceCodes[i]).append(")对应的配置信息").toString());
                        }
                        String seq = (String) action[0];// 数据序号
                        // action[1] holds action_type as text; a non-numeric value throws
                        // NumberFormatException here, before the database-error wrapper below.
                        int type = Integer.parseInt((String) action[1]);
                        String sql = (String) action[2];// SQL语句
                        String desc = (String) action[3];// 描述
                        String rsName = (String) action[4];// 返回的命名编号
                        ArrayList params = new ArrayList();// 按?的顺序绑定的参数值
                        // 如果是动态SQL语句
                        if (action[5] != null) {
                            ArrayList argDefs = (ArrayList) action[5];
                            String[] argValues = new String[argDefs.size()];
                            for (int k = 0; k < argValues.length; k++) {
                                // argDef[3] is arg_name upper-cased at load time, so request keys
                                // must be upper-case to match.
                                String key = ((String[]) argDefs.get(k))[3];
                                String value = (String) this.request.get(key, null);
                                if (value == null) {
                                    // A request value wins; otherwise the default_value column is
                                    // used, already replaced by the load-time date for sysdate or
                                    // by an empty string for $.
                                    value = ((String[]) argDefs.get(k))[6];
                                }
                                // Only an isnull of 1 makes a missing value an error (-900505);
                                // otherwise the argument stays null and is passed as null to
                                // toParameters.
                                if (value == null && ((String[]) argDefs.get(k))[5] != null
                                        && ((String[]) argDefs.get(k))[5].trim().equals("1")) {
                                    throw new JException(-900505, new StringBuffer("动态SQL动态参数{")
                                            .append(key).append("-").append(((String[]) argDefs.get(k))[4])
                                            .append("}没有配置").toString());
                                }
                                argValues[k] = value;
                            }
                            sql = toParameters(sql, argValues, params);
                        }
                        // A placeholder still following ''{ at this point was not filled by
                        // toParameters.
                        String[] sqlParts = StringUtil.toArray(sql, "''{");
                        for (int k = 1; k < sqlParts.length; k++) {
                            try {
                                // If the text before the next } parses as an integer k, the error
                                // reports argument k+1 (''{2} gives 3); a piece with no } or a
                                // non-numeric prefix throws another exception that the catch below
                                // drops.
                                int index = Integer
                                        .parseInt(sqlParts[k].substring(0, sqlParts[k].indexOf("}")));
                                throw new JException(-800018,
                                        new StringBuffer("动态SQL第(").append(index + 1)
                                                .append(")个动态参数没有配置").toString());
                            } catch (Exception e) {
                                if (e instanceof JException) {
                                    throw (JException) e;
                                }
                            }
                        }
                        try {
                            if (type == Final._QUERY_TYPE) {
                                String outSql = this.request.getString("out_sql", "");
                                if (!outSql.equals("")) {
                                    LogUtil.println(sql);
                                }
                                // Closing the previous query's statement and result set first
                                // keeps at most one of each open across the loop.
                                DBConn.close(rs);
                                DBConn.close(st);
                                st = c.prepareStatement(sql);
                                bind((PreparedStatement) st, params);
                                rs = DataAccess.query((PreparedStatement) st, sql);
                                this.response.set(rsName, rs);
                            } else if (type == Final._MODIFY_TYPE) {
                                // Modify and create actions run the same way, as a prepared update
                                // whose row count is ignored.
                                modify(sql, params);
                            } else if (type == Final._CREATE_TYPE) {
                                modify(sql, params);
                            } else {
                                throw new JException(-1,
                                        new StringBuffer("动态服务(").append(serviceCodes[i]).append(")类型非法")
                                                .toString());
                            }
                        } catch (Exception e) {
                            // Every failure in this block, including the illegal-type JException
                            // above, is rethrown as a -1 database error naming the service code,
                            // with the cause attached.
                            throw new JException(-1,
                                    new StringBuffer("调用动态服务(").append(serviceCodes[i]).append(")发生数据库异常")
                                            .toString(), e);
                        }
                    }

                }
            } finally {
                DBConn.close(rs);
                DBConn.close(st);
                // A borrowed connection is not closed, so the caller keeps control of its
                // transaction.
                if (connType != null) {
                    DBConn.close(c);
                }
            }
            return this.response;
        } catch (Throwable thrown) {
            // Checked exceptions such as SQLException or JException pass through unchanged despite
            // the missing throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Puts a ? in place of each quoted literal or bare {k} that takes a configured value, and adds
     * its value to params in the same order: a literal's whole text as a string, and a bare value
     * as a number when it is one. An unconfigured {k} stays, so the check above still reports it.
     */
    private static String toParameters(String sql, String[] argValues, ArrayList params) {
        // Group 1 is the inside of a single-quoted literal; a bare {digits} match leaves group 1
        // null. For example, if getFormatString turns '{0}' into x and {1} into 5, then a='{0}'
        // and b={1} becomes a=? and b=?, with params x (a string) and 5 (a BigDecimal).
        Matcher m = Pattern.compile("'([^']*)'|\\{\\d+\\}").matcher(sql);
        StringBuffer bound = new StringBuffer();
        while (m.find()) {
            String text = m.group(1) != null ? m.group(1) : m.group();
            String value = StringUtil.getFormatString(text, argValues);
            // Text that formatting leaves unchanged is copied through untouched and adds no
            // parameter, so params stay aligned with the ? marks.
            if (!value.equals(text)) {
                m.appendReplacement(bound, "?");
                // A quoted literal is always bound as a string, even if it looks numeric; only a
                // bare value of the form -12 or 3.50 becomes a BigDecimal.
                params.add(m.group(1) == null && value.matches("-?\\d+(\\.\\d+)?") ? (Object) new BigDecimal(value) : value);
            }
        }
        // Copies the SQL after the last match, which appendReplacement does not write.
        m.appendTail(bound);
        return bound.toString();
    }

    private static void bind(PreparedStatement ps, ArrayList params) throws SQLException {
        for (int i = 0; i < params.size(); i++) {
            // JDBC parameter indexes start at 1, so list element i binds to the (i+1)th ?.
            ps.setObject(i + 1, params.get(i));
        }
    }

    private void modify(String sql, ArrayList params) throws SQLException, JException {
        // Each update gets its own statement, which is closed in the finally block even when
        // binding or executeUpdate fails.
        PreparedStatement ps = c.prepareStatement(sql);
        try {
            bind(ps, params);
            ps.executeUpdate();
        } finally {
            DBConn.close(ps);
        }
    }

    /**
     * 调试或者在线状态获取动态服务
     *
     * @throws com.welmedor.framework.exp.JException
     */
    public ArrayList getDynamicAction(String sc) throws JException {
        ArrayList actions = null;
        // When online, a cached list is reused; a missing or empty entry is loaded from the
        // database and stored back in the cache.
        if (SystemInfo.isOnline()) {
            actions = ServiceCache.getSqlAction(sc);
            if (actions == null || actions.size() == 0) {
                actions = SqlAction.getSqlAction(sc, c);
                ServiceCache.setSqlAction(sc, actions);
            } else {
                LogUtil.info(new StringBuffer("load dynamic service from system cache[")
                        .append(sc).append("].").toString());
            }
        } else {
            // Offline, configuration is read again on every call, so edits to the action tables
            // take effect immediately.
            actions = SqlAction.getSqlAction(sc, c);
        }
        return actions;
    }

    /**
     * 获取动态SQL服务信息
     *
     * @param _sc 服务编号
     * @throws JException
     */
    public static ArrayList getSqlAction(String _sc, Connection conn) throws JException {
        ResultSet actionRows = null;
        ResultSet argRows = null;
        Statement actionStmt = null;
        Statement argStmt = null;
        String sql = null;
        try {
            sql = "select seq, action_desc,action_type,rsname,action_sql,compare,auth_level from fm_dyna_action where action_id=?";
            String dbType = null;
            // The database type selects the db_type value (Oracle 1, MySQL 2, SQL Server 3) for
            // rows written for that database.
            if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)) {
                dbType = " and db_type=1";
            } else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL)) {
                dbType = " and db_type=2";
            } else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER)) {
                dbType = " and db_type=3";
            }
            if (dbType != null) {
                actionStmt = conn.prepareStatement(new StringBuffer(sql).append(dbType).append(" order by seq").toString());
                ((PreparedStatement) actionStmt).setString(1, _sc);
                actionRows = DataAccess.query((PreparedStatement) actionStmt, sql);
            }
            // With no type-specific rows, or an unrecognised database type, the query runs again
            // without the db_type filter, so those rows apply to any database.
            if (actionRows == null || !actionRows.isBeforeFirst()) {
                DBConn.close(actionStmt);
                actionStmt = conn.prepareStatement(new StringBuffer(sql).append(" order by seq").toString());
                ((PreparedStatement) actionStmt).setString(1, _sc);
                actionRows = DataAccess.query((PreparedStatement) actionStmt, sql);
            }
            // If even the unfiltered query finds nothing, the service code is unknown and a -1
            // error is thrown.
            if (actionRows.isBeforeFirst()) {
                String argSql = "select action_id,seq,arg_seq,arg_name,arg_data_type,arg_length,arg_desc,isnull,default_value,isasc,asc_field from fm_dyna_action_args where action_id =? and seq=? order by arg_seq";
                // One argument statement is prepared once and rebound with each action's action_id
                // and seq.
                argStmt = conn.prepareStatement(argSql);
                ArrayList actions = null;
                while (actionRows.next()) {
                    String seq = null;
                    seq = actionRows.getString("seq");
                    // Slots: 0 seq, 1 type, 2 sql, 3 desc, 4 rsname, 5 argument list or null, 6
                    // compare, 7 auth_level.
                    Object[] action = new Object[8]; // seq, type, sql, desc
                    // ,rsname
                    action[0] = seq;
                    String action_type = actionRows.getString("action_type");
                    action[1] = action_type;
                    String action_sql = actionRows.getString("action_sql");
                    action[2] = action_sql;
                    action[3] = actionRows.getString("action_desc");
                    action[4] = actionRows.getString("rsname");

                    ((PreparedStatement) argStmt).setString(1, _sc);
                    ((PreparedStatement) argStmt).setString(2, seq);
                    argRows = DataAccess.query((PreparedStatement) argStmt, argSql);
                    ArrayList argDefs = null;
                    while (argRows.next()) {
                        String[] argDef = new String[9];
                        argDef[0] = argRows.getString("arg_seq");// 序号
                        argDef[1] = argRows.getString("arg_data_type");// 数据类型
                        argDef[2] = argRows.getString("arg_length");// 数据长度
                        argDef[3] = argRows.getString("arg_name").toUpperCase();
                        argDef[4] = argRows.getString("arg_desc");// 参数描述
                        argDef[5] = argRows.getString("isnull");// 是否可以为空
                        argDef[6] = argRows.getString("default_value");// 默认值
                        // sysdate is resolved here, so a list held in the cache keeps the time at
                        // which it was loaded.
                        if (argDef[6] != null && argDef[6].equalsIgnoreCase("sysdate")) {
                            argDef[6] = DateUtil.getCurrentDateTime();
                        }
                        if (argDef[6] != null && argDef[6].trim().equals("$")) {
                            argDef[6] = "";
                        }
                        argDef[7] = argRows.getString("isasc");
                        argDef[8] = argRows.getString("asc_field");
                        if (argDefs == null) {
                            argDefs = new ArrayList();
                        }
                        argDefs.add(argDef);
                    }
                    // action[5] stays null when there are no argument rows; execute checks this to
                    // skip substitution.
                    if (argDefs != null) {
                        action[5] = argDefs;
                    }
                    action[6] = actionRows.getString("compare");
                    action[7] = actionRows.getString("auth_level");
                    if (actions == null) {
                        actions = new ArrayList();
                    }
                    actions.add(action);
                }
                // Rows were known to exist, so the list is non-null and holds at least one action.
                return actions;
            } else {
                throw new JException(-1, new StringBuffer("没有指定服务(服务编号:").append(_sc).append(")").toString());
            }
        } catch (SQLException e) {
            // SQLExceptions become -900007 errors naming the service code; the statements and
            // result sets are still closed in the finally block.
            throw new JException(-900007, new StringBuffer("根据动态Action(").append(_sc).append(")获取Action属性时发生异常").toString(), e);
        } finally {
            DBConn.close(actionRows);
            DBConn.close(argRows);
            DBConn.close(actionStmt);
            DBConn.close(argStmt);
        }
    }

    /**
     * 按照auth-level标记过滤该用户可用CASE
     */
    private ArrayList filterByAuthLevel(IVO request, ArrayList cases) {
        // A request without auth-level is treated as level 0.
        int authLevel = Integer.parseInt((String) request.get("auth-level", "0"));
        ArrayList to = new ArrayList();
        HashMap flag = new HashMap();
        HashMap equalsLevel = new HashMap();
        // Keyed by seq, this map keeps at most one action per seq; replacing a value keeps that
        // seq at the position of its first selection.
        HashMap target = new LinkedHashMap();
        if (cases != null) {
            for (int i = 0; i < cases.size(); i++) {
                Object[] action = (Object[]) cases.get(i);
                int compare = Integer.parseInt((String) action[6]);
                int auth = Integer.parseInt((String) action[7]);
                String id = (String) action[0];
                // An exact match always takes the seq and marks it 3, so later compare 2 or 3 rows
                // for that seq are skipped.
                if (compare == 1) { // =
                    if (authLevel == auth) {
                        target.put(id, action);
                        flag.put(id, "3");
                    }
                } else if (compare == 2) { // >
                    // Compare 2 keeps the row when the caller's level is below auth. Among several
                    // such rows for one seq, a smaller auth replaces the chosen one: at level 1,
                    // auth 5 is chosen, then auth 3 replaces it.
                    if (authLevel < auth) {
                        if (flag.get(id) == null) {
                            target.put(id, action);
                        } else {
                            if (flag.get(id).toString().equalsIgnoreCase("3")) {
                                continue;
                            }
                            int equalLevel = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 2 && (auth < equalLevel) && (authLevel < auth)) {
                                target.put(id, action);
                            }
                        }
                        flag.put(id, "2");
                    }
                } else if (compare == 3) { // <
                    // Compare 3 mirrors compare 2: the caller's level must exceed auth, and a
                    // larger auth replaces a smaller one already chosen.
                    if (authLevel > auth) {
                        if (flag.get(id) == null) {
                            target.put(id, action);
                        } else {
                            if (flag.get(id).toString().equalsIgnoreCase("3")) {
                                continue;
                            }
                            int equalLevel = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 1 && (auth > equalLevel) && (authLevel > auth)) {
                                target.put(id, action);
                            }
                        }
                        flag.put(id, "1");
                    }
                } else if (compare == 4) { // <=
                    // An existing flag of 3 fails the check against 2, so an exact match is not
                    // replaced here, but the flag is still set to 2.
                    if (authLevel <= auth) {
                        if (flag.get(id) == null) {
                            target.put(id, action);
                        } else {
                            int equalLevel = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 2 && (auth < equalLevel) && (authLevel <= auth)) {
                                target.put(id, action);
                            }
                        }
                        flag.put(id, "2");
                    }
                } else if (compare == 5) { // >=
                    if (authLevel >= auth) {
                        if (flag.get(id) == null) {
                            target.put(id, action);
                        } else {
                            int equalLevel = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 1 && (auth > equalLevel) && (authLevel >= auth)) {
                                target.put(id, action);
                            }
                        }
                        flag.put(id, "1");
                    }
                }
                // Records the auth of the action now chosen for this seq, which later rows for
                // that seq are compared against.
                if (target.get(id) == action) {
                    equalsLevel.put(id, String.valueOf(auth));
                }
            }
        }

        // If nothing matched, every row with auth 0 or compare 0 is kept, with a later row
        // replacing an earlier one that has the same seq.
        if (target.size() == 0 && cases != null) {
            for (int i = 0; i < cases.size(); i++) {
                Object[] action = (Object[]) cases.get(i);
                int compare = Integer.parseInt((String) action[6]);
                int auth = Integer.parseInt((String) action[7]);
                String id = (String) action[0];
                if (auth == 0 || compare == 0) {
                    target.put(id, action);
                }
            }
        }
        flag.clear();
        equalsLevel.clear();
        // The result lists one action per seq, in order of first selection.
        to.addAll(target.values());
        return to;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

}
