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

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 动态SQL Action动作服务类
 */

public class SqlAction {
    private IVO request;
    private Connection c;
    private OVO response;// 响应信息

    public SqlAction() {
        super();
    }

    public OVO execute(IVO in) {
        try {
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
                String[] sa = StringUtil.toArray(request.sService, Final._FIELD_SEPARATOR);
                for (int i = 0; i < sa.length; i++) {
                    ArrayList al = this.getDynamicAction(sa[i]);
                    al = this.filterByAuthLevel(request, al);
                    for (int j = 0; j < al.size(); j++) {
                        Object[] oa = (Object[]) al.get(j);// seq, type, sql, desc
                        // ,rsname
                        if (oa == null) {
                            throw new JException(-1, new StringBuffer("没有找到动态服务(").append(sa[i]).append(")对应的配置信息").toString());
                        }
                        String seq = (String) oa[0];// 数据序号
                        int type = Integer.parseInt((String) oa[1]);
                        String sql = (String) oa[2];// SQL语句
                        String desc = (String) oa[3];// 描述
                        String rsName = (String) oa[4];// 返回的命名编号
                        // 如果是动态SQL语句
                        if (oa[5] != null) {
                            ArrayList com = (ArrayList) oa[5];
                            String[] oa2 = new String[com.size()];
                            for (int k = 0; k < oa2.length; k++) {
                                String key = ((String[]) com.get(k))[3];
                                String value = (String) this.request.get(key, null);
                                if (value == null) {
                                    value = ((String[]) com.get(k))[6];
                                }
                                if (value == null && ((String[]) com.get(k))[5] != null
                                        && ((String[]) com.get(k))[5].trim().equals("1")) {
                                    throw new JException(-900505, new StringBuffer("动态SQL动态参数{")
                                            .append(key).append("-").append(((String[]) com.get(k))[4])
                                            .append("}没有配置").toString());
                                }
                                oa2[k] = value;
                            }
                            sql = StringUtil.getFormatString(sql, oa2);
                        }
                        String[] sb = StringUtil.toArray(sql, "''{");
                        for (int k = 1; k < sb.length; k++) {
                            try {
                                int index = Integer
                                        .parseInt(sb[k].substring(0, sb[k].indexOf("}")));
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
                                DBConn.close(rs);
                                DBConn.close(st);
                                st = DBConn.createStatement(c);
                                rs = DataAccess.query(sql, st);
                                this.response.set(rsName, rs);
                            } else if (type == Final._MODIFY_TYPE) {
                                DataAccess.modify(sql, c);
                            } else if (type == Final._CREATE_TYPE) {
                                DataAccess.modify(sql, c);
                            } else {
                                throw new JException(-1,
                                        new StringBuffer("动态服务(").append(sa[i]).append(")类型非法")
                                                .toString());
                            }
                        } catch (Exception e) {
                            throw new JException(-1,
                                    new StringBuffer("调用动态服务(").append(sa[i]).append(")发生数据库异常")
                                            .toString(), e);
                        }
                    }

                }
            } finally {
                DBConn.close(rs);
                DBConn.close(st);
                if (connType != null) {
                    DBConn.close(c);
                }
            }
            return this.response;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 调试或者在线状态获取动态服务
     *
     * @throws com.welmedor.framework.exp.JException
     */
    public ArrayList getDynamicAction(String sc) throws JException {
        ArrayList al = null;
        if (SystemInfo.isOnline()) {
            al = ServiceCache.getSqlAction(sc);
            if (al == null || al.size() == 0) {
                al = SqlAction.getSqlAction(sc, c);
                ServiceCache.setSqlAction(sc, al);
            } else {
                LogUtil.info(new StringBuffer("load dynamic service from system cache[")
                        .append(sc).append("].").toString());
            }
        } else {
            al = SqlAction.getSqlAction(sc, c);
        }
        return al;
    }

    /**
     * 获取动态SQL服务信息
     *
     * @param _sc 服务编号
     * @throws JException
     */
    public static ArrayList getSqlAction(String _sc, Connection conn) throws JException {
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        Statement st1 = null;
        Statement st2 = null;
        String sql = null;
        try {
            sql = new StringBuffer("select seq, action_desc,action_type,rsname,action_sql,compare,auth_level from fm_dyna_action where action_id='").append(_sc).append("'").toString();
            st1 = DBConn.createStatement(conn);
            String dbType = null;
            if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_ORACLE)) {
                dbType = " and db_type=1";
            } else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_MYSQL)) {
                dbType = " and db_type=2";
            } else if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLSERVER)) {
                dbType = " and db_type=3";
            }
            if (dbType != null) {
                rs1 = DataAccess.query(new StringBuffer(sql).append(dbType).append(" order by seq").toString(), st1);
            }
            if (rs1 == null || !rs1.isBeforeFirst()) {
                rs1 = DataAccess.query(new StringBuffer(sql).append(" order by seq").toString(), st1);
            }
            if (rs1.isBeforeFirst()) {
                st2 = DBConn.createStatement(conn);
                ArrayList al = null;
                while (rs1.next()) {
                    String seq = null;
                    seq = rs1.getString("seq");
                    Object[] oa = new Object[8]; // seq, type, sql, desc
                    // ,rsname
                    oa[0] = seq;
                    String action_type = rs1.getString("action_type");
                    oa[1] = action_type;
                    String action_sql = rs1.getString("action_sql");
                    oa[2] = action_sql;
                    oa[3] = rs1.getString("action_desc");
                    oa[4] = rs1.getString("rsname");

                    sql = new StringBuffer("select action_id,seq,arg_seq,arg_name,arg_data_type,arg_length,arg_desc,isnull,default_value,isasc,asc_field from fm_dyna_action_args where action_id ='").append(_sc).append("' and seq=").append(seq).append(" order by arg_seq").toString();
                    rs2 = DataAccess.query(sql, st2);
                    ArrayList ac = null;
                    while (rs2.next()) {
                        String[] sa = new String[9];
                        sa[0] = rs2.getString("arg_seq");// 序号
                        sa[1] = rs2.getString("arg_data_type");// 数据类型
                        sa[2] = rs2.getString("arg_length");// 数据长度
                        sa[3] = rs2.getString("arg_name").toUpperCase();
                        sa[4] = rs2.getString("arg_desc");// 参数描述
                        sa[5] = rs2.getString("isnull");// 是否可以为空
                        sa[6] = rs2.getString("default_value");// 默认值
                        if (sa[6] != null && sa[6].equalsIgnoreCase("sysdate")) {
                            sa[6] = DateUtil.getCurrentDateTime();
                        }
                        if (sa[6] != null && sa[6].trim().equals("$")) {
                            sa[6] = "";
                        }
                        sa[7] = rs2.getString("isasc");
                        sa[8] = rs2.getString("asc_field");
                        if (ac == null) {
                            ac = new ArrayList();
                        }
                        ac.add(sa);
                    }
                    if (ac != null) {
                        oa[5] = ac;
                    }
                    oa[6] = rs1.getString("compare");
                    oa[7] = rs1.getString("auth_level");
                    if (al == null) {
                        al = new ArrayList();
                    }
                    al.add(oa);
                }
                return al;
            } else {
                throw new JException(-1, new StringBuffer("没有指定服务(服务编号:").append(_sc).append(")").toString());
            }
        } catch (SQLException e) {
            throw new JException(-900007, new StringBuffer("根据动态Action(").append(_sc).append(")获取Action属性时发生异常").toString(), e);
        } finally {
            DBConn.close(rs1);
            DBConn.close(rs2);
            DBConn.close(st1);
            DBConn.close(st2);
        }
    }

    /**
     * 按照auth-level标记过滤该用户可用CASE
     */
    private ArrayList filterByAuthLevel(IVO request, ArrayList cases) {
        int authLevel = Integer.parseInt((String) request.get("auth-level", "0"));
        ArrayList to = new ArrayList();
        HashMap flag = new HashMap();
        HashMap equalsLevel = new HashMap();
        HashMap target = new LinkedHashMap();
        if (cases != null) {
            for (int i = 0; i < cases.size(); i++) {
                Object[] oa = (Object[]) cases.get(i);
                int compare = Integer.parseInt((String) oa[6]);
                int auth = Integer.parseInt((String) oa[7]);
                String id = (String) oa[0];
                if (compare == 1) { // =
                    if (authLevel == auth) {
                        target.put(id, oa);
                        flag.put(id, "3");
                    }
                } else if (compare == 2) { // >
                    if (authLevel < auth) {
                        if (flag.get(id) == null) {
                            target.put(id, oa);
                        } else {
                            if (flag.get(id).toString().equalsIgnoreCase("3")) {
                                continue;
                            }
                            int tal = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 2 && (auth < tal) && (authLevel < auth)) {
                                target.put(id, oa);
                            }
                        }
                        flag.put(id, "2");
                    }
                } else if (compare == 3) { // <
                    if (authLevel > auth) {
                        if (flag.get(id) == null) {
                            target.put(id, oa);
                        } else {
                            if (flag.get(id).toString().equalsIgnoreCase("3")) {
                                continue;
                            }
                            int tal = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 1 && (auth > tal) && (authLevel > auth)) {
                                target.put(id, oa);
                            }
                        }
                        flag.put(id, "1");
                    }
                } else if (compare == 4) { // <=
                    if (authLevel <= auth) {
                        if (flag.get(id) == null) {
                            target.put(id, oa);
                        } else {
                            int tal = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 2 && (auth < tal) && (authLevel <= auth)) {
                                target.put(id, oa);
                            }
                        }
                        flag.put(id, "2");
                    }
                } else if (compare == 5) { // >=
                    if (authLevel >= auth) {
                        if (flag.get(id) == null) {
                            target.put(id, oa);
                        } else {
                            int tal = Integer.parseInt((String) equalsLevel.get(id));
                            if (Integer.parseInt((String) flag.get(id)) == 1 && (auth > tal) && (authLevel >= auth)) {
                                target.put(id, oa);
                            }
                        }
                        flag.put(id, "1");
                    }
                }
                if (target.get(id) == oa) {
                    equalsLevel.put(id, String.valueOf(auth));
                }
            }
        }

        if (target.size() == 0 && cases != null) {
            for (int i = 0; i < cases.size(); i++) {
                Object[] oa = (Object[]) cases.get(i);
                int compare = Integer.parseInt((String) oa[6]);
                int auth = Integer.parseInt((String) oa[7]);
                String id = (String) oa[0];
                if (auth == 0 || compare == 0) {
                    target.put(id, oa);
                }
            }
        }
        flag.clear();
        equalsLevel.clear();
        to.addAll(target.values());
        return to;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
