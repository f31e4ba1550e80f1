// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The server's data folder: JSON files (data/<name>.json) that seed its state, and data/files/
 * that it serves at /files/<name>. The folder is the system property stub.data, by default
 * stubs/server/data, resolved against the working directory.
 */
public class Data {
	private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	private final Path dir;
	private final Map<String, JsonElement> cache = new HashMap<>();

	public Data(Path dir) {
		this.dir = dir.toAbsolutePath().normalize();
	}

	public static Path defaultDir() {
		return Paths.get(System.getProperty("stub.data", "stubs/server/data"));
	}

	public static Gson gson() {
		return GSON;
	}

	public Path dir() {
		return dir;
	}

	public boolean has(String name) {
		return Files.isRegularFile(dir.resolve(fileName(name)));
	}

	/** A fresh copy of data/<name>.json, so callers may change it freely. */
	public synchronized JsonElement json(String name) {
		JsonElement json = cache.get(name);
		if (json == null) {
			Path path = dir.resolve(fileName(name));
			try {
				json = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException("stub data file missing: " + path, e);
			}
			cache.put(name, json);
		}
		return json.deepCopy();
	}

	public JsonObject object(String name) {
		return json(name).getAsJsonObject();
	}

	/** data/files/<name>, or null when there is no such file. */
	public Path file(String name) {
		Path files = dir.resolve("files");
		Path path = files.resolve(name).normalize();
		if (!path.startsWith(files) || !Files.isRegularFile(path))
			return null;
		return path;
	}

	private static String fileName(String name) {
		return name.endsWith(".json") ? name : name + ".json";
	}
}
