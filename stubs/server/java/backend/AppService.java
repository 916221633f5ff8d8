// Stand-in for the app's backend server (stubs/server): the app's own services (version offered, page reports).
package backend;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/** The app's own services: the version offered, page reports. */
public class AppService {

	private final Store store;

	public AppService(Store store) {
		this.store = store;
	}

	/** The version offered and the link of its file, from the data file's "app" table. */
	public void upgrade(IVO in, OVO out) {
		Row app = store.settings("app");
		out.set("VERSION", app.getString("version"));
		out.set("apk_download_link", Store.url(app.getString("apk")));
	}

	/** Stores a module's page report (clicks, seconds on the page) in page_stops. */
	public void getPageStopTime(IVO in, OVO out) {
		Row r = new Row();
		r.put("MEMBER_NO", in.getString("member_no", ""));
		r.put("OPERATIONAL_MODULE", in.getString("operational_module", ""));
		r.put("CLICK_COUNT", in.getString("click_count", ""));
		r.put("STANDING_TIME", in.getString("standing_time", ""));
		r.put("STOP_TIME", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
		store.table("page_stops").add(r);
	}
}
