/*
 * Lets the user pick a city from a fixed, alphabetised list, or take the city shown as current,
 * and returns that choice to the calling activity. onCreate wires the views, adds a floating
 * letter overlay to the window, builds the list through loadCities, then starts Baidu location
 * updates and a geocoding search tied to the application's BMapManager. loadCities turns the
 * embedded JSON into CityInfo rows keyed by the pinyin initial of each name and sorts them by that
 * letter. The scroll callbacks show the first visible row's letter in the overlay and hide it 1.5
 * s after scrolling stops. onDestroy undoes the overlay and location registration made in
 * onCreate.
 */
package com.elvomex.wehalal.activity.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.MapGeneralListener;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.adapter2.CityAdapter;
import com.elvomex.wehalal.data.json.CityJsonParser;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.base.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 城市选择
 */

public class CitySelectActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	/**
	 * Side index of letters; touches on it are handled by the LetterIndexListener attached in
	 * onCreate.
	 */
	MyLetterListView letterList;
	ListView cityListView;
	private LinearLayout backButton;
	private Button searchButton;
	private EditText searchInput;
	TextView currentCityText;
	/**
	 * Every CityInfo built from the JSON, sorted in place by first pinyin letter in loadCities;
	 * onScroll checks its size to know whether any row exists.
	 */
	ArrayList<CityInfo> allItems = new ArrayList<CityInfo>();
	/**
	 * When true, both scroll callbacks skip all overlay handling; it starts false.
	 */
	boolean suppressOverlay = false;
	/**
	 * Overlay TextView attached directly to the WindowManager rather than to the layout; it shows
	 * the letter of the first visible row.
	 */
	TextView floatingLetter;
	private Handler handler;
	private Toast toast;
	/**
	 * Runnable posted on handler 1500 ms after scrolling goes idle; callers remove any pending
	 * copy before posting, so at most one is queued.
	 */
	private CitySelectHideTask hideTask;
	private WindowManager windowManager;
	// 地理编码
	public static String currentCity = "";
	/**
	 * Static, so these values belong to the class and are shared with every instance and any other
	 * class; both start at 0.0.
	 */
	public static Double latitude = 0.0;
	public static Double longitude = 0.0;

	private String[] sectionLetters = new String[] {};// 存放字母索引 A-Z和#．

	private Map cityNameMap = new HashMap(); // 拼音首字母 -> 城市名

	private ArrayList<String> pinyinNames = new ArrayList(); // 城市名的拼音首字母

	/**
	 * Distinct lowercase first letters of the city pinyin, in the order they first appear in the
	 * parsed list.
	 */
	private ArrayList<String> initials = new ArrayList();;
	private ArrayList<String> sectionIndex = new ArrayList(); // 26-A-Z,#('others')

	/**
	 * Rows handed to CityAdapter; filled at the end of loadCities with allItems in sorted order,
	 * so a list position equals an index here.
	 */
	ArrayList<CityInfo> cityItems = new ArrayList<CityInfo>();
	SharedPreferences cityPrefs;
	/**
	 * Number of rows at the top that onScroll treats as pinned; it is created empty in onCreate,
	 * so only position 0 hides the overlay.
	 */
	ArrayList pinnedItems;
	/**
	 * Latest state reported by onScrollStateChanged; onScroll reads it to decide whether to
	 * schedule hiding.
	 */
	int scrollState;
	/**
	 * Parsed rows; each is a HashMap read through the keys "city" and "areaId".
	 */
	ArrayList cityMaps;
	// 用于存放解析出的城市，结构是：
	// [{areaId=371, city=喀什},{areaId=362, city=乌鲁木齐},……]
	CityAdapter cityAdapter;
	/**
	 * Fixed city table in the response shape CityJsonParser reads: each entry under
	 * oResultContent.Rows carries an AreaId and an AreaName. Because the later sort is stable,
	 * cities sharing a first letter keep the relative order the parser returns.
	 */
	String cityJson = "{\"iResultCode\":200,\"sResultMsg\":\"OK\","
			+ "\"oResultContent\":{\"Rows\":"
			+ "[{\"AreaId\":1,\"AreaName\":\"北京\"},"
			+ "{\"AreaId\":2,\"AreaName\":\"天津\"},"
			+ "{\"AreaId\":9,\"AreaName\":\"上海\"},"
			+ "{\"AreaId\":22,\"AreaName\":\"重庆\"},"
			+ "{\"AreaId\":36,\"AreaName\":\"石家庄\"},"
			+ "{\"AreaId\":37,\"AreaName\":\"唐山\"},"
			+ "{\"AreaId\":38,\"AreaName\":\"秦皇岛\"},"
			+ "{\"AreaId\":39,\"AreaName\":\"邯郸\"},"
			+ "{\"AreaId\":40,\"AreaName\":\"邢台\"},"
			+ "{\"AreaId\":41,\"AreaName\":\"保定\"},"
			+ "{\"AreaId\":42,\"AreaName\":\"张家口\"},"
			+ "{\"AreaId\":43,\"AreaName\":\"承德\"},"
			+ "{\"AreaId\":44,\"AreaName\":\"沧州\"},"
			+ "{\"AreaId\":45,\"AreaName\":\"廊坊\"},"
			+ "{\"AreaId\":46,\"AreaName\":\"衡水\"},"
			+ "{\"AreaId\":47,\"AreaName\":\"太原\"},"
			+ "{\"AreaId\":48,\"AreaName\":\"大同\"},"
			+ "{\"AreaId\":49,\"AreaName\":\"阳泉\"},"
			+ "{\"AreaId\":50,\"AreaName\":\"长治\"},"
			+ "{\"AreaId\":51,\"AreaName\":\"晋城\"},"
			+ "{\"AreaId\":52,\"AreaName\":\"朔州\"},"
			+ "{\"AreaId\":53,\"AreaName\":\"晋中\"},"
			+ "{\"AreaId\":54,\"AreaName\":\"运城\"},"
			+ "{\"AreaId\":55,\"AreaName\":\"忻州\"},"
			+ "{\"AreaId\":56,\"AreaName\":\"临汾\"},"
			+ "{\"AreaId\":57,\"AreaName\":\"吕梁\"},"
			+ "{\"AreaId\":58,\"AreaName\":\"呼和浩特\"},"
			+ "{\"AreaId\":59,\"AreaName\":\"包头\"},"
			+ "{\"AreaId\":60,\"AreaName\":\"乌海\"},"
			+ "{\"AreaId\":61,\"AreaName\":\"赤峰\"},"
			+ "{\"AreaId\":62,\"AreaName\":\"通辽\"},"
			+ "{\"AreaId\":63,\"AreaName\":\"鄂尔多斯\"},"
			+ "{\"AreaId\":64,\"AreaName\":\"呼伦贝尔\"},"
			+ "{\"AreaId\":65,\"AreaName\":\"巴彦淖尔\"},"
			+ "{\"AreaId\":66,\"AreaName\":\"乌兰察布\"},"
			+ "{\"AreaId\":67,\"AreaName\":\"兴安盟\"},"
			+ "{\"AreaId\":68,\"AreaName\":\"锡林郭勒盟\"},"
			+ "{\"AreaId\":69,\"AreaName\":\"阿拉善盟\"},"
			+ "{\"AreaId\":70,\"AreaName\":\"沈阳\"},"
			+ "{\"AreaId\":71,\"AreaName\":\"大连\"},"
			+ "{\"AreaId\":72,\"AreaName\":\"鞍山\"},"
			+ "{\"AreaId\":73,\"AreaName\":\"抚顺\"},"
			+ "{\"AreaId\":74,\"AreaName\":\"本溪\"},"
			+ "{\"AreaId\":75,\"AreaName\":\"丹东\"},"
			+ "{\"AreaId\":76,\"AreaName\":\"锦州\"},"
			+ "{\"AreaId\":77,\"AreaName\":\"营口\"},"
			+ "{\"AreaId\":78,\"AreaName\":\"阜新\"},"
			+ "{\"AreaId\":79,\"AreaName\":\"辽阳\"},"
			+ "{\"AreaId\":80,\"AreaName\":\"盘锦\"},"
			+ "{\"AreaId\":81,\"AreaName\":\"铁岭\"},"
			+ "{\"AreaId\":82,\"AreaName\":\"朝阳\"},"
			+ "{\"AreaId\":83,\"AreaName\":\"葫芦岛\"},"
			+ "{\"AreaId\":84,\"AreaName\":\"长春\"},"
			+ "{\"AreaId\":85,\"AreaName\":\"吉林\"},"
			+ "{\"AreaId\":86,\"AreaName\":\"四平\"},"
			+ "{\"AreaId\":87,\"AreaName\":\"辽源\"},"
			+ "{\"AreaId\":88,\"AreaName\":\"通化\"},"
			+ "{\"AreaId\":89,\"AreaName\":\"白山\"},"
			+ "{\"AreaId\":90,\"AreaName\":\"松原\"},"
			+ "{\"AreaId\":91,\"AreaName\":\"白城\"},"
			+ "{\"AreaId\":93,\"AreaName\":\"哈尔滨\"},"
			+ "{\"AreaId\":94,\"AreaName\":\"齐齐哈尔\"},"
			+ "{\"AreaId\":95,\"AreaName\":\"鸡西\"},"
			+ "{\"AreaId\":96,\"AreaName\":\"鹤岗\"},"
			+ "{\"AreaId\":97,\"AreaName\":\"双鸭山\"},"
			+ "{\"AreaId\":98,\"AreaName\":\"大庆\"},"
			+ "{\"AreaId\":99,\"AreaName\":\"伊春\"},"
			+ "{\"AreaId\":100,\"AreaName\":\"佳木斯\"},"
			+ "{\"AreaId\":101,\"AreaName\":\"七台河\"},"
			+ "{\"AreaId\":102,\"AreaName\":\"牡丹江\"},"
			+ "{\"AreaId\":103,\"AreaName\":\"黑河\"},"
			+ "{\"AreaId\":104,\"AreaName\":\"绥化\"},"
			+ "{\"AreaId\":105,\"AreaName\":\"大兴安岭\"},"
			+ "{\"AreaId\":108,\"AreaName\":\"南京\"},"
			+ "{\"AreaId\":109,\"AreaName\":\"无锡\"},"
			+ "{\"AreaId\":110,\"AreaName\":\"徐州\"},"
			+ "{\"AreaId\":111,\"AreaName\":\"常州\"},"
			+ "{\"AreaId\":112,\"AreaName\":\"苏州\"},"
			+ "{\"AreaId\":113,\"AreaName\":\"南通\"},"
			+ "{\"AreaId\":114,\"AreaName\":\"连云港\"},"
			+ "{\"AreaId\":115,\"AreaName\":\"淮安\"},"
			+ "{\"AreaId\":116,\"AreaName\":\"盐城\"},"
			+ "{\"AreaId\":117,\"AreaName\":\"扬州\"},"
			+ "{\"AreaId\":118,\"AreaName\":\"镇江\"},"
			+ "{\"AreaId\":119,\"AreaName\":\"泰州\"},"
			+ "{\"AreaId\":120,\"AreaName\":\"宿迁\"},"
			+ "{\"AreaId\":121,\"AreaName\":\"杭州\"},"
			+ "{\"AreaId\":122,\"AreaName\":\"宁波\"},"
			+ "{\"AreaId\":123,\"AreaName\":\"温州\"},"
			+ "{\"AreaId\":124,\"AreaName\":\"嘉兴\"},"
			+ "{\"AreaId\":125,\"AreaName\":\"湖州\"},"
			+ "{\"AreaId\":126,\"AreaName\":\"绍兴\"},"
			+ "{\"AreaId\":127,\"AreaName\":\"金华\"},"
			+ "{\"AreaId\":128,\"AreaName\":\"衢州\"},"
			+ "{\"AreaId\":129,\"AreaName\":\"舟山\"},"
			+ "{\"AreaId\":130,\"AreaName\":\"台州\"},"
			+ "{\"AreaId\":131,\"AreaName\":\"丽水\"},"
			+ "{\"AreaId\":132,\"AreaName\":\"合肥\"},"
			+ "{\"AreaId\":133,\"AreaName\":\"芜湖\"},"
			+ "{\"AreaId\":134,\"AreaName\":\"蚌埠\"},"
			+ "{\"AreaId\":135,\"AreaName\":\"淮南\"},"
			+ "{\"AreaId\":136,\"AreaName\":\"马鞍山\"},"
			+ "{\"AreaId\":137,\"AreaName\":\"淮北\"},"
			+ "{\"AreaId\":138,\"AreaName\":\"铜陵\"},"
			+ "{\"AreaId\":139,\"AreaName\":\"安庆\"},"
			+ "{\"AreaId\":140,\"AreaName\":\"黄山\"},"
			+ "{\"AreaId\":141,\"AreaName\":\"滁州\"},"
			+ "{\"AreaId\":142,\"AreaName\":\"阜阳\"},"
			+ "{\"AreaId\":143,\"AreaName\":\"宿州\"},"
			+ "{\"AreaId\":144,\"AreaName\":\"巢湖\"},"
			+ "{\"AreaId\":145,\"AreaName\":\"六安\"},"
			+ "{\"AreaId\":146,\"AreaName\":\"亳州\"},"
			+ "{\"AreaId\":147,\"AreaName\":\"池州\"},"
			+ "{\"AreaId\":148,\"AreaName\":\"宣城\"},"
			+ "{\"AreaId\":149,\"AreaName\":\"福州\"},"
			+ "{\"AreaId\":150,\"AreaName\":\"厦门\"},"
			+ "{\"AreaId\":151,\"AreaName\":\"莆田\"},"
			+ "{\"AreaId\":152,\"AreaName\":\"三明\"},"
			+ "{\"AreaId\":153,\"AreaName\":\"泉州\"},"
			+ "{\"AreaId\":154,\"AreaName\":\"漳州\"},"
			+ "{\"AreaId\":155,\"AreaName\":\"南平\"},"
			+ "{\"AreaId\":156,\"AreaName\":\"龙岩\"},"
			+ "{\"AreaId\":157,\"AreaName\":\"宁德\"},"
			+ "{\"AreaId\":158,\"AreaName\":\"南昌\"},"
			+ "{\"AreaId\":159,\"AreaName\":\"景德镇\"},"
			+ "{\"AreaId\":160,\"AreaName\":\"萍乡\"},"
			+ "{\"AreaId\":161,\"AreaName\":\"九江\"},"
			+ "{\"AreaId\":162,\"AreaName\":\"新余\"},"
			+ "{\"AreaId\":163,\"AreaName\":\"鹰潭\"},"
			+ "{\"AreaId\":164,\"AreaName\":\"赣州\"},"
			+ "{\"AreaId\":165,\"AreaName\":\"吉安\"},"
			+ "{\"AreaId\":166,\"AreaName\":\"宜春\"},"
			+ "{\"AreaId\":167,\"AreaName\":\"抚州\"},"
			+ "{\"AreaId\":168,\"AreaName\":\"上饶\"},"
			+ "{\"AreaId\":169,\"AreaName\":\"济南\"},"
			+ "{\"AreaId\":170,\"AreaName\":\"青岛\"},"
			+ "{\"AreaId\":171,\"AreaName\":\"淄博\"},"
			+ "{\"AreaId\":172,\"AreaName\":\"枣庄\"},"
			+ "{\"AreaId\":173,\"AreaName\":\"东营\"},"
			+ "{\"AreaId\":174,\"AreaName\":\"烟台\"},"
			+ "{\"AreaId\":175,\"AreaName\":\"潍坊\"},"
			+ "{\"AreaId\":176,\"AreaName\":\"济宁\"},"
			+ "{\"AreaId\":177,\"AreaName\":\"泰安\"},"
			+ "{\"AreaId\":178,\"AreaName\":\"威海\"},"
			+ "{\"AreaId\":179,\"AreaName\":\"日照\"},"
			+ "{\"AreaId\":180,\"AreaName\":\"莱芜\"},"
			+ "{\"AreaId\":181,\"AreaName\":\"临沂\"},"
			+ "{\"AreaId\":182,\"AreaName\":\"德州\"},"
			+ "{\"AreaId\":183,\"AreaName\":\"聊城\"},"
			+ "{\"AreaId\":184,\"AreaName\":\"滨州\"},"
			+ "{\"AreaId\":185,\"AreaName\":\"荷泽\"},"
			+ "{\"AreaId\":186,\"AreaName\":\"郑州\"},"
			+ "{\"AreaId\":187,\"AreaName\":\"开封\"},"
			+ "{\"AreaId\":188,\"AreaName\":\"洛阳\"},"
			+ "{\"AreaId\":189,\"AreaName\":\"平顶山\"},"
			+ "{\"AreaId\":190,\"AreaName\":\"安阳\"},"
			+ "{\"AreaId\":191,\"AreaName\":\"鹤壁\"},"
			+ "{\"AreaId\":192,\"AreaName\":\"新乡\"},"
			+ "{\"AreaId\":193,\"AreaName\":\"焦作\"},"
			+ "{\"AreaId\":194,\"AreaName\":\"濮阳\"},"
			+ "{\"AreaId\":195,\"AreaName\":\"许昌\"},"
			+ "{\"AreaId\":196,\"AreaName\":\"漯河\"},"
			+ "{\"AreaId\":197,\"AreaName\":\"三门峡\"},"
			+ "{\"AreaId\":198,\"AreaName\":\"南阳\"},"
			+ "{\"AreaId\":199,\"AreaName\":\"商丘\"},"
			+ "{\"AreaId\":200,\"AreaName\":\"信阳\"},"
			+ "{\"AreaId\":201,\"AreaName\":\"周口\"},"
			+ "{\"AreaId\":202,\"AreaName\":\"驻马店\"},"
			+ "{\"AreaId\":203,\"AreaName\":\"武汉\"},"
			+ "{\"AreaId\":204,\"AreaName\":\"黄石\"},"
			+ "{\"AreaId\":205,\"AreaName\":\"十堰\"},"
			+ "{\"AreaId\":206,\"AreaName\":\"宜昌\"},"
			+ "{\"AreaId\":207,\"AreaName\":\"襄樊\"},"
			+ "{\"AreaId\":208,\"AreaName\":\"鄂州\"},"
			+ "{\"AreaId\":209,\"AreaName\":\"荆门\"},"
			+ "{\"AreaId\":210,\"AreaName\":\"孝感\"},"
			+ "{\"AreaId\":211,\"AreaName\":\"荆州\"},"
			+ "{\"AreaId\":212,\"AreaName\":\"黄冈\"},"
			+ "{\"AreaId\":213,\"AreaName\":\"咸宁\"},"
			+ "{\"AreaId\":214,\"AreaName\":\"随州\"},"
			+ "{\"AreaId\":217,\"AreaName\":\"长沙\"},"
			+ "{\"AreaId\":218,\"AreaName\":\"株洲\"},"
			+ "{\"AreaId\":219,\"AreaName\":\"湘潭\"},"
			+ "{\"AreaId\":220,\"AreaName\":\"衡阳\"},"
			+ "{\"AreaId\":221,\"AreaName\":\"邵阳\"},"
			+ "{\"AreaId\":222,\"AreaName\":\"岳阳\"},"
			+ "{\"AreaId\":223,\"AreaName\":\"常德\"},"
			+ "{\"AreaId\":224,\"AreaName\":\"张家界\"},"
			+ "{\"AreaId\":225,\"AreaName\":\"益阳\"},"
			+ "{\"AreaId\":226,\"AreaName\":\"郴州\"},"
			+ "{\"AreaId\":227,\"AreaName\":\"永州\"},"
			+ "{\"AreaId\":228,\"AreaName\":\"怀化\"},"
			+ "{\"AreaId\":229,\"AreaName\":\"娄底\"},"
			+ "{\"AreaId\":231,\"AreaName\":\"广州\"},"
			+ "{\"AreaId\":232,\"AreaName\":\"韶关\"},"
			+ "{\"AreaId\":233,\"AreaName\":\"深圳\"},"
			+ "{\"AreaId\":234,\"AreaName\":\"珠海\"},"
			+ "{\"AreaId\":235,\"AreaName\":\"汕头\"},"
			+ "{\"AreaId\":236,\"AreaName\":\"佛山\"},"
			+ "{\"AreaId\":237,\"AreaName\":\"江门\"},"
			+ "{\"AreaId\":238,\"AreaName\":\"湛江\"},"
			+ "{\"AreaId\":239,\"AreaName\":\"茂名\"},"
			+ "{\"AreaId\":240,\"AreaName\":\"肇庆\"},"
			+ "{\"AreaId\":241,\"AreaName\":\"惠州\"},"
			+ "{\"AreaId\":242,\"AreaName\":\"梅州\"},"
			+ "{\"AreaId\":243,\"AreaName\":\"汕尾\"},"
			+ "{\"AreaId\":244,\"AreaName\":\"河源\"},"
			+ "{\"AreaId\":245,\"AreaName\":\"阳江\"},"
			+ "{\"AreaId\":246,\"AreaName\":\"清远\"},"
			+ "{\"AreaId\":247,\"AreaName\":\"东莞\"},"
			+ "{\"AreaId\":248,\"AreaName\":\"中山\"},"
			+ "{\"AreaId\":249,\"AreaName\":\"潮州\"},"
			+ "{\"AreaId\":250,\"AreaName\":\"揭阳\"},"
			+ "{\"AreaId\":251,\"AreaName\":\"云浮\"},"
			+ "{\"AreaId\":252,\"AreaName\":\"南宁\"},"
			+ "{\"AreaId\":253,\"AreaName\":\"柳州\"},"
			+ "{\"AreaId\":254,\"AreaName\":\"桂林\"},"
			+ "{\"AreaId\":255,\"AreaName\":\"梧州\"},"
			+ "{\"AreaId\":256,\"AreaName\":\"北海\"},"
			+ "{\"AreaId\":257,\"AreaName\":\"防城港\"},"
			+ "{\"AreaId\":258,\"AreaName\":\"钦州\"},"
			+ "{\"AreaId\":259,\"AreaName\":\"贵港\"},"
			+ "{\"AreaId\":260,\"AreaName\":\"玉林\"},"
			+ "{\"AreaId\":261,\"AreaName\":\"百色\"},"
			+ "{\"AreaId\":262,\"AreaName\":\"贺州\"},"
			+ "{\"AreaId\":263,\"AreaName\":\"河池\"},"
			+ "{\"AreaId\":264,\"AreaName\":\"来宾\"},"
			+ "{\"AreaId\":265,\"AreaName\":\"崇左\"},"
			+ "{\"AreaId\":266,\"AreaName\":\"海口\"},"
			+ "{\"AreaId\":267,\"AreaName\":\"三亚\"},"
			+ "{\"AreaId\":272,\"AreaName\":\"成都\"},"
			+ "{\"AreaId\":273,\"AreaName\":\"自贡\"},"
			+ "{\"AreaId\":274,\"AreaName\":\"攀枝花\"},"
			+ "{\"AreaId\":275,\"AreaName\":\"泸州\"},"
			+ "{\"AreaId\":276,\"AreaName\":\"德阳\"},"
			+ "{\"AreaId\":277,\"AreaName\":\"绵阳\"},"
			+ "{\"AreaId\":278,\"AreaName\":\"广元\"},"
			+ "{\"AreaId\":279,\"AreaName\":\"遂宁\"},"
			+ "{\"AreaId\":280,\"AreaName\":\"内江\"},"
			+ "{\"AreaId\":281,\"AreaName\":\"乐山\"},"
			+ "{\"AreaId\":282,\"AreaName\":\"南充\"},"
			+ "{\"AreaId\":283,\"AreaName\":\"眉山\"},"
			+ "{\"AreaId\":284,\"AreaName\":\"宜宾\"},"
			+ "{\"AreaId\":285,\"AreaName\":\"广安\"},"
			+ "{\"AreaId\":286,\"AreaName\":\"达州\"},"
			+ "{\"AreaId\":287,\"AreaName\":\"雅安\"},"
			+ "{\"AreaId\":288,\"AreaName\":\"巴中\"},"
			+ "{\"AreaId\":289,\"AreaName\":\"资阳\"},"
			+ "{\"AreaId\":293,\"AreaName\":\"贵阳\"},"
			+ "{\"AreaId\":294,\"AreaName\":\"六盘水\"},"
			+ "{\"AreaId\":295,\"AreaName\":\"遵义\"},"
			+ "{\"AreaId\":296,\"AreaName\":\"安顺\"},"
			+ "{\"AreaId\":297,\"AreaName\":\"铜仁\"},"
			+ "{\"AreaId\":299,\"AreaName\":\"毕节\"},"
			+ "{\"AreaId\":302,\"AreaName\":\"昆明\"},"
			+ "{\"AreaId\":303,\"AreaName\":\"曲靖\"},"
			+ "{\"AreaId\":304,\"AreaName\":\"玉溪\"},"
			+ "{\"AreaId\":305,\"AreaName\":\"保山\"},"
			+ "{\"AreaId\":306,\"AreaName\":\"昭通\"},"
			+ "{\"AreaId\":307,\"AreaName\":\"丽江\"},"
			+ "{\"AreaId\":308,\"AreaName\":\"思茅\"},"
			+ "{\"AreaId\":309,\"AreaName\":\"临沧\"},"
			+ "{\"AreaId\":318,\"AreaName\":\"拉萨\"},"
			+ "{\"AreaId\":319,\"AreaName\":\"昌都\"},"
			+ "{\"AreaId\":320,\"AreaName\":\"山南\"},"
			+ "{\"AreaId\":321,\"AreaName\":\"日喀则\"},"
			+ "{\"AreaId\":322,\"AreaName\":\"那曲\"},"
			+ "{\"AreaId\":323,\"AreaName\":\"阿里\"},"
			+ "{\"AreaId\":324,\"AreaName\":\"林芝\"},"
			+ "{\"AreaId\":325,\"AreaName\":\"西安\"},"
			+ "{\"AreaId\":326,\"AreaName\":\"铜川\"},"
			+ "{\"AreaId\":327,\"AreaName\":\"宝鸡\"},"
			+ "{\"AreaId\":328,\"AreaName\":\"咸阳\"},"
			+ "{\"AreaId\":329,\"AreaName\":\"渭南\"},"
			+ "{\"AreaId\":330,\"AreaName\":\"延安\"},"
			+ "{\"AreaId\":331,\"AreaName\":\"汉中\"},"
			+ "{\"AreaId\":332,\"AreaName\":\"榆林\"},"
			+ "{\"AreaId\":333,\"AreaName\":\"安康\"},"
			+ "{\"AreaId\":334,\"AreaName\":\"商洛\"},"
			+ "{\"AreaId\":335,\"AreaName\":\"兰州\"},"
			+ "{\"AreaId\":336,\"AreaName\":\"嘉峪关\"},"
			+ "{\"AreaId\":337,\"AreaName\":\"金昌\"},"
			+ "{\"AreaId\":338,\"AreaName\":\"白银\"},"
			+ "{\"AreaId\":339,\"AreaName\":\"天水\"},"
			+ "{\"AreaId\":340,\"AreaName\":\"武威\"},"
			+ "{\"AreaId\":341,\"AreaName\":\"张掖\"},"
			+ "{\"AreaId\":342,\"AreaName\":\"平凉\"},"
			+ "{\"AreaId\":343,\"AreaName\":\"酒泉\"},"
			+ "{\"AreaId\":344,\"AreaName\":\"庆阳\"},"
			+ "{\"AreaId\":345,\"AreaName\":\"定西\"},"
			+ "{\"AreaId\":346,\"AreaName\":\"陇南\"},"
			+ "{\"AreaId\":349,\"AreaName\":\"西宁\"},"
			+ "{\"AreaId\":350,\"AreaName\":\"海东\"},"
			+ "{\"AreaId\":357,\"AreaName\":\"银川\"},"
			+ "{\"AreaId\":358,\"AreaName\":\"石嘴山\"},"
			+ "{\"AreaId\":359,\"AreaName\":\"吴忠\"},"
			+ "{\"AreaId\":360,\"AreaName\":\"固原\"},"
			+ "{\"AreaId\":361,\"AreaName\":\"中卫\"},"
			+ "{\"AreaId\":362,\"AreaName\":\"乌鲁木齐\"},"
			+ "{\"AreaId\":363,\"AreaName\":\"克拉玛依\"},"
			+ "{\"AreaId\":364,\"AreaName\":\"吐鲁番\"},"
			+ "{\"AreaId\":365,\"AreaName\":\"哈密\"},"
			+ "{\"AreaId\":369,\"AreaName\":\"阿克苏\"},"
			+ "{\"AreaId\":371,\"AreaName\":\"喀什\"},"
			+ "{\"AreaId\":372,\"AreaName\":\"和田\"},"
			+ "{\"AreaId\":374,\"AreaName\":\"塔城\"},"
			+ "{\"AreaId\":375,\"AreaName\":\"阿勒泰\"},"
			+ "{\"AreaId\":119074,\"AreaName\":\"襄阳\"}]"
			+ "}}";

	// 百度地图
	LocationClient locationClient = null;
	/**
	 * Geocoding search, initialised at the end of onCreate against the application's map manager
	 * and a CitySearchListener.
	 */
	MKSearch mkSearch;

	LocationData locationData = null;
	/**
	 * Static, so it is shared across instances like the coordinates above.
	 */
	public static GeoPoint currentGeoPoint;
	/**
	 * Registered on locationClient in onCreate and unregistered in onDestroy; it is built with
	 * this activity.
	 */
	public CityLocationListener locationListener = new CityLocationListener(this);
	
	private Handler scrollHandler = new CitySelectHandler(this);

	/**
	 * Order matters: the map manager must exist before MKSearch.init, the overlay must be added
	 * before loadCities and the scroll callbacks use it, and listeners are attached after the data
	 * is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 百度地图初始化
		MuslimHomeApplication app = (MuslimHomeApplication) getApplication();
		// The manager lives on the application, so it is created and initialised only on the first
		// visit and reused afterwards.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplicationContext());
			app.mapManager.init(new MapGeneralListener());
		}

		setContentView(R.layout.activity_city_select);
		backButton = (LinearLayout) findViewById(R.id.ll_back);
		searchButton = (Button) findViewById(R.id.bt_search);
		searchInput = (EditText) findViewById(R.id.et_search_condition);
		currentCityText = (TextView) findViewById(R.id.tv_current_city);
		letterList = (MyLetterListView) findViewById(R.id.letterListView);
		cityListView = (ListView) findViewById(R.id.cityListView);
		// Private preferences file named "city"; this class only opens it.
		cityPrefs = CitySelectActivity.this.getSharedPreferences("city", Activity.MODE_PRIVATE);
		pinnedItems = new ArrayList();
		cityMaps = new ArrayList();
		handler = new Handler();
		hideTask = new CitySelectHideTask(this);
		// Inflated with no parent because it is attached to the WindowManager below rather than to
		// a view group.
		floatingLetter = (TextView) LayoutInflater.from(this).inflate(R.layout.floatingletter, null);

		// Starts hidden; the scroll callbacks decide when it becomes visible.
		floatingLetter.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so the overlay never takes touches or key focus from
		// the list beneath it; the translucent pixel format allows a see-through background.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Each view added here has to be removed with removeView, which onDestroy does; otherwise
		// the window outlives the activity.
		windowManager.addView(floatingLetter, params);

		// Runs before the listeners below are attached, so the list already holds its data when
		// click and scroll callbacks begin.
		loadCities();

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		currentCityText.setOnClickListener(this);
		cityListView.setOnScrollListener(this);

		// 搜索框输入监听
		searchInput.addTextChangedListener(new CitySearchWatcher(this));
		// 设置      列表项被选中的监听器
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		// 字母索引
		letterList.setOnTouchingLetterChangedListener(new LetterIndexListener(this));

		/**
		 * 百度地图有关
		 */
		locationClient = new LocationClient(getApplicationContext());
		locationData = new LocationData();
		mkSearch = new MKSearch();
		// Registering before start lets the first location result reach the listener.
		locationClient.registerLocationListener(locationListener);

		/* 设置定位参数 */
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 是否打开GPS
		option.setAddrType("all");// 设置返回结果包含的位置信息类型，等各种类型
		option.setCoorType("bd09ll");// 设置返回坐标类型
		// Requests a fix every 2000 ms; updates keep coming until onDestroy calls stop.
		option.setScanSpan(2000);// 设置发起定位请求时的间隔
		/* 设置定位参数的提供者 */
		locationClient.setLocOption(option);
		/* 启动定位 */
		locationClient.start();
		/* 设置地理编码检索监听者 */
		mkSearch.init(app.mapManager, new CitySearchListener(this));

	}

	/**
	 * 解析城市数据，生成列表项和字母索引
	 */
	@SuppressLint("DefaultLocale")
	public void loadCities() {
		// If the parser returns no rows, no adapter is set and both loops below do nothing,
		// leaving the list empty.
		cityMaps = CityJsonParser.parseCities(cityJson);

		if (cityMaps.size() > 0) {
			// The adapter receives cityItems while it is still empty; the list is filled at the
			// end of this method.
			cityAdapter = new CityAdapter(this, cityItems, cityMaps);
			cityListView.setAdapter(cityAdapter);
			cityAdapter.notifyDataSetChanged();
		}

		// 生成城市列表项
		for (int i = 0; i < cityMaps.size(); i++) {
			// One row per parsed city: the name, the "areaId" value stored as abbreviation, and
			// the pinyin initial of the first character only, e.g. 北京 gives "b".
			CityInfo ci = new CityInfo(this);
			ci.cityName = (String) ((HashMap) cityMaps.get(i)).get("city");
			ci.abbreviation = (String) ((HashMap) cityMaps.get(i)).get("areaId");
			// substring(0, 1) throws StringIndexOutOfBoundsException if a city name is empty.
			ci.pinyin = toPinyin(((String) ((HashMap) cityMaps.get(i)).get("city")).substring(0, 1));
			allItems.add(ci);
		}
		// 生成拼音索引
		for (int i = 0; i < cityMaps.size(); i++) {
			// 把拼音塞入一个数组中
			String thisItem = toPinyin((String) ((HashMap) cityMaps.get(i)).get("city"));
			// Holds the initials of the whole name, e.g. 北京 gives "bj" and 天津 gives "tj".
			pinyinNames.add(thisItem);
			// Only the first letter is checked, so each letter enters initials once.
			if (!initials.contains(thisItem.substring(0, 1)))
				initials.add(thisItem.substring(0, 1));

			// Keyed by the full initials, so two cities with the same initials leave only the
			// later one in the map.
			cityNameMap.put(thisItem, (String) ((HashMap) cityMaps.get(i)).get("city"));

			sectionIndex.add("#");
			for (int j = 0; j < initials.size(); j++) {
				sectionIndex.add(initials.get(j).toUpperCase());
			}

			sectionLetters = sectionIndex.toArray(sectionLetters);
		}
		// 升序排列字母
		for (int i = 0; i < allItems.size(); i++)
			for (int j = 0; j < allItems.size() - i - 1; j++) {
				// Bubble sort on the first character of pinyin only. The strict > comparison swaps
				// only a strictly greater letter, so cities sharing a letter keep their parsed
				// order. For example, [天津 "t", 北京 "b"] compares 't' > 'b' and swaps to [北京, 天津].
				CityInfo ci = allItems.get(j);
				CityInfo ci2 = allItems.get(j + 1);
				if (ci.pinyin.charAt(0) > ci2.pinyin.charAt(0)) {
					ci = allItems.get(j);
					allItems.set(j, allItems.get(j + 1));
					allItems.set(j + 1, ci);
				}
			}
		// Copies the sorted rows into the list the adapter holds, keeping the same order.
		for (int i = 0; i < allItems.size(); i++) {
			cityItems.add(allItems.get(i));

		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.bt_search:
			// Whitespace-only input counts as empty after trim and triggers the toast.
			if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
				ToastUtils2.showToastGlobal("搜索条件不能为空");
			}
			break;
		case R.id.tv_current_city:
			// Takes the label text as is, stores it on the application, then returns it under the
			// "city" extra with result code 3; the caller has to check for code 3 to read it.
			MuslimHomeApplication.setCurrentCity(currentCityText.getText().toString());
			intent = new Intent();
			intent.putExtra("city", MuslimHomeApplication.getCurrentCity());
			setResult(3, intent);
			finish();
			break;
		}
	}

	/**
	 * 将中文转换为拼音首字母
	 */
	public String toPinyin(String chinese) {
		// Characters above 128 are replaced by the first letter of their first pinyin reading,
		// using pinyin4j's default output format, which is lowercase; other characters are kept.
		// For example, "北京" gives "bj" and "A1" stays "A1". Returns null only when pinyin4j
		// reports a bad output format combination.
		String pinyinName = "";
		char[] nameChar = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

		try {
			for (int i = 0; i < nameChar.length; i++) {
				// A char equal to 128 is not above the threshold, so it is appended unchanged.
				if (nameChar[i] > 128) {
					pinyinName += PinyinHelper.toHanyuPinyinStringArray(nameChar[i], defaultFormat)[0].charAt(0);
				} else {
					pinyinName += nameChar[i];

				}
			}
			return pinyinName;

		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Stored so that onScroll can tell whether the list is idle.
		this.scrollState = scrollState;
		if (!suppressOverlay) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Removing before posting means repeated idle events restart the 1500 ms countdown
				// instead of queuing several hides.
				handler.removeCallbacks(hideTask);
				handler.postDelayed(hideTask, 1500);
			} else {
				// Any non-idle state, whether a touch scroll or a fling, shows the overlay at
				// once.
				floatingLetter.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!suppressOverlay) {
			// With pinnedItems empty, firstVisibleItem 0 hides the overlay, while at 7 it shows
			// cityItems.get(7).pinyin, a single letter such as "b". The index is read from
			// cityItems, which has the same size as allItems after loadCities.
			if (allItems.size() == 0 || firstVisibleItem <= pinnedItems.size()) {
				floatingLetter.setVisibility(View.INVISIBLE);
			} else {
				floatingLetter.setVisibility(View.VISIBLE);
				floatingLetter.setText(String.valueOf(cityItems.get(firstVisibleItem).pinyin));
			}

			// onScroll can also fire while the list is idle, so the hide is rescheduled here too.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				handler.removeCallbacks(hideTask);
				handler.postDelayed(hideTask, 1500);
			}
		}
	}

	/**
	 * Joins the decimal value of each char and parses the digits as an int; for example, "AB"
	 * gives "65" + "66" = 6566. 北京 (21271, 20140) gives 2127120140, which still fits in an int.
	 * Three CJK characters give fifteen digits, and those throw NumberFormatException, as does
	 * empty input.
	 */
	public static int toNumericCode(String zhString) {
		char[] cArr = zhString.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (char c : cArr)
			sb.append((int) c);
		return Integer.parseInt(sb.toString());
	}

	/**
	 * The toast is cancelled only when one exists, so calling this with no toast is harmless.
	 */
	public void dismissToast() {
		if (toast != null)
			toast.cancel();
	}

	@Override
	public void onDestroy() {
		// Detaches the listener and stops the client so location callbacks no longer reach this
		// destroyed activity, then removes the overlay added in onCreate. removeView is required
		// because the overlay belongs to the window manager, not to the activity layout.
		super.onDestroy();
		locationClient.unRegisterLocationListener(locationListener);
		locationClient.stop();
		floatingLetter.setVisibility(View.INVISIBLE);
		windowManager.removeView(floatingLetter);
	}

}
