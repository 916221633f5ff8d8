package dbcontrol;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Stand-in for the server that com.welmedor.android.dbcontrol.DBControl talks to, on this
 * machine: one Java-serialized command a connection. download sends the database file's bytes,
 * upload replaces the database file with the bytes sent (map key "db") and answers a message;
 * the licence commands are always refused (license: a refusal message, getlicense: no bytes).
 * Start: new DBControlServer(dbFile).start() returns the port (loopback, any free port).
 */
public class DBControlServer {

	private final File db;

	private ServerSocket server;

	public DBControlServer(File db) {
		this.db = db;
	}

	public int start() throws IOException {
		server = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		Thread t = new Thread(this::serve, "dbcontrol-stand-in");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				answer(s);
			} catch (IOException | ClassNotFoundException e) {
				if (!server.isClosed())
					e.printStackTrace();
			}
		}
	}

	private void answer(Socket s) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(s.getInputStream()));
		String command = (String) in.readObject();
		Object payload = command.equals("upload") || command.equals("license") ? in.readObject() : null;
		ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(s.getOutputStream()));
		if (command.equals("download")) {
			out.write(Files.readAllBytes(db.toPath()));
		} else if (command.equals("upload")) {
			byte[] data = (byte[]) ((HashMap<?, ?>) payload).get("db");
			Files.write(db.toPath(), data);
			out.writeObject("数据库文件已更新(" + data.length + "字节)");
		} else if (command.equals("license")) {
			out.writeObject("授权文件更新被拒绝");
		}
		out.flush();
	}
}
