/*
 * The state of the server replacement (stubs/): named tables of JSON rows, kept in memory, and the
 * files it serves. It starts from the seed data file, which holds only catalogue data that no
 * request of the app creates.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Store {

	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int id = 1000;

	Store(String seedFile) {
		try {
			JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(seedFile)),
					StandardCharsets.UTF_8));
			Iterator<String> names = seed.keys();
			while (names.hasNext()) {
				String name = names.next();
				JSONArray rows = seed.getJSONArray(name);
				List<JSONObject> table = table(name);
				for (int i = 0; i < rows.length(); i++) {
					table.add(rows.getJSONObject(i));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed data " + seedFile, e);
		}
	}

	/** The rows of a table, created empty on first use. */
	public List<JSONObject> table(String name) {
		List<JSONObject> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<JSONObject>();
			tables.put(name, t);
		}
		return t;
	}

	/** The first row of a table whose key holds the value, or null. */
	public JSONObject find(String table, String key, Object value) {
		for (JSONObject row : table(table)) {
			if (String.valueOf(value).equals(row.optString(key, null))) {
				return row;
			}
		}
		return null;
	}

	/** The rows of a table whose key holds the value. */
	public List<JSONObject> all(String table, String key, Object value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (String.valueOf(value).equals(row.optString(key, null))) {
				list.add(row);
			}
		}
		return list;
	}

	public synchronized int nextId() {
		return ++id;
	}

	/** An uploaded file, else a seeded one under stubs/files, by its path. */
	public byte[] file(String path) {
		synchronized (this) {
			if (files.containsKey(path)) {
				return files.get(path);
			}
		}
		try {
			return Files.readAllBytes(Paths.get("stubs/files" + path.replace("..", "")));
		} catch (Exception e) {
			return null;
		}
	}

}
