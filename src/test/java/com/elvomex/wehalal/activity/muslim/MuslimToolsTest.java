/*
 * Robolectric tests cover MuslimMainActivity, opened from MainActivity's fourth menu button. They
 * check tab switching and result routing, PrayerTimeFragment's times, countdown, weather and date
 * dialog, one alarm per prayer and AlarmWhen ringing it, WorshipActivity's compass, and the Hijri
 * CalendarView. Expected times come from the adhan library for fixed coordinates with Muslim World
 * League parameters and the Hanafi madhab. They are formatted as HH:mm and compared with the
 * displayed text. Every test runs with the default time zone set to Asia/Shanghai, and the
 * previous zone is restored afterwards. The calendar helpers treat each calendar as a ViewGroup
 * whose first child is a header, touched to change month or open a picker. Its second child is a
 * grid of 42 cells tagged with CalendarBean, and firstCell waits for each rebuild.
 */
package com.elvomex.wehalal.activity.muslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.net.ConnectivityManager;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.Screens;
import com.elvomex.wehalal.Wait;
import com.elvomex.wehalal.activity.MainActivity;
import com.elvomex.wehalal.utils.AlarmWhen;
import com.elvomex.wehalal.view.base.CompassView;
import com.teltetra.calendar.bean.CalendarBean;
import com.teltetra.calendar.view.CalendarView;

/**
 * The Muslim tools' tab shell, prayer times and their alarms, the qibla compass and the Hijri
 * calendar, reached from the home menu's Muslim tile. The device is set in China's time zone, as
 * the stand-in answers Beijing time.
 */
@RunWith(RobolectricTestRunner.class)
public class MuslimToolsTest {

	/** The location stand-in's fix (stubs/location.properties). */
	private static final double LAT = 39.890680, LON = 116.370330;

	/**
	 * This zone is used both as the JVM default and for LocalDate.now, so "today" matches the
	 * device's date.
	 */
	private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

	/**
	 * Prayer names follow the order fajr, dhuhr, asr, maghrib, isha, matching TIMES and the arrays
	 * that prayerTimes returns index by index.
	 */
	private static final String[] PRAYERS = { "晨礼", "晌礼", "晡礼", "昏礼", "宵礼" };

	/**
	 * These are the view ids of the five displayed times, in the same order as PRAYERS.
	 */
	private static final int[] TIMES = { R.id.golden_time_morning_time_on, R.id.golden_time_dhuhr_time_on,
			R.id.golden_time_ceremory_time_on, R.id.golden_time_maghrib_time_on, R.id.golden_time_isha_time_on };

	/**
	 * The zone found before each test is kept here so restoreZone can put it back for whatever
	 * runs next in the JVM.
	 */
	private TimeZone deviceZone;

	@Before
	public void inChina() {
		deviceZone = TimeZone.getDefault();
		// SimpleDateFormat and Calendar.getInstance in the helpers use the default zone, so
		// setting it here makes them work in Beijing time.
		TimeZone.setDefault(TimeZone.getTimeZone(CHINA));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(deviceZone);
	}

	private static MuslimMainActivity openMuslimTools() {
		MainActivity main = Screens.start(MainActivity.class);
		Screens.click(main, R.id.menu_button4);
		// The cast fails if the fourth menu button opens any activity other than the tools.
		return (MuslimMainActivity) Screens.next(main);
	}

	/** The prayer times of the stand-in's place on that day, as the stand-in's settings compute them. */
	private static String[] prayerTimes(LocalDate day) {
		CalculationParameters params = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
		// The madhab setting affects only the asr time in adhan.
		params.madhab = Madhab.HANAFI;
		PrayerTimes t = new PrayerTimes(new Coordinates(LAT, LON),
				new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), params);
		// The formatter uses the default zone set in inChina, so the times come out as local HH:mm
		// strings.
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		return new String[] { f.format(t.fajr), f.format(t.dhuhr), f.format(t.asr), f.format(t.maghrib), f.format(t.isha) };
	}

	/** The countdown to the first of the times still ahead now, or "" when all have passed. */
	private static String countdown(String[] times) {
		// The first time whose remaining milliseconds are positive wins. For example, 5400000 ms
		// left gives 5400000/3600000 = 1 hour and 5400000%3600000/60000 = 30 minutes, so the text
		// reads 还有1小时30分钟.
		for (int i = 0; i < times.length; i++) {
			// Calendar.getInstance gives today's date in the default zone. Only the hour and
			// minute are replaced, and seconds and milliseconds are zeroed so the time lands
			// exactly on the minute.
			Calendar at = Calendar.getInstance();
			at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[i].split(":")[0]));
			at.set(Calendar.MINUTE, Integer.parseInt(times[i].split(":")[1]));
			at.set(Calendar.SECOND, 0);
			at.set(Calendar.MILLISECOND, 0);
			long left = at.getTimeInMillis() - System.currentTimeMillis();
			if (left > 0)
				return "距离" + PRAYERS[i] + "时间还有" + left / 3600000 + "小时" + left % 3600000 / 60000 + "分钟";
		}
		// An empty string means every prayer of the day has already passed.
		return "";
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String[] shownTimes(Activity a) {
		String[] shown = new String[TIMES.length];
		for (int i = 0; i < TIMES.length; i++)
			shown[i] = text(a, TIMES[i]);
		return shown;
	}

	/** Opens the tools and waits until today's prayer times are shown. */
	private static MuslimMainActivity todaysTimes() {
		final MuslimMainActivity tools = openMuslimTools();
		// Until the times load, the view shows "--:--". The digits-only pattern rejects that, so
		// the wait ends only on a real time.
		Wait.until(() -> text(tools, R.id.golden_time_isha_time_on).matches("\\d+:\\d+"));
		return tools;
	}

	@Test
	public void tabsSwitchFragmentsAndResultsReachTheCurrentTab() throws Exception {
		MuslimMainActivity tools = openMuslimTools();
		assertTrue(tools.findViewById(R.id.tab_prayer).isSelected());
		assertNotNull(tools.findViewById(R.id.golden_time_clock_on));

		// The tab order ends on the prayer tab, so the loop returns to the starting tab. The tabs,
		// fragment classes and tags line up by index.
		int[] tabs = { R.id.tab_calendar, R.id.tab_naming, R.id.tab_zakat, R.id.tab_food, R.id.tab_prayer };
		Class<?>[] shown = { IslamicCalendarFragment.class, NameSearchFragment.class, ZakatFragment.class,
				FoodSearchFragment.class, PrayerTimeFragment.class };
		String[] titles = { "伊历", "取名", "天课", "食典", "礼拜" };
		for (int i = 0; i < tabs.length; i++) {
			Screens.click(tools, tabs[i]);
			assertTrue(tools.findViewById(tabs[i]).isSelected());
			for (int other : tabs)
				assertEquals(other == tabs[i], tools.findViewById(other).isSelected());
			assertSame(shown[i], tools.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getClass());
			// Each fragment's tag is its tab's title.
			assertTrue(tools.getSupportFragmentManager().findFragmentByTag(titles[i]).isVisible());
		}
		// Back on the prayer tab, the calendar fragment's view is no longer found in the activity.
		assertNull(tools.findViewById(R.id.muslim_calendar_view));

		// A details screen's result goes to the tab that is shown: the names tab refreshes its list.
		Screens.click(tools, R.id.tab_naming);
		// A one-element array serves as a counter the anonymous observer can increment, because
		// captured locals must be effectively final.
		final int[] refreshed = { 0 };
		((ListView) tools.findViewById(R.id.name_list)).getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshed[0]++;
			}
		});
		Intent result = new Intent().putExtra("id", "1").putExtra("praise", "3").putExtra("collect", "2");
		int before = refreshed[0];
		// Calling onActivityResult directly refreshes the names list exactly once while that tab
		// is shown. On the prayer tab, the same call leaves the counter unchanged.
		tools.onActivityResult(1, 1, result);
		assertEquals(before + 1, refreshed[0]);
		Screens.click(tools, R.id.tab_prayer);
		before = refreshed[0];
		tools.onActivityResult(1, 1, result);
		assertEquals(before, refreshed[0]);
	}

	@Test
	public void prayerTimesForTheFixAndTodayAndForAnotherDate() throws Exception {
		final MuslimMainActivity tools = todaysTimes();
		LocalDate today = LocalDate.now(CHINA);
		String[] todays = prayerTimes(today);
		// All five times are joined into one string so a failure message shows every time
		// together.
		assertEquals(String.join(" ", todays), String.join(" ", shownTimes(tools)));
		assertTrue(text(tools, R.id.golden_time_clock_on).matches("\\d{1,2}:\\d\\d"));
		assertEquals("公历:" + today, text(tools, R.id.golden_time_gregorian_date_on));
		HijrahDate hijri = HijrahDate.from(today);
		assertEquals("伊历:" + hijri.get(ChronoField.YEAR) + "-" + hijri.get(ChronoField.MONTH_OF_YEAR) + "-"
				+ hijri.get(ChronoField.DAY_OF_MONTH), text(tools, R.id.golden_time_hijri_date_on));
		// Weather arrives after the times, so the test waits until its text is non-empty.
		Wait.until(() -> text(tools, R.id.golden_time_weather_text_on).length() > 0);
		assertEquals("晴 -3℃~8℃", text(tools, R.id.golden_time_weather_text_on));
		assertEquals("北京", text(tools, R.id.golden_time_weather_city_text_on));

		// the countdown to the next prayer, refreshed every minute
		String before = countdown(todays);
		String shown = text(tools, R.id.golden_time_countdown_on);
		// The minute can roll over between computing and reading the countdown, so either of the
		// two values computed around the read is accepted.
		assertTrue(shown, shown.equals(before) || shown.equals(countdown(todays)));
		((TextView) tools.findViewById(R.id.golden_time_countdown_on)).setText("");
		before = countdown(todays);
		shadowOf(tools.getMainLooper()).idleFor(Duration.ofSeconds(60));
		shown = text(tools, R.id.golden_time_countdown_on);
		assertTrue(shown, shown.equals(before) || shown.equals(countdown(todays)));
		PrayerTimeFragment prayer = (PrayerTimeFragment) tools.getSupportFragmentManager().findFragmentByTag("礼拜");
		// A pending message 3 after the refresh shows the handler has queued its next run.
		assertTrue(prayer.refreshHandler.hasMessages(3));

		// another date from the calendar dialog: past dates are refused
		Screens.click(tools, R.id.golden_time_countdown_layout);
		final com.elvomex.wehalal.utils.CalendarView calendar = (com.elvomex.wehalal.utils.CalendarView) prayer.extraDialog
				.findViewById(R.id.calendar);
		View first = firstCell(calendar);
		// A touch near the header's left edge moves back one month. Clicking that grid's first
		// cell then picks a past date, which is refused with a toast while the dialog stays open.
		touchHeader(calendar, 10);
		firstCell(calendar, first).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("日期不能小于当前日期", Screens.toast());
		assertTrue(prayer.extraDialog.isShowing());

		// After going back to the previous month, two touches near the right edge move to the next
		// month, whose day 15 is certain to be in the grid.
		first = firstCell(calendar, null);
		touchHeader(calendar, calendar.getWidth() - 10);
		first = firstCell(calendar, first);
		touchHeader(calendar, calendar.getWidth() - 10);
		firstCell(calendar, first);
		LocalDate other = today.plusMonths(1).withDayOfMonth(15);
		cell(calendar, other).performClick();
		final String[] others = prayerTimes(other);
		// Another date's times differ from today's, so the wait ends only once the display shows
		// the picked date's times.
		Wait.until(() -> String.join(" ", others).equals(String.join(" ", shownTimes(tools))));
		assertFalse(prayer.extraDialog.isShowing());
		assertEquals(View.GONE, tools.findViewById(R.id.golden_time_countdown_on).getVisibility());
		// The preferences still hold today's times after a different date is picked.
		assertEquals(todays[0], prayer.preferences.getString("morning_gift", null));
		assertEquals(todays[4], prayer.preferences.getString("isha", null));
	}

	@Test
	public void anAlarmIsSetAtItsPrayerCancelledAndRingsWithTheCityForAtMostFiftySeconds() throws Exception {
		MuslimMainActivity tools = todaysTimes();
		String[] todays = prayerTimes(LocalDate.now(CHINA));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) tools.getSystemService(Context.ALARM_SERVICE));
		// No alarm exists until a prayer's switch is tapped.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		Screens.click(tools, R.id.golden_time_dhuhr_on);
		List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
		assertEquals(1, set.size());
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(todays[1].split(":")[0]));
		at.set(Calendar.MINUTE, Integer.parseInt(todays[1].split(":")[1]));
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		// If dhuhr has already passed today, the expected trigger is the same time tomorrow. For
		// example, at 14:00 with dhuhr at 12:10, the alarm is due at 12:10 the next day.
		if (at.getTimeInMillis() < System.currentTimeMillis())
			at.add(Calendar.DATE, 1);
		assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).type);
		assertEquals(at.getTimeInMillis(), set.get(0).triggerAtTime);
		PendingIntent ring = set.get(0).operation;
		Intent ringing = shadowOf(ring).getSavedIntent();
		assertEquals(AlarmWhen.class.getName(), ringing.getComponent().getClassName());
		// The dhuhr alarm carries requestCode 2 in the intent that starts AlarmWhen.
		assertEquals(2, ringing.getIntExtra("requestCode", 0));

		// switched off: the same alarm is cancelled
		Screens.click(tools, R.id.golden_time_dhuhr_on);
		// A second tap cancels the same alarm, leaving none scheduled.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		// when it fires: the city's message and the alarm sound, stopped after 50 s
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every media source reports a 60000 ms duration, so playback ending at 50 s comes from
		// the activity's timer and not from the track running out.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// AlarmWhen is started with the saved intent, as the scheduled alarm would start it.
		AlarmWhen alarm = Screens.start(AlarmWhen.class, ringing);
		assertEquals("北京市的朋友,晌礼的时间到了",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		// Still playing at 49 s but stopped and finishing one second later pins the stop to 50 s.
		shadowOf(alarm.getMainLooper()).idleFor(Duration.ofSeconds(49));
		assertTrue(players.get(0).isPlaying());
		assertFalse(alarm.isFinishing());
		shadowOf(alarm.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(players.get(0).isPlaying());
		assertTrue(alarm.isFinishing());
	}

	@Test
	public void qiblaCompassTurnsWithTheHeadingTowardMeccaAndNamesTheCity() throws Exception {
		MuslimMainActivity tools = todaysTimes();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// The orientation sensor is registered on the shadow SensorManager before the compass
		// opens, so WorshipActivity has a sensor to listen to.
		shadowOf(sensors).addSensor(orientation);
		Screens.click(tools, R.id.golden_time_weather_layout_on);
		WorshipActivity qibla = (WorshipActivity) Screens.next(tools);
		ShadowLooper.idleMainLooper();
		// The angle label shows the city name.
		assertEquals("北京市", text(qibla, R.id.shiam_info_angle));

		// heading east: the dial turns back 90° and by the code's offset toward Mecca for Beijing
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { 90, 0, 0 }).build());
		shadowOf(qibla.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// A heading of 90 turns the dial to 360 − 90 = 270, minus 31.27 for Beijing. The 5 s of
		// looper time lets the dial settle, and the 0.2 tolerance allows for float rounding.
		assertEquals(270f - 31.27f, dialAngle(qibla), 0.2f);
		Screens.click(qibla, R.id.common_back);
		assertTrue(qibla.isFinishing());
	}

	private static float dialAngle(WorshipActivity qibla) throws Exception {
		// CompassView keeps its angle in a private field, so it is read by reflection, and
		// renaming the field breaks this helper.
		Field angle = CompassView.class.getDeclaredField("angle");
		angle.setAccessible(true);
		return angle.getFloat(qibla.findViewById(R.id.compass));
	}

	@Test
	public void hijriMonthsShowEachDaysHijriDayAndTheNineFestivals() throws Exception {
		MuslimMainActivity tools = openMuslimTools();
		Screens.click(tools, R.id.tab_calendar);
		final CalendarView calendar = (CalendarView) tools.findViewById(R.id.muslim_calendar_view);
		// The grid is built after layout, so the test waits for it before reading any cell.
		View first = firstCell(calendar);

		// today in green, every day with its Hijri day
		LocalDate today = LocalDate.now();
		View todayCell = cell(calendar, today);
		assertEquals(Color.rgb(96, 192, 0), ((ColorDrawable) todayCell.getBackground()).getColor());
		// The drawn texts of today's cell include today's Hijri day of the month.
		assertTrue(drawn(todayCell).contains(String.valueOf(HijrahDate.from(today).get(ChronoField.DAY_OF_MONTH))));

		// a year of months, forward through December to January: the nine festivals on their days
		String[] festivals = { "伊历新年", "阿舒拉日", "圣记", "登宵夜", "拜拉特夜", "入斋月", "盖德尔夜", "开斋节", "古尔邦节" };
		// Each entry is a Hijri month-day pair at the same index as its festival in the festivals
		// array.
		String[] dates = { "1-1", "1-10", "3-12", "7-27", "8-15", "9-1", "9-27", "10-1", "12-10" };
		Set<String> seen = new HashSet<String>();
		// Thirteen Gregorian months span more than any Hijri year, which has at most 355 days, so
		// every festival date falls inside the pages visited.
		for (int month = 0; month < 13; month++) {
			for (View cell : cells(calendar)) {
				CalendarBean day = (CalendarBean) cell.getTag();
				HijrahDate h = HijrahDate.from(LocalDate.of(day.getYear(), day.getMonth(), day.getDay()));
				String hijri = h.get(ChronoField.MONTH_OF_YEAR) + "-" + h.get(ChronoField.DAY_OF_MONTH);
				List<String> texts = drawn(cell);
				// The first drawn text is the Gregorian day and the second is the Hijri day. This
				// also holds for cells from the neighbouring months.
				assertEquals(String.valueOf(day.getDay()), texts.get(0));
				assertEquals(String.valueOf(h.get(ChronoField.DAY_OF_MONTH)), texts.get(1));
				for (int f = 0; f < festivals.length; f++) {
					// A festival must be drawn exactly when the cell's Hijri date matches its
					// date. The cell's date is the failure message.
					assertEquals(day.getDate(), dates[f].equals(hijri), texts.contains(festivals[f]));
					if (texts.contains(festivals[f]))
						seen.add(festivals[f]);
				}
			}
			touchHeader(calendar, calendar.getWidth() - 10);
			first = firstCell(calendar, first);
		}
		assertEquals(9, seen.size());
		// Cell 20, in the grid's third row, is taken as belonging to the shown month. After 13
		// forward moves, that month is today's month plus 13.
		CalendarBean shown = (CalendarBean) cells(calendar).get(20).getTag();
		assertEquals(today.plusMonths(13).getMonthValue(), shown.getMonth());

		// and back a month; today is marked on days 1-9 too
		touchHeader(calendar, 10);
		first = firstCell(calendar, first);
		assertEquals(today.plusMonths(12).getMonthValue(), ((CalendarBean) cells(calendar).get(20).getTag()).getMonth());
		LocalDate fifth = today.plusMonths(12).withDayOfMonth(5);
		// Day 5 of the month now shown is marked as current. Moving back and forward rebuilds the
		// grid, so the mark is drawn on a one-digit day.
		calendar.setcurrentDate(fifth.getYear(), fifth.getMonthValue(), 5);
		touchHeader(calendar, 10);
		first = firstCell(calendar, first);
		touchHeader(calendar, calendar.getWidth() - 10);
		firstCell(calendar, first);
		assertEquals(Color.rgb(96, 192, 0), ((ColorDrawable) cell(calendar, fifth).getBackground()).getColor());

		// a month picked in the header's date picker while December is shown
		while (((CalendarBean) cells(calendar).get(20).getTag()).getMonth() != 12) {
			touchHeader(calendar, calendar.getWidth() - 10);
			first = firstCell(calendar, first);
		}
		int year = ((CalendarBean) cells(calendar).get(20).getTag()).getYear();
		// A touch in the middle of the header opens a DatePickerDialog rather than changing month.
		touchHeader(calendar, calendar.getWidth() / 2);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 2 selects March, which the assertion below expects
		// as month 3.
		picker.updateDate(year + 1, 2, 10);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		firstCell(calendar, first);
		CalendarBean march = (CalendarBean) cells(calendar).get(20).getTag();
		assertEquals(year + 1 + "-3", march.getYear() + "-" + march.getMonth());
	}

	@Test
	public void todayTurnsGreenAgainWhenAnotherDayIsTapped() {
		MuslimMainActivity tools = openMuslimTools();
		Screens.click(tools, R.id.tab_calendar);
		CalendarView calendar = (CalendarView) tools.findViewById(R.id.muslim_calendar_view);
		firstCell(calendar);
		LocalDate today = LocalDate.now();
		View todayCell = cell(calendar, today);
		todayCell.performClick();
		// Tapping today turns its cell grey. Tapping another day (day 1, or day 2 if today is the
		// 1st) restores today's green.
		assertEquals(Color.rgb(179, 179, 179), ((ColorDrawable) todayCell.getBackground()).getColor());
		cell(calendar, today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1)).performClick();
		assertEquals(Color.rgb(96, 192, 0), ((ColorDrawable) todayCell.getBackground()).getColor());
	}

	@Test
	public void aResizedCalendarKeepsOneHeaderAndGridAndTheMonthShown() {
		MuslimMainActivity tools = todaysTimes();
		int next = LocalDate.now().plusMonths(1).getMonthValue();
		// the prayer screen's date dialog
		Screens.click(tools, R.id.golden_time_countdown_layout);
		PrayerTimeFragment prayer = (PrayerTimeFragment) tools.getSupportFragmentManager().findFragmentByTag("礼拜");
		ViewGroup dialog = (ViewGroup) prayer.extraDialog.findViewById(R.id.calendar);
		View first = firstCell(dialog);
		touchHeader(dialog, dialog.getWidth() - 10);
		first = firstCell(dialog, first);
		// Shrinking the calendar by 40 px and laying it out again must leave one header and one
		// grid, still showing the month it had moved to.
		dialog.layout(0, 0, dialog.getWidth(), dialog.getHeight() - 40);
		assertEquals(2, dialog.getChildCount());
		firstCell(dialog, first);
		assertEquals(next, ((CalendarBean) cells(dialog).get(20).getTag()).getMonth());

		// the Hijri calendar tab
		Screens.click(tools, R.id.tab_calendar);
		CalendarView hijri = (CalendarView) tools.findViewById(R.id.muslim_calendar_view);
		first = firstCell(hijri);
		touchHeader(hijri, hijri.getWidth() - 10);
		first = firstCell(hijri, first);
		hijri.layout(0, 0, hijri.getWidth(), hijri.getHeight() - 20);
		assertEquals(2, hijri.getChildCount());
		firstCell(hijri, first);
		assertEquals(next, ((CalendarBean) cells(hijri).get(20).getTag()).getMonth());
	}

	@Test
	public void prayerScreenWithoutFixNetworkOrWeather() throws Exception {
		// The location source reads its fix from the file named by the baidu.location system
		// property. That file is rewritten before each openMuslimTools.
		File settings = File.createTempFile("location", ".properties");
		try {
			// a failed fix: the times are blanked, a date picked later finds no place
			Files.write(settings.toPath(), "latitude=0\nlongitude=0\n".getBytes("UTF-8"));
			System.setProperty("baidu.location", settings.getPath());
			final MuslimMainActivity failed = openMuslimTools();
			Wait.until(() -> "请求定位失败！".equals(Screens.toast()));
			assertEquals("--:-- --:-- --:-- --:-- --:--", String.join(" ", shownTimes(failed)));
			assertEquals(View.GONE, failed.findViewById(R.id.golden_time_morning_on).getVisibility());
			Screens.click(failed, R.id.golden_time_countdown_layout);
			PrayerTimeFragment prayer = (PrayerTimeFragment) failed.getSupportFragmentManager().findFragmentByTag("礼拜");
			ViewGroup calendar = (ViewGroup) prayer.extraDialog.findViewById(R.id.calendar);
			firstCell(calendar);
			cell(calendar, LocalDate.now().plusDays(1)).performClick();
			Wait.until(() -> "礼拜时间获取失败！".equals(Screens.toast()));

			// a city without weather: the times, no weather
			Files.write(settings.toPath(), "latitude=29.652491\nlongitude=91.172112\ncity=拉萨市\n".getBytes("UTF-8"));
			final MuslimMainActivity lhasa = openMuslimTools();
			Wait.until(() -> text(lhasa, R.id.golden_time_isha_time_on).matches("\\d+:\\d+"));
			Wait.until(() -> "拉萨".equals(text(lhasa, R.id.golden_time_weather_city_text_on)));
			// Idling the looper lets any pending weather update land before the text is checked
			// for emptiness.
			ShadowLooper.idleMainLooper();
			assertEquals("", text(lhasa, R.id.golden_time_weather_text_on));
		} finally {
			// The property is cleared and the file deleted so later tests use the default fix.
			System.clearProperty("baidu.location");
			settings.delete();
		}

		// offline: nothing is asked and the compass is not opened
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		MuslimMainActivity offline = openMuslimTools();
		assertEquals("需要开启网络才能查看相应内容", Screens.toast());
		assertEquals("--:--", text(offline, R.id.golden_time_morning_time_on));
		Screens.click(offline, R.id.golden_time_weather_layout_on);
		assertEquals("需要开启网络才能使用相应的功能", Screens.toast());
		assertNull(shadowOf(offline).getNextStartedActivity());
	}

	/** The texts a view draws, in order. */
	private static List<String> drawn(View view) {
		// The bitmap is at least 1×1 because Bitmap.createBitmap rejects a zero width or height.
		// The canvas's shadow records each text drawn on it.
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowLegacyCanvas shadow = Shadow.extract(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}

	/** A touch at x on a calendar's header (its first child), near its top. */
	private static void touchHeader(ViewGroup calendar, float x) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at y = 10. The same time serves as both down time and event
		// time.
		calendar.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
	}

	/** The grid's 42 day cells (rows are the calendar's second child). */
	private static List<View> cells(ViewGroup calendar) {
		List<View> cells = new ArrayList<View>();
		// Each child of the grid is a row, and each row's children are that row's day cells.
		ViewGroup rows = (ViewGroup) calendar.getChildAt(1);
		for (int r = 0; r < rows.getChildCount(); r++)
			for (int c = 0; c < ((ViewGroup) rows.getChildAt(r)).getChildCount(); c++)
				cells.add(((ViewGroup) rows.getChildAt(r)).getChildAt(c));
		return cells;
	}

	private static View cell(ViewGroup calendar, LocalDate date) {
		for (View cell : cells(calendar)) {
			CalendarBean day = (CalendarBean) cell.getTag();
			if (day.getYear() == date.getYear() && day.getMonth() == date.getMonthValue() && day.getDay() == date.getDayOfMonth())
				return cell;
		}
		// The error names the date that has no cell in the current grid.
		throw new AssertionError("no cell for " + date);
	}

	private static View firstCell(ViewGroup calendar) {
		return firstCell(calendar, null);
	}

	/** Waits until the grid is built anew (its first cell is no longer old) and returns that cell. */
	private static View firstCell(final ViewGroup calendar, final View old) {
		Wait.until(() -> {
			// Each poll advances the main looper 20 ms so posted rebuilds run. The grid is
			// accepted only when it has two children and 42 cells, and its first cell is a
			// different object from old. With old null, any built grid passes.
			shadowOf(calendar.getContext().getMainLooper()).idleFor(Duration.ofMillis(20));
			return calendar.getChildCount() == 2 && cells(calendar).size() == 42 && cells(calendar).get(0) != old;
		});
		return cells(calendar).get(0);
	}
}
