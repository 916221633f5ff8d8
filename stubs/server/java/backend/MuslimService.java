// Stand-in for the app's backend server (stubs/server): prayer times and weather.
package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * The Muslim tools' services: the five prayer times of a place and day, computed by the adhan
 * package with the method, madhab and time zone of the "worship" settings, and a city's weather
 * from the "weather" table (CITY, TIANQI, WENDU).
 */
public class MuslimService {

	private final Store store;

	public MuslimService(Store store) {
		this.store = store;
	}

	/**
	 * longitude, latitudes (degrees), WORSHIP_TIME (day, e.g. "5日" or "05日"), MONTHS (1-12): the
	 * times in row WORSHIP as HH:mm, for that day of this year, or of next year when it is already
	 * past. Without a readable place or day the row is empty.
	 */
	public void getWorShip(IVO in, OVO out) {
		Row settings = store.settings("worship");
		ZoneId zone = ZoneId.of(settings.getString("TIMEZONE"));
		Row worship = new Row();
		out.set("WORSHIP", worship);
		double latitude, longitude;
		LocalDate day;
		try {
			latitude = Double.parseDouble(in.getString("latitudes"));
			longitude = Double.parseDouble(in.getString("longitude"));
			LocalDate today = LocalDate.now(zone);
			day = LocalDate.of(today.getYear(), Integer.parseInt(in.getString("MONTHS").trim()),
					Integer.parseInt(in.getString("WORSHIP_TIME").replace("日", "").trim()));
			if (day.isBefore(today))
				day = day.plusYears(1);
		} catch (RuntimeException e) {
			return;
		}
		CalculationParameters params = CalculationMethod.valueOf(settings.getString("METHOD")).getParameters();
		params.madhab = Madhab.valueOf(settings.getString("MADHAB"));
		PrayerTimes times = new PrayerTimes(new Coordinates(latitude, longitude),
				new DateComponents(day.getYear(), day.getMonthValue(), day.getDayOfMonth()), params);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(TimeZone.getTimeZone(zone));
		worship.put("MORNING_GIFT", format.format(times.fajr));
		worship.put("DHUHR", format.format(times.dhuhr));
		worship.put("CEREMORRY", format.format(times.asr));
		worship.put("MAGHRIB", format.format(times.maghrib));
		worship.put("ISHA", format.format(times.isha));
	}

	/** cityname (without 市): its weather, tianqi and wendu; refused for a city with none. */
	public void getCityWeatherInfo(IVO in, OVO out) {
		Row weather = store.find("weather", "CITY", in.getString("cityname"));
		if (weather == null)
			throw new Refusal("暂无该城市的天气信息");
		out.set("tianqi", weather.getString("TIANQI"));
		out.set("wendu", weather.getString("WENDU"));
	}
}
