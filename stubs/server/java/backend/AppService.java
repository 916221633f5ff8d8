package backend;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/** The app's own services: the version offered. */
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
}
