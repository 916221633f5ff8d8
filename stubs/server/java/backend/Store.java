// Stand-in for the app's backend server (stubs/server): its in-memory state.
package backend;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.Row;

/**
 * The stand-in's state, in memory: named tables of Rows, seeded from every *.json file of the
 * data folder (each an object of table name to array of rows), and stored files.
 */
public class Store {

	private final Map<String, List<Row>> tables = new HashMap<String, List<Row>>();

	/** Signed-in sessions: token to member number. */
	public final Map<String, String> sessions = new HashMap<String, String>();

	private final File seedFiles;

	private final File uploads;

	public Store(File dataDir) throws IOException {
		File[] seeds = dataDir.listFiles((d, n) -> n.endsWith(".json"));
		if (seeds == null)
			throw new IOException("no data folder " + dataDir.getAbsolutePath());
		for (File seed : seeds) {
			try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
				JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
				for (Map.Entry<String, JsonElement> t : root.entrySet())
					for (JsonElement e : t.getValue().getAsJsonArray())
						table(t.getKey()).add(row(e.getAsJsonObject()));
			}
		}
		seedFiles = new File(dataDir.getParentFile(), "files");
		uploads = Files.createTempDirectory("wehalal-backend").toFile();
	}

	private static Row row(JsonObject o) {
		Row row = new Row();
		for (Map.Entry<String, JsonElement> c : o.entrySet())
			row.put(c.getKey(), c.getValue().isJsonNull() ? null : c.getValue().getAsString());
		return row;
	}

	public List<Row> table(String name) {
		List<Row> t = tables.get(name);
		if (t == null)
			tables.put(name, t = new ArrayList<Row>());
		return t;
	}

	/** The table's only row (a settings table). */
	public Row settings(String name) {
		return table(name).get(0);
	}

	/** The first row of the table whose column holds value, or null. */
	public Row find(String name, String column, String value) {
		for (Row r : table(name))
			if (value != null && value.equals(r.getString(column)))
				return r;
		return null;
	}

	/** How many rows of the table hold value in the column. */
	public int count(String name, String column, String value) {
		int n = 0;
		for (Row r : table(name))
			if (value != null && value.equals(r.getString(column)))
				n++;
		return n;
	}

	/** The signed-in member that the request's member_no and token name, else a refusal. */
	public Row member(IVO in) {
		String no = in.getString("member_no");
		if (no == null || !no.equals(sessions.get(in.getString("token"))))
			throw new Refusal("请先登录");
		return find("members", "MEMBER_NO", no);
	}

	/**
	 * A new member row with the next member number, holding every column that the replies carry
	 * (empty until the member sets it).
	 */
	public Row newMember() {
		Row member = new Row();
		member.put("MEMBER_NO", nextId("members", "MEMBER_NO"));
		for (String column : new String[] { "MOBILE", "PWD", "NICK_NAME", "EMAIL", "SEX", "AGE",
				"CITY", "HEAD_PIC", "OPENID", "LOGIN_TYPE" })
			member.put(column, "");
		member.put("INTEGRAL", "0");
		table("members").add(member);
		return member;
	}

	/** One more than the largest number in the table's column (1 for an empty table). */
	public String nextId(String name, String column) {
		long max = 0;
		for (Row r : table(name))
			max = Math.max(max, Long.parseLong(r.getString(column, "0")));
		return String.valueOf(max + 1);
	}

	/**
	 * The page of rows that the request's current_page (from 1) names, size rows a page, as a
	 * DataSet.
	 */
	public static DataSet page(List<Row> rows, IVO in, int size) {
		int page = Math.max(1, Integer.parseInt(in.getString("current_page", "1")));
		DataSet ds = new DataSet();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
			ds.add(rows.get(i));
		return ds;
	}

	/** A stored file: an upload, else a seeded one; null when there is none. */
	public File file(String name) {
		if (name.contains("..") || name.contains("/"))
			return null;
		File f = new File(uploads, name);
		if (!f.isFile())
			f = new File(seedFiles, name);
		return f.isFile() ? f : null;
	}

	/** Stores the bytes as a new file and returns its URL. */
	public String save(String suffix, byte[] data) throws IOException {
		File f = File.createTempFile("upload", suffix, uploads);
		Files.write(f.toPath(), data);
		return url(f.getName());
	}

	public static String url(String fileName) {
		return Backend.BASE + "/files/" + fileName;
	}
}
