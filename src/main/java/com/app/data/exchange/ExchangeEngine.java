/*
 * Routes each ExchangeRequest to one exchange mode (remote JSON, remote XML, remote through a
 * pluggable RemoteParser, a local engine call, or a custom ConfigItem engine) and wraps the
 * outcome in an ExchangeResponse. executeWithContext must run first. It reads the config asset
 * once under syncLock and sets the static mode flags, proxy URL and encoding. execute and
 * executeWithProxy later read these to fill a CacheRecord. The three remote modes fall back to
 * UooCache when offline, and after a network call they save the request and response to the cache
 * on a background thread. All state is static and shared by every caller, including lastRequest
 * and lastResponse.
 */
package com.app.data.exchange;

import android.content.Context;

import com.app.client.exchange.support.cache.UooCache;
import com.app.client.exchange.model.CacheRecord;
import com.app.client.exchange.model.ProxyType;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.init.SystemInit;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.license.Threed;
import com.welmedor.framework.vo.GSon;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.VOConvert;
import com.welmedor.utility.FileUtil;
import com.welmedor.utility.NetUtil;
import com.welmedor.utility.StringUtil;
import com.welmedor.utility.XmlUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 交换引擎
 */
public class ExchangeEngine {
  /**
   * 远程交换方式下，用于生成请求报文和解析返回报文的解析类。
   */
  public static RemoteParser remoteParser = null;

  /**
   * 指定的引擎
   */
  public static ConfigItem proxyEngine = null;

  /**
   * 系统是否已初始化
   **/
  private static volatile boolean systemInitialized = false;

  /** 远程JSON交换．**/
  private static boolean remoteJsonMode = false;

  /** 远程XML交换．**/
  private static boolean remoteXmlMode = false;

  /** 远程交换，使用配置的解析类．**/
  private static boolean remoteMode = false;

  /** 本地完成数据处理，与上面的远程交换模式对立，并且是互斥的。**/
  private static boolean localMode = false;

  /**
   * 完全通过调用引擎来进行对接的方式。
   **/
  private static boolean engineProxyMode = false;

  /**
   * 代理的地址，在配置文件中进行设置。
   */
  private static String proxyUrl = null;

  /**
   * 默认的远程数据交换平台的编码方式．
   */
  private static String proxyEncoding = "gbk";

  /** 默认的ＸＭＬ的编码方式　**/
  public static String xmlEncoding = "gbk";

  /** 配置文件名称 */
  private static String configFileName = "EXCHANGE_CONFIG.xml";

  /** 同步锁 */
  private static Object syncLock = new Object();

  /** 最后的请求信息的报文，用于调试，日志等．**/
  public static String lastRequest = null;

  /**
   * 最后返回的服务端数据报文，用于调试，日志等．
   */
  public static String lastResponse = null;

  /** 打印输出，在调试交换的过程中．**/
  private static boolean debugEnabled = false;

  /** 是否对请求报文进行两次ＵＲＬ编码（REMOTEXML 和 REMOTE 方式）．**/
  public static boolean urlEncodeEnabled = false;

  /**
   * 执行请求。请求中指定了代理对象时使用该对象，否则按系统配置的交换方式执行。
   * 
   * @param ixRequest
   * @return 交换的返回结果
   */
  public static ExchangeResponse execute(ExchangeRequest ixRequest) {
    // in ...
    ExchangeLog.log("in Uoo action(Uoi uoi)");

    CacheRecord proxyEty = null;
    // The record is built from the static mode flags only when the request carries none. The flags
    // are tested in the order JSON, XML, REMOTE, LOCAL, so the first true one wins. CUSTOM is
    // chosen only when all four are false and proxyEngine is set.
    if (ixRequest.proxyEty != null) {
      proxyEty = ixRequest.proxyEty;
    } else {
      proxyEty = new CacheRecord();
      if (remoteJsonMode) {
        proxyEty.code = ProxyType.REMOTE_JSON;
      } else if (remoteXmlMode) {
        proxyEty.code = ProxyType.REMOTE_XML;
      } else if (remoteMode) {
        proxyEty.code = ProxyType.REMOTE;
      } else {
        if (localMode) {
          proxyEty.code = ProxyType.LOCAL;
        } else {
          if (proxyEngine != null) {
            proxyEty.code = ProxyType.CUSTOM;
            proxyEty.extra = proxyEngine;
          }
        }
      }
      // Both values come from statics that initSystemConfig sets; before initialization they are
      // null and the default gbk.
      proxyEty.name = proxyUrl;
      proxyEty.hash = proxyEncoding;
    }

    // out ...
    ExchangeLog.log("out Uoo action(Uoi uoi)");
    // The record passed here is never null, so executeWithProxy skips its own mode selection and
    // only fills a missing hash.
    return executeWithProxy(ixRequest, proxyEty);

  }

  /**
   * 第一次调用时，先加载系统配置进行初始化，再执行请求。
   * 
   * @param ixReq
   * @param mContext
   * @param cacheRecord 指定的代理对象，为空时按系统配置执行
   * @return 交换的返回结果
   */
  public static ExchangeResponse executeWithContext(ExchangeRequest ixReq,
      Context mContext, CacheRecord cacheRecord) {
    // in ...
    ExchangeLog.log("in Uoo action(Uoi uoi, Context context, ExchangeProxyEty epe)");
    ExchangeResponse uoo = new ExchangeResponse();

    try {

      // Double-checked initialization. The volatile flag lets the unlocked read see a completed
      // init, and the second check under syncLock stops two threads from both loading the config.
      // The flag is set only at the end of a successful initSystemConfig, so a failed init is
      // retried on the next call.
      if (!systemInitialized) {

        synchronized (syncLock) {
          // 需要初始化系统环境，进行操作．
          if (!systemInitialized) {
            initSystemConfig(mContext);
          }

        }// syncLock

      }// if systemInit

      // A null cacheRecord defers to the request's own proxyEty, or to the configured mode,
      // through execute.
      if (cacheRecord == null) {
        uoo = execute(ixReq);
      } else {
        uoo = executeWithProxy(ixReq, cacheRecord);
      }

    } catch (JException e) {
      // Only initialization failures reach this catch, because execute and executeWithProxy catch
      // JException themselves; the error fields go onto the fresh response created above.
      uoo.iCode = e.getCode();
      uoo.sMsg = e.getMsg();
      uoo.sExp = e.getExp();
    }
    // out ...
    ExchangeLog.log("out Uoo action(Uoi uoi, Context context, ExchangeProxyEty epe)");
    return uoo;

  }

  /**
   * 按指定的代理对象执行请求，代理对象为空时按系统配置的交换方式执行。
   * 
   * @param ixRequest
   * @param cacheRecord
   * @return 交换的返回结果
   */
  public static ExchangeResponse executeWithProxy(ExchangeRequest ixRequest,
      CacheRecord cacheRecord) {

    // in ...
    ExchangeLog.log("in Uoo action(Uoi uoi, ExchangeProxyEty epe)");

    int iCode = 0;
    String proxyUrl = null;
    String proxyEncoding = null;

    // Same mode selection as execute, used when a caller passes null directly.
    if (cacheRecord == null) {

      ExchangeLog.log("\u8fdb\u5165\u9ed8\u8ba4\u6570\u636e\u4ea4\u6362\u8c03\u7528.");
      cacheRecord = new CacheRecord();
      if (remoteJsonMode) {
        cacheRecord.code = ProxyType.REMOTE_JSON;
      } else if (remoteXmlMode) {
        cacheRecord.code = ProxyType.REMOTE_XML;
      } else if (remoteMode) {
        cacheRecord.code = ProxyType.REMOTE;
      } else {
        if (localMode) {
          cacheRecord.code = ProxyType.LOCAL;
        } else {
          if (proxyEngine != null) {
            cacheRecord.code = ProxyType.CUSTOM;
            cacheRecord.extra = proxyEngine;
          }
        }
      }
      cacheRecord.name = ExchangeEngine.proxyUrl;
      cacheRecord.hash = ExchangeEngine.proxyEncoding;

    } else {

      // A caller-supplied record keeps its own code, URL and engine; only a missing encoding is
      // defaulted.
      if (cacheRecord.hash == null) {
        cacheRecord.hash = ExchangeEngine.proxyEncoding;
      }
      ExchangeLog.log("\u8fdb\u5165\u7279\u6027\u6570\u636e\u4ea4\u6362\u8c03\u7528.");
    }

    OVO uoo = null; // 交换返回的数据
    ExchangeResponse erResp = new ExchangeResponse();
    try {

      // These locals shadow the static proxyUrl, proxyEncoding and proxyEngine, so every case
      // below uses the record's values, not the configured ones.
      iCode = cacheRecord.code;
      proxyUrl = cacheRecord.name;
      proxyEncoding = cacheRecord.hash;

      ConfigItem proxyEngine = cacheRecord.extra;

      // One case per ProxyType mode: JSON, XML, remote, local and the custom engine.
      switch (iCode) {

      case ProxyType.REMOTE_JSON:
        // JSON格式数据的交换调用
        ExchangeLog.log("\u6570\u636e\u4ea4\u6362\u65b9\u5f0f\uff1aREMOTEJSON");
        // When offline, the cached response for this request replaces the network call and nothing
        // new is cached.
        if (!ExchangeConfig.isOnline()) {
          uoo = UooCache.loadCache(ixRequest);
          break;
        }

        String tmp = GSon.ivoToJSON(ixRequest);
        try {
          // Always encoded twice here, whatever urlEncodeEnabled says. A space becomes + on the
          // first pass and %2B on the second, and % becomes %25 then %2525.
          tmp = URLEncoder.encode(URLEncoder.encode(tmp, "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        // lastRequest keeps the encoded form that is actually sent.
        lastRequest = tmp;

        // 上送数据
        lastResponse = NetUtil.getNetResponse(proxyUrl,
            StringUtil.isoToGBK(tmp, false), proxyEncoding, 2000,
            2000);
        uoo = GSon.jsonToOVO(lastResponse);
        erResp.oForm = uoo.oForm;

        // The cache save runs on a thread that is never joined, so it may finish after this method
        // returns.
        ExchangeTask task2 = new ExchangeTask(ixRequest, erResp);
        new Thread(task2).start();
        break;

      case ProxyType.REMOTE_XML:
        // XML格式数据的交换调用
        ExchangeLog.log("\u6570\u636e\u4ea4\u6362\u65b9\u5f0f\uff1aREMOTEXML");
        if (!ExchangeConfig.isOnline()) {
          uoo = UooCache.loadCache(ixRequest);
          break;
        }
        // 将请求转换为XML报文．
        String xmlRequest = VOConvert.ivoToXml(ixRequest, xmlEncoding);

        try {
          // Unlike the JSON case, the XML text is double-encoded only when urlEncodeEnabled is
          // set.
          if (ExchangeEngine.urlEncodeEnabled) {
            xmlRequest = URLEncoder.encode(
                URLEncoder.encode(xmlRequest, "UTF-8"), "UTF-8");
          }
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        lastRequest = xmlRequest;

        lastResponse = NetUtil.getNetResponse(proxyUrl, xmlRequest,
            proxyEncoding, 2000, 2000);
        uoo = VOConvert.xmlToOvo(lastResponse);

        // toCacheResponse gives the background save its own object rather than the erResp returned
        // to the caller.
        ExchangeTask task1 = new ExchangeTask(ixRequest, toCacheResponse(uoo));
        new Thread(task1).start();
        break;

      case ProxyType.REMOTE:
        // 远程交换的调用
        ExchangeLog.log("\u6570\u636e\u4ea4\u6362\u65b9\u5f0f\uff1aREMOTE");

        // Checked before the online test, so a missing parser fails even when offline.
        if (remoteParser == null) {
          throw new JException(-123132, "\u672a\u6307\u5b9a\u8fdc\u7a0b\u6570\u636e\u89e3\u6790\u65b9\u5f0f\uff01");
        }

        if (!ExchangeConfig.isOnline()) {
          uoo = UooCache.loadCache(ixRequest);
          break;
        }

        // 由解析类生成请求报文．
        String requestStr = remoteParser.buildRequest(ixRequest,
            proxyEncoding);

        if (debugEnabled) {
          ExchangeLog.log("\u8bf7\u6c42\uff1a" + requestStr);
        }

        try {
          if (ExchangeEngine.urlEncodeEnabled) {
            requestStr = URLEncoder.encode(
                URLEncoder.encode(requestStr, "UTF-8"), "UTF-8");
          }
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }

        lastRequest = requestStr;
        String responseStr = NetUtil.getNetResponse(proxyUrl, requestStr,
            proxyEncoding, 2000, 2000);

        if (debugEnabled) {
          ExchangeLog.log("\u8fd4\u56de\uff1a" + responseStr);
        }

        lastResponse = responseStr;
        uoo = remoteParser.parseResponse(responseStr);

        // 进行缓存的数据保存.
        ExchangeTask t = new ExchangeTask(ixRequest, toCacheResponse(uoo));
        new Thread(t).start();

        break;

      case ProxyType.LOCAL:
        ExchangeLog.log("\u6570\u636e\u4ea4\u6362\u65b9\u5f0f\uff1aLOCAL");
        // 本地直接调用引擎执行，无需进行数据缓存．
        synchronized (syncLock) {
          // Holding syncLock serializes local engine calls with one another and with
          // initialization; local results are not cached.
          uoo = com.welmedor.framework.engine.Action.execute(ixRequest, false);
        }
        break;

      case ProxyType.CUSTOM:
        ExchangeLog.log("\u6570\u636e\u4ea4\u6362\u65b9\u5f0f\uff1a\u81ea\u5b9a\u4e49");
        // CUSTOM fills erResp directly and leaves uoo unset.
        erResp = proxyEngine.execute(ixRequest, proxyUrl,
            proxyEncoding);
        break;

      }

      // In engine_proxy mode the custom engine's response is returned as is. Otherwise the mode's
      // OVO fields are copied onto erResp, overwriting anything set above.
      if (!engineProxyMode) {
        erResp.iCode = uoo.iCode;
        erResp.sMsg = uoo.sMsg;
        erResp.sExp = uoo.sExp;
        erResp.oForm = uoo.oForm;
      }

    } catch (JException e) {
      // A new response is used, so no form data from a partly completed exchange carries over on
      // error.
      erResp = new ExchangeResponse();
      erResp.iCode = e.getCode();
      erResp.sMsg = e.getMsg();
      erResp.sExp = e.getExp();
    }
    // out ...
    ExchangeLog.log("out Uoo action(Uoi uoi, ExchangeProxyEty epe)");

    // Logged for both success and failure.
    ExchangeLog.logExchange(ixRequest, erResp);

    return erResp;
  }

  /**
   * 读入文件到一个字符串里面去
   * 
   * @param input
   * @return
   * @throws IOException
   */
  public static String readStream(InputStream input) throws IOException {
    // A missing stream yields empty text instead of an exception.
    if (input == null) {
      ExchangeLog.log(" config file is null.");
      return "";
    }

    StringBuilder sb = new StringBuilder();
    BufferedReader br = null;

    try {
      br = new BufferedReader(new InputStreamReader(input, "UTF-8"));

      String line;
      // Each line gets \n appended, so line endings are normalized and a trailing newline is
      // added: a\r\nb reads back as a\nb\n.
      while ((line = br.readLine()) != null) {
        sb.append(line).append("\n");
      }
    } finally {
      // Closes the caller's stream even when reading fails.
      input.close();
    }
    return sb.toString();
  }

  /**
   * Copies the four result fields into a separate ExchangeResponse for the cache thread.
   */
  private static ExchangeResponse toCacheResponse(OVO uoo) {
    ExchangeResponse resp = new ExchangeResponse();
    resp.iCode = uoo.iCode;
    resp.sMsg = uoo.sMsg;
    resp.sExp = uoo.sExp;
    resp.oForm = uoo.oForm;
    return resp;
  }

  /**
   * 对系统进行初始化的操作，从配置文件获得系统的基本配置参数。
   * 
   * @param context
   */
  private static void initSystemConfig(Context context) throws JException {

    try {

      // 读入配置文件到内存中去。
      System.out.println("\u521d\u59cb\u5316\u7cfb\u7edf\u914d\u7f6e..");
      com.welmedor.framework.engine.Monitor.setMonitor(false);

      // The config is read from the app's assets, so context must be non-null.
      InputStream fileConfInputStream = context.getResources().getAssets()
          .open(configFileName);

      String xmlString = readStream(fileConfInputStream);
      SystemInit._SYSTEM_CONFIG_XML = XmlUtil.toXml(xmlString);

      // 是否要记录交换数据日志.
      String tmpLog = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
          "exchange.log_data");

      ExchangeLog.log("\u521d\u59cb\u5316\u662f\u5426\u8981\u8bb0\u5f55\u4ea4\u6362\u6570\u636e\u65e5\u5fd7.." + tmpLog);
      if (tmpLog != null) {
        // parseBoolean maps anything other than true, in any letter case, to false. The data log
        // file is read only when logging is on.
        ExchangeLog.logData = Boolean.parseBoolean(tmpLog);
        if (ExchangeLog.logData == true) {
          ExchangeLog.logDataFile = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
              "exchange.log_data_file");
          ExchangeLog.log("\u6587\u4ef6\u4f4d\u7f6e.." + ExchangeLog.logDataFile);
        }
      }

      // 系统的运行模式，是远程请求还是本地执行．
      String tmpStr = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
          "system.proxy_type");

      if (debugEnabled) {
        ExchangeLog.log("\u81ea\u5b9a\u4e49\u4ea4\u6362\u5f15\u64ce=" + tmpStr);
      }

      // 判断是否是远程请求模式．
      if (tmpStr.equalsIgnoreCase("remotejson")) {
        remoteXmlMode = false;
        remoteJsonMode = true;
        localMode = false;
        remoteMode = false;
        // A proxyUrl already set on the static field before init wins over system.proxy. The
        // encoding, by contrast, is always taken from the config.
        if (proxyUrl == null) {
          proxyUrl = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
              "system.proxy");
        }
        proxyEncoding = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.proxy_encoding");
        if (proxyUrl == null || proxyUrl.trim().length() == 0) {
          throw new JException(-7, "\u672a\u914d\u7f6e\u8fdc\u7a0b\u4ee3\u7406\u670d\u52a1\uff01");
        }
        // Mode-specific path suffix: a configured base of svc becomes svc/JsonRequest. remotexml
        // appends /XmlRequest, while remote and engine_proxy use the URL unchanged.
        proxyUrl = proxyUrl + "/JsonRequest";
      } else if (tmpStr.equalsIgnoreCase("remotexml")) {
        remoteXmlMode = true;
        remoteJsonMode = false;
        localMode = false;
        remoteMode = false;
        if (proxyUrl == null) {
          proxyUrl = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
              "system.proxy");
        }
        proxyEncoding = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.proxy_encoding");
        if (proxyUrl == null || proxyUrl.trim().length() == 0) {
          throw new JException(-7, "\u672a\u914d\u7f6e\u8fdc\u7a0b\u4ee3\u7406\u670d\u52a1\uff01");
        }
        proxyUrl = proxyUrl + "/XmlRequest";
      } else if (tmpStr.equalsIgnoreCase("remote")) {
        remoteXmlMode = false;
        remoteJsonMode = false;
        remoteMode = true;
        localMode = false;
        if (proxyUrl == null) {
          proxyUrl = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
              "system.proxy");
        }
        proxyEncoding = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.proxy_encoding");
        if (proxyUrl == null || proxyUrl.trim().length() == 0) {
          throw new JException(-7, "\u672a\u914d\u7f6e\u8fdc\u7a0b\u4ee3\u7406\u670d\u52a1\uff01");
        }
        // 加载远程解析类
        String proxy_parse = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.proxy_parse");
        // The class named by system.proxy_parse must have an accessible no-argument constructor
        // and implement RemoteParser. Any reflection failure is wrapped by the outer catch.
        remoteParser = (RemoteParser) Class.forName(proxy_parse).newInstance();
      } else if (tmpStr.equalsIgnoreCase("engine_proxy")) {
        remoteXmlMode = false;
        remoteJsonMode = false;
        remoteMode = false;
        localMode = false;
        // engineProxyMode is set here and never cleared. Because all four mode flags are false,
        // mode selection falls through to CUSTOM using proxyEngine.
        engineProxyMode = true;

        if (proxyUrl == null) {
          proxyUrl = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
              "system.proxy");
        }

        proxyEncoding = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.proxy_encoding");

        if (proxyUrl == null || proxyUrl.trim().length() == 0) {
          throw new JException(-7, "\u672a\u914d\u7f6e\u8fdc\u7a0b\u4ee3\u7406\u670d\u52a1\uff01");
        }

        String proxy_parse = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.proxy_parse");

        if (debugEnabled) {
          ExchangeLog.log("\u4ee3\u7406\u4ea4\u4e92\u5f15\u64ce=" + proxy_parse);
        }
        // Uses the same system.proxy_parse key as remote mode, but instantiates it as a
        // ConfigItem.
        proxyEngine = (ConfigItem) Class.forName(proxy_parse)
            .newInstance();
      } else if (tmpStr.equalsIgnoreCase("local")) {
        ExchangeLog.log("\u5224\u65ad\u6570\u636e\u5e93\u662f\u5426\u5b58\u5728\u3002");

        remoteXmlMode = false;
        remoteJsonMode = false;
        localMode = true;
        remoteMode = false;
        // 导入基础数据库．
        String sqlite_dbPath = XmlUtil.getProperty(
            SystemInit._SYSTEM_CONFIG_XML, "database.ezpos.url");

        // database.ezpos.url must be present. Text up to the last colon is dropped, so
        // jdbc:sqlite:/data/app.db becomes /data/app.db.
        if (sqlite_dbPath != null && sqlite_dbPath.indexOf(":") != -1) {
          sqlite_dbPath = sqlite_dbPath.substring(sqlite_dbPath.lastIndexOf(":") + 1);
        }

        // The database file is copied in only when absent, so an existing database is never
        // overwritten.
        File file = new File(sqlite_dbPath);

        if (!file.exists()) {
          ExchangeLog.log("\u6570\u636e\u5e93\u5e93(" + sqlite_dbPath + ")\u4e0d\u5b58\u5728\uff0c\u590d\u5236\u6570\u636e\u65b0\u5efa\u3002");
          ExchangeLog.copyDatabase(file, context);
        } else {
          ExchangeLog.log("\u6570\u636e\u5e93\u5e93(" + sqlite_dbPath + ")\u5df2\u7ecf\u5b58\u5728\u3002");
        }

        // 授权文件不存在时新建．
        String licensepath = file.getParentFile().getPath() + File.separator
            + "license.xml";
        File lfile = new File(licensepath);
        if (!lfile.exists()) {
          ExchangeLog.copyLicense(lfile, context);
        } else {
          ExchangeLog.log("\u6388\u6743\u6587\u4ef6\u6587\u4ef6\u5df2\u7ecf\u5b58\u5728.");
        }

        // 系统模式的设置
        String systemMode = XmlUtil.getProperty(SystemInit._SYSTEM_CONFIG_XML,
            "system.mode");
        // The system mode, license text and machine info are loaded into SystemInfo before the
        // registration check. An unregistered device aborts init with a JException and leaves
        // systemInitialized false.
        SystemInfo.setSystemMode(systemMode);

        // 授权信息的加载
        String license = FileUtil.readText(licensepath);
        SystemInfo._LICENSE_DOC = XmlUtil.toXml(license);

        // 获取本机MAC地址，用于授权校验
        String mac = ExchangeLog.getMacAddress(context);
        SystemInfo._OP = "android";
        SystemInfo._MACHINE_MAC = mac;
        Threed.AA();
        if (!SystemInfo.getSoftwareRegisted()) {
          throw new JException(-999999, "\u8be5\u5e73\u677f\u7535\u8111\u672a\u6ce8\u518c\uff0c\u8bf7\u4e0d\u8981\u975e\u6cd5\u64cd\u4f5c\u3002");
        }

        // 连接初始化
        SystemInit.initDataBase();

        // 加载基础数据．
        java.sql.Connection externalConn = null;
        // Errors while loading system parameters and internationalization are printed and
        // swallowed, so initialization still completes; the connection is closed in every case.
        try {
          externalConn = com.welmedor.framework.data.DBConn.getConnection();
          // 加载系统参数
          SystemInit.initSysParams(externalConn);
          // 进行国际化的资源加载
          SystemInit.intiInternational(externalConn);
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          com.welmedor.framework.data.DBConn.close(externalConn);
        }

      }

      // Reached for any proxy_type, including an unrecognized one, which leaves every mode flag
      // unchanged.
      systemInitialized = true;
      System.out.println("\u521d\u59cb\u5316\u7cfb\u7edf\u914d\u7f6e\u6210\u529f");

    } catch (JException e) {
      // JExceptions pass through with their own code; any other failure, such as an asset or
      // reflection error, is wrapped together with its cause.
      throw e;
    } catch (Exception e) {
      e.printStackTrace();
      throw new JException(-8, "\u521d\u59cb\u5316\u7cfb\u7edf\u65f6\u51fa\u73b0\u5f02\u5e38\uff01", e);
    }
  }
}
