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
import com.welmedor.framework.vo.Row;

/**
 * The stand-in's state, in memory: named tables of Rows, seeded from every *.json file of the
 * data folder (each an object of table name to array of rows), and stored files.
 */
public class Store {

	private final Map<String, List<Row>> tables = new HashMap<String, List<Row>>();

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
		File f = File.createTempFile("up", suffix, uploads);
		Files.write(f.toPath(), data);
		return url(f.getName());
	}

	public static String url(String fileName) {
		return Backend.BASE + "/files/" + fileName;
	}
}
