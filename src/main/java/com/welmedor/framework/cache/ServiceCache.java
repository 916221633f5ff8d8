/*
 * Memoizes, in static maps, service-id-to-class-name entries, SQL action lists, loaded classes and
 * reflected methods. Unlike DataCache, keys are used as given, so lookups are case-sensitive.
 * getServiceClass and getServiceClassMethod fill their maps on a miss, while the other maps change
 * only through the setters. Every method is synchronized on the class.
 */
package com.welmedor.framework.cache;

import com.welmedor.utility.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务调用缓存类<br>
 * 缓存sql执行脚本、服务名称、服务类和服务方法
 */
public class ServiceCache {

    private static HashMap serviceNames = new HashMap();

    private static HashMap serviceClasses = new HashMap();

    private static HashMap serviceMethods = new HashMap();

    private static HashMap sqlActions = new HashMap();

    /**
     * 获得sql执行脚本
     * 
     * @param action
     *            执行命令
     * @return ArrayList 返回对象
     */
    public static synchronized ArrayList getSqlAction(String action) {
        // Returns null for an action never set, and also for one set to null.
        return sqlActions.containsKey(action) ? (ArrayList) sqlActions.get(action) : null;
    }

    public static synchronized void setSqlAction(String action, ArrayList os) {
        sqlActions.put(action, os);
    }

    /**
     * 获得服务名称(class id)
     * 
     * @return String
     */
    public static synchronized String getService(String serviceId) {
        return serviceNames.containsKey(serviceId) ? (String) serviceNames.get(serviceId) : null;
    }

    /**
     * 放入服务名称(class id)
     * 
     * @param serviceId
     * @param className
     */
    public static synchronized void setService(String serviceId, String className) {
        serviceNames.put(serviceId, className);
    }

    /**
     * 获得对象服务类
     * 
     * @param serviceName
     *            服务名称
     * @return Class 返回服务类
     */
    public static synchronized Class getServiceClass(String serviceName) {
        Class object = (Class) serviceClasses.get(serviceName);
        if (object == null) {
            try {
                // On a miss the class is loaded by its fully qualified name and stored; if loading
                // fails the error is logged, null is returned and nothing is cached, so the next
                // call tries again.
                object = Class.forName(serviceName);
                serviceClasses.put(serviceName, object);
            } catch (Exception e) {
                LogUtil.error(e.toString());
            }
        }else{
        	LogUtil.info("load service class from cache["+serviceName+"].");
        }
        return object;
    }

    /**
     * 
     * 放入服务类
     * 
     * @param serviceName
     * @param clazz
     */
    public static synchronized void setServiceClass(String serviceName, Class clazz) {
        serviceClasses.put(serviceName, clazz);
    }

    /**
     * 调用服务类方法缓存
     * 
     * @param object
     *            服务类
     * @param serviceName
     *            服务名称
     * @return Method 服务方法
     */
    public static synchronized Method getServiceClassMethod(Object object, String serviceName) {
        // Methods are cached by method name alone, so once a name is stored, later calls return
        // that Method whatever object is passed.
        Method oSrv = (Method) serviceMethods.get(serviceName);
        Method[] oClassMethod;
        String[] oClassMethodName = new String[1];

        if (oSrv == null) {
            // 加入方法对象
            try {
                // Takes the first public method, inherited ones included, whose name matches,
                // without checking parameter types; with no match null is returned and nothing is
                // cached.
                oClassMethod = object.getClass().getMethods();
                for (int i = 0; i < oClassMethod.length; i++) {
                    if (oClassMethod[i].getName().equals(serviceName)) {
                        oClassMethodName[0] = serviceName;
                        oSrv = oClassMethod[i];
                        // 放入缓存
                        serviceMethods.put(serviceName, oSrv);
                        break;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            }
        }else{
        	LogUtil.info("use system cache class method["+serviceName+"].");
        }
        return oSrv;
    }
}
