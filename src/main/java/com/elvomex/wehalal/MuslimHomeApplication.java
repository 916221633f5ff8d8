package com.elvomex.wehalal;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.mapapi.BMapManager;
import com.elvomex.wehalal.utils.FileUtil2;
import com.elvomex.wehalal.utils.ProxyXmlParser;

/**
 * The application: the signed-in member (number, token, nick name), the chosen city, the shared
 * preferences (file "Database"), the storage folders, the server's address and the screen width.
 */
public class MuslimHomeApplication extends Application
{
	private static MuslimHomeApplication instance;

	public static SharedPreferences preferences;

	/** The app's folder on external storage, ending with a separator. */
	public static String basePath;

	public static int screenWidth;

	public static int imageWidth;

	private static String memberNo;

	private static String token;

	private static String nickName;

	private static String currentCity;

	private static String serverUrl;

	public BMapManager mapManager;

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		preferences = getSharedPreferences("Database", MODE_PRIVATE);
		basePath = FileUtil2.getStoragePath() + "MuslimHome" + File.separator;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		imageWidth = screenWidth;
		// The uploads go to the server that the exchange is configured with.
		try
		{
			InputStream in = getAssets().open("EXCHANGE_CONFIG.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			ProxyXmlParser parser = new ProxyXmlParser();
			factory.newSAXParser().parse(in, parser);
			in.close();
			serverUrl = parser.getProxy();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static MuslimHomeApplication getInstance()
	{
		return instance;
	}

	public static String getMemberNo()
	{
		return memberNo;
	}

	public static void setMemberNo(String memberNo)
	{
		MuslimHomeApplication.memberNo = memberNo;
	}

	public static String getToken()
	{
		return token;
	}

	public static void setToken(String token)
	{
		MuslimHomeApplication.token = token;
	}

	public static String getNickName()
	{
		return nickName;
	}

	public static void setNickName(String nickName)
	{
		MuslimHomeApplication.nickName = nickName;
	}

	public static String getCurrentCity()
	{
		return currentCity;
	}

	public static void setCurrentCity(String currentCity)
	{
		MuslimHomeApplication.currentCity = currentCity;
	}

	public static String getServerUrl()
	{
		return serverUrl;
	}

	/**
	 * The cache folder of the given index below basePath, made if missing, ending with a
	 * separator.
	 */
	public static String getCachePath(int index)
	{
		File dir = new File(basePath + "cache" + index);
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}
}
