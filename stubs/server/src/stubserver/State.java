// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What one server holds in memory: settings (put/get), named maps that each area fills as it
 * likes (map("users"), map("cars"), ...), id counters, and files added at run time (served at
 * /files/<name> before those of data/files/). The maps keep insertion order and may be read by a
 * test in the same JVM while the server runs.
 */
public class State {
	private final Data data;
	private final Map<String, Object> values = Collections.synchronizedMap(new LinkedHashMap<>());
	private final Map<String, Map<String, ?>> maps = new ConcurrentHashMap<>();
	private final Map<String, AtomicLong> ids = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();

	public State(Data data) {
		this.data = data;
	}

	public Data data() {
		return data;
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String key) {
		return (T) values.get(key);
	}

	public <T> T get(String key, T otherwise) {
		T value = get(key);
		return value != null ? value : otherwise;
	}

	/** The map of that name, created empty on first use. */
	@SuppressWarnings("unchecked")
	public <V> Map<String, V> map(String name) {
		return (Map<String, V>) maps.computeIfAbsent(name,
				n -> Collections.synchronizedMap(new LinkedHashMap<String, Object>()));
	}

	/** 1, 2, 3, ... per counter name. */
	public long nextId(String name) {
		return ids.computeIfAbsent(name, n -> new AtomicLong()).incrementAndGet();
	}

	public void putFile(String name, byte[] content) {
		files.put(name, content);
	}

	public byte[] file(String name) {
		return files.get(name);
	}
}
