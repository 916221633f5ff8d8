/*
 * Keeps a shared progress value per service key; both methods are synchronized on the class, so
 * the static map is used by one thread at a time.
 */
package com.welmedor.framework.engine;

import java.util.HashMap;

public class ServicePersent {
    /**
     * 记录每个service执行完后提交的值
     */
    private static HashMap persents;
    
    static{
        
        persents = new HashMap();
    }
    
    /**
     * 存放执行进度
     * @param key 服务标识
     * @param persent 执行的进度
     */
    public static synchronized void setServicePersent(String key,int persent){
        
        persents.put(key,String.valueOf(persent));
    }
    
    /**
     * 获取执行进度，进度为100时移除记录
     * @param key 服务标识
     * @return int
     */
    public static synchronized int getServicePersent(String key){
        
        int result = -1;
        if(persents.containsKey(key)){
            
            result = Integer.parseInt(persents.get(key).toString());
        }
        // Reading 100 removes the entry, so set(k,100) followed by two gets returns 100, then -1.
        if(result == 100){
            persents.remove(key);
        }
        return result;
    }
}
