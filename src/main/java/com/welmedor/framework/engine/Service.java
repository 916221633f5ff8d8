/*
 * Base class for services invoked by name. execute stores the request, seeds the reply from it,
 * takes the request's connection into oConn, then reflectively calls the subclass method named by
 * ivo.sService. Extra connections opened through getConnection(srcname) are tracked in a list;
 * they are committed together after success, rolled back on failure and closed in finally. The
 * request connection is left to the caller. When the request's "monitor" parameter is 1, progress
 * 0 and 100 is published through ServicePersent.
 */
package com.welmedor.framework.engine;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * 在Service类中，自获取的连接需在整个方法运行完成后才由Service类来释放
 */

public abstract class Service implements IService
{

	// 下面是系统定义的通用属性
	protected String sSql;

	/**
	 * The request of the current call, set by execute.
	 */
	protected IVO ivo;

	/**
	 * The reply returned on success; it starts as a copy of the request.
	 */
	protected OVO ovo;

	/**
	 * The request's connection, which this class never commits or closes.
	 */
	protected Connection oConn;

	/**
	 * Subclasses may park a statement and result set in these two fields; execute closes both in
	 * finally.
	 */
	protected Statement oStatement;

	protected ResultSet oResultSet;

	private String serviceName = null;
	
	/**
	 * Connections opened through getConnection; the list is created on first use.
	 */
	private ArrayList connections = null;

	public Service()
	{
	}

	/**
	 * 清空所有对象
	 */
	public void destroy()
	{
		// Tracked connections are only dropped from the list here, not closed; execute's finally
		// already closes them.
		sSql = "";
		ivo = null;
		ovo = null;
		if(connections!=null) connections.clear();
		connections = null;
	}
	
	public OVO execute(IVO ivo)
	{
		OVO v = null;
		this.ovo = new OVO();
		ovo.copy(ivo);
		this.ivo = ivo;
		serviceName = this.ivo.sService;
		// A non-numeric value makes parseInt throw before the try, so none of the handlers below
		// run.
		int monitor = Integer.parseInt(this.ivo.getString("monitor", "0"));
		
		if(monitor==1) {
			setServicePersent(0);
		}
		
		oConn = this.ivo.getConnection();
		try {
			execMethod(this, serviceName);
			if(connections!=null) {
				// Commits run in list order. If one fails partway through, earlier commits stand,
				// and the Throwable branch then rolls back every connection.
				for(int i=0;i<connections.size();i++) {
					Connection conn = (Connection)connections.get(i);
					conn.commit();
				}
			}
			v = ovo;
		} catch(JException e) {
			try {
				if(connections!=null) {
					for(int i=0;i<connections.size();i++) {
						Connection conn = (Connection)connections.get(i);
						try {
							conn.rollback();
						} catch(Exception ee) {
							ee.printStackTrace();
						}
					}
				}
			} catch(Exception ee) {
				ee.printStackTrace();
			}
			// A JException passes through unchanged after the rollback.
			throw e;
		} catch(Throwable e) {
			try {
				if(connections!=null) {
					for(int i=0;i<connections.size();i++) {
						Connection conn = (Connection)connections.get(i);
						try {
							conn.rollback();
						} catch(Exception ee) {
							ee.printStackTrace();
						}
					}
				}
			} catch(Exception ee) {
				ee.printStackTrace();
			}
			// Any other failure is wrapped as code -1, naming the class and the service.
			throw new JException(-1, "类(" + this.getClass().getName() + ")在调用服务(" + this.ivo.sService + ")出现异常", e);
		} finally {
				DBConn.close(oResultSet);
				DBConn.close(oStatement);
				if(connections!=null) {
					try {
						for(int i=0;i<connections.size();i++) {
							// This local oConn shadows the field, so only the tracked connections
							// are closed, never the request connection.
							Connection oConn = (Connection)connections.get(i);
							if (oConn != null) {
								try {
									oConn.close();
								} catch(Exception ee) {
									ee.printStackTrace();
								}
							}
						}
					} catch(Exception ee) {
						// A JException thrown from this finally replaces any exception already in
						// flight.
						throw new JException(-1, "关闭服务自获取链接发生异常！",ee);
					}
				}
				if(monitor==1) {
					setServicePersent(100);
				}
		}
		return v;
	}

	/**
	 * Offline, this takes the first public method with a matching name, whatever its parameters.
	 * Online, it asks ServiceCache for the method.
	 */
	protected void execMethod(Object obj, String methodName) throws JException
	{
		Method classMethod = null;
		try
		{
			if(!SystemInfo.isOnline())
			{
				Method methods[] = obj.getClass().getMethods();
				for(int i = 0; i < methods.length; i++)
					if(methods[i].getName().equals(methodName))
					{
						classMethod = methods[i];
						break;
					}

			} else
			{
				classMethod = ServiceCache.getServiceClassMethod(obj, methodName);
			}
			if(classMethod == null)
				throw new JException(-1, (new StringBuffer("系统不能获取(")).append(methodName).append(")方法！").toString());
			// The String array becomes the argument list, so the target is called with one String
			// argument, its own name. Example: service "saveX" runs as saveX("saveX").
			classMethod.invoke(obj, new String[] {
				methodName
			});
		}
		catch(IllegalAccessException e)
		{
			throw new JException(-11, (new StringBuffer("在动态调用(")).append(methodName).append(")方法时出现异常").toString(), e);
		}
		catch(InvocationTargetException e)
		{
			// The original exception is unwrapped. A JException is rethrown as is, a SQLException
			// becomes code -1 and anything else becomes code -12. Access errors above use code
			// -11.
			if(e.getTargetException() instanceof JException) {
				throw (JException)e.getTargetException();
			}
			else
				if(e.getTargetException() instanceof SQLException) {
					throw new JException(-1, "类(" + getClass().getName() + ")在调用方法(" + methodName + ")时出现SQL异常",
							(SQLException)e.getTargetException());
				}
				else {
					throw new JException(-12, (new StringBuffer("在动态调用(")).append(methodName).append(")方法时出现异常").toString(), e.getCause());
				}
		}
	}

	/**
	 * The connection has auto-commit off and is registered before it is returned, so execute
	 * commits, rolls back and closes it.
	 */
	protected Connection getConnection(String srcname) throws JException, SQLException {
		Connection conn = DBConn.getConnection(srcname);
		conn.setAutoCommit(false);
		if(connections==null) {
			connections = new ArrayList();
		}
		connections.add(conn);
		
		return conn;
	}
	
	/**
	 * This uses serviceName set by execute, so a call before execute passes null.
	 */
	public void setServicePersent(int persent) {
		ServicePersent.setServicePersent(serviceName, persent);
	}
}
