// Stand-in for the app's backend server (stubs/server): the HTTP server that answers the app's exchange requests and uploads.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welmedor.framework.vo.GSon;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

/**
 * Stand-in for the app's backend server, on this machine: POST /wehalal/JsonRequest takes what
 * the app's ExchangeEngine sends, runs the service named in it on the stand-in's own state
 * (Store, seeded from stubs/server/data) and answers the reply as JSON; the upload paths store
 * the posted files, and /wehalal/files/ serves stored files back.
 * Start: mvn -q test-compile exec:java (see README); port and data folder can be set with
 * -Dbackend.port and -Dbackend.data.
 */
public class Backend {

	public static final int PORT = Integer.getInteger("backend.port", 18080);

	public static final String BASE = "http://localhost:" + PORT + "/wehalal";

	private static Backend running;

	public final Store store;

	private final List<Object> services = new ArrayList<Object>();

	private final HttpServer server;

	private Backend(Store store) throws IOException {
		this.store = store;
		services.add(new AppService(store));
		services.add(new UserService(store));
		services.add(new MapService(store));
		services.add(new AccountService(store));
		services.add(new ShoppingService(store));
		services.add(new MuslimService(store));
		services.add(new ArticleService(store));
		services.add(new CircleService(store));
		services.add(new MuslimToolsService(store));
		services.add(new MessageService(store));
		services.add(new FriendService(store));
		services.add(new RecommendService(store));
		services.add(new MyService(store));
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 50);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/wehalal/JsonRequest", this::json);
		server.createContext("/wehalal/files/", this::file);
		server.createContext("/wehalal/avatarUpload", new AccountService(store)::avatarUpload);
		server.createContext("/wehalal/product/", ex -> ShoppingService.page(store, ex));
		server.createContext("/wehalal/postPicUpload", new CircleService(store)::postPicUpload);
		server.createContext("/wehalal/shopPicUpload", new RecommendService(store)::shopPicUpload);
		server.createContext("/wehalal/uploadUserHeadPic", new MyService(store)::uploadUserHeadPic);
		server.createContext("/wehalal/update", new AgentUpdate(store));
		server.start();
	}

	/** Starts the stand-in once per JVM, seeded from the data folder, and returns it. */
	public static synchronized Backend start() throws IOException {
		if (running == null)
			running = new Backend(new Store(new File(System.getProperty("backend.data", "stubs/server/data"))));
		return running;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("backend stand-in on " + BASE);
	}

	private void json(HttpExchange ex) throws IOException {
		String body = new String(readAll(ex.getRequestBody()), "UTF-8");
		while (!body.trim().startsWith("{") && body.indexOf('%') != -1)
			body = URLDecoder.decode(body, "UTF-8");
		IVO in = GSon.jsonToIVO(body);
		OVO out = run(in);
		send(ex, 200, "application/json; charset=utf-8", GSon.ovoToJSON(out).getBytes("UTF-8"));
	}

	/**
	 * Runs the service named in the request: the public method of that name of a service class.
	 * A reply that succeeds has code 1 (the app reads a code above 0 as success).
	 */
	OVO run(IVO in) {
		OVO out = new OVO(1, null, null);
		out.sService = in.sService;
		for (Object service : services) {
			Method m;
			try {
				m = service.getClass().getMethod(in.sService, IVO.class, OVO.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				synchronized (store) {
					m.invoke(service, in, out);
				}
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				out = new OVO(-1, cause instanceof Refusal ? cause.getMessage() : "服务出错：" + cause, String.valueOf(cause));
				out.sService = in.sService;
				if (!(cause instanceof Refusal))
					cause.printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			return out;
		}
		OVO unknown = new OVO(-2, "未知的服务：" + in.sService, "");
		unknown.sService = in.sService;
		return unknown;
	}

	private void file(HttpExchange ex) throws IOException {
		File f = store.file(ex.getRequestURI().getPath().substring("/wehalal/files/".length()));
		if (f == null) {
			send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			return;
		}
		send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;)
			buf.write(b, 0, n);
		return buf.toByteArray();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
