package com.app.client.exchange.support.cache;

import com.app.data.exchange.ExchangeLog;
import com.app.data.exchange.ExchangeResponse;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.FileUtil;
import com.welmedor.utility.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 * Uoo对象缓存机制
 *
 */
public class UooCache {
	/**
	 * Must be set through setCacheDir before any load or save; until then file paths begin with
	 * the text "null".
	 */
	private static String cacheDir = null;
	//缓存时间戳
	private static String timestampKey = "SERVICE_UOO_TIMESTAMP";

	//存放于缓存赋值参数中的缓存数据存放服务号名称
	private static String serviceNameKey = "CACHE_SERVICE_NAME";

	//判断此接口是否需要缓存的标志。不存在则不缓存，否则，进行对应服务内容缓存
	private static String needCachedKey = "UOO_NEED_CACHED";

	//缓存的有效时间（按小时计算）
	private static String expiredHoursKey = "UOO_EXPIRED_HOURS";

	//缓存文件的后缀名称
	private static String cacheSuffix = ".cache";

	//持久缓存的日期时间戳
	private static String datetimeKey = "UOO_CACHE_DATETIME";

	/**
	 * 加载缓存数据
	 * 此方法会根据赋值参数ivo中的配置参数，获得对应的缓存数据
	 *
	 * @param ivo 赋值参数
	 * @return OVO 从缓存文件中载入的缓存数据
	 */
	public static OVO loadCache(IVO ivo) {
		//取得服务号
		String serviceName = ivo.sService;

		//如果赋值参数对象中定义了缓存服务号名称，以下语句获得该名称
		if (ivo.exist(serviceNameKey)) {
			try {
				// Overrides sService so the cache file name can differ from the service called. If
				// this throws JException, the default service name is kept.
				serviceName = ivo.getString(serviceNameKey);
			} catch (JException e) {
				e.printStackTrace();
			}
		}

		//缓存时长
		int hours = -1;

		//如果定义了缓存时长，则进行判断
		if (ivo.exist(expiredHoursKey)) {
			try {
				// Hours stays -1, meaning no expiry check, when the key is absent or getString
				// throws JException.
				hours = Integer.parseInt(ivo.getString(expiredHoursKey));
			} catch (JException e) {
				e.printStackTrace();
			}
		}

		return loadCacheForService(serviceName, hours);
	}

	/**
	 * 根据某一个服务的名字，载入缓存文件
	 *
	 * @param serviceName 服务号名称
	 * @param hours 缓存有效小时数，为-1时不检查是否过期
	 * @return OVO 一个新的OVO，如果载入不成功或已过期，则为空
	 */
	public static OVO loadCacheForService(String serviceName, int hours) {
		ExchangeResponse ovo = null;

		//统一使用_来作为服务名和缓存文件名的转换
		serviceName = StringUtil.replace(serviceName, "/", "_");

		//缓存文件名称为：服务号 + cacheSuffix
		String fileName = cacheDir + File.separator + serviceName + cacheSuffix;

		try {
			File cacheFile = new File(fileName);

			if (cacheFile.exists()) {
				//从本地缓存文件中获得对象
				FileInputStream fin = new FileInputStream(cacheFile);
				Object cacheObj;
				try {
					ObjectInputStream ooin = new ObjectInputStream(new BufferedInputStream(fin));

					cacheObj = ooin.readObject();
					ooin.close();
				} finally {
					fin.close();
				}

				//如果不是Row类型，类型转换异常在下方捕获，视为读取失败
				Row row = (Row) cacheObj;
				ovo = new ExchangeResponse();
				ovo.oForm = row;

				//检测是否过期
				if (hours != -1 && ovo.exist(timestampKey)) {
					long ts = Long.parseLong(ovo.getString(timestampKey));
					// Age is counted in whole hours by integer division. With hours = 2, an age of
					// 2h59m gives 2 - 2 = 0 and stays valid; it expires only once 3 full hours
					// have passed.
					long nowTs = new Date().getTime();

					//保存的缓存时间大于配置时间
					if ((nowTs - ts) / (1000 * 60 * 60) - hours > 0) {
						//删除缓存文件
						cacheFile.delete();
						// The expired file is removed, so the next load sees a missing file and
						// also returns null.
						ovo = null;
					}
				}
			} else {
				ExchangeLog.log("\u7f13\u5b58\u6587\u4ef6\u4e0d\u5b58\u5728\uff1a" + fileName);
				ovo = null;
			}
		} catch (Exception e) {
			// An exception raised before the response is built leaves ovo null. If the timestamp
			// fails to parse, the already loaded data is still returned.
			ExchangeLog.log("\u8bfb\u7f13\u5b58\u6570\u636e\u5931\u8d25(" + serviceName + "," + fileName + ")\uff01");
			e.printStackTrace();
		}

		//如果不成功，返回空
		return ovo;
	}

	/**
	 * 针对某默认缓存位置，进行数据缓存保存
	 * 是否缓存由 needCachedKey 配置项决定
	 *
	 * @param ivo      赋值对象，取其中 needCachedKey 和 serviceNameKey 的配置值
	 * @param reply    待写入缓存文件中的数据内容
	 */
	public static void saveCache(IVO ivo, OVO reply) {
		ExchangeLog.log("\u8fdb\u5165\u7f13\u5b58\u5904\u7406\u6a21\u5757\uff01");

		//判断缓存参数和是否进行缓存
		//如果不需要进行缓存，则立即返回
		if (!ivo.exist(needCachedKey)) {
			// Only the key's presence turns caching on; its value is never read.
			ExchangeLog.log("\u4e0d\u9700\u8981\u7f13\u5b58\uff0c\u653e\u5f03\u7f13\u5b58\uff01");
			return;
		}

		//此处，假定默认缓存服务号
		String serviceName = ivo.sService;

		// With a null reply nothing is written and any existing cache file is left as it is.
		ExchangeLog.log("uoi=" + (reply != null ? reply.oForm : null));

		//如果定义了reply，则在reply上添加一些必要的时间戳信息作为标识
		if (reply != null) {
			try {
				// The timestamp is written into the caller's reply before serializing, so it stays
				// on reply even if the write then fails. loadCacheForService reads it to check age.
				reply.set(timestampKey, new Date().getTime());

				//如果赋值参数对象中定义了缓存服务号名称，则调用之
				if (ivo.exist(serviceNameKey)) {
					// The name must match the one loadCache resolves, so both apply the same "/"
					// to "_" mapping.
					serviceName = ivo.getString(serviceNameKey);
					ExchangeLog.log("\u914d\u7f6e\u670d\u52a1\u53f7\uff1a" + serviceName);
				}

				//给缓存数据加一个更新日期时间，用来判断缓存数据的新旧程度
				reply.set(datetimeKey, DateUtil.getCurrentDateTime());

				//保证缓存文件夹目录是存在的，如果不是，则创建
				FileUtil.mkdir(cacheDir);

				//统一使用_来作为服务名和缓存文件名的转换
				serviceName = StringUtil.replace(serviceName, "/", "_");

				//文件名
				String fileName = cacheDir + File.separator + serviceName + cacheSuffix;

				//实际写硬盘的文件
				File cacheFile = new File(fileName);

				//文件流
				FileOutputStream fout = new FileOutputStream(cacheFile);
				try {
					ObjectOutputStream oout = new ObjectOutputStream(new BufferedOutputStream(fout));

					// Only oForm is persisted, and loadCacheForService casts the file contents back to
					// Row.
					oout.writeObject(reply.oForm);
					oout.flush();
					fout.close();
					oout.close();
				} finally {
					fout.close();
				}

				ExchangeLog.log("\u5199\u7f13\u5b58\u6587\u4ef6\u6210\u529f\uff1a" + fileName);
			} catch (Exception e) {
				ExchangeLog.log("\u5199\u7f13\u5b58\u6570\u636e\u5931\u8d25(" + serviceName + ")\uff01");
				e.printStackTrace();
			}
		}


	}

	/**
	 * 设置系统的缓存路径
	 *
	 * @param dir 缓存目录路径
	 */
	public static void setCacheDir(String dir) {
		// Static and shared by every caller; the value is not checked.
		cacheDir = dir;
	}
}
