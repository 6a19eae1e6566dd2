// Stand-in backend for tests and the start command: the city data file, with times taken from the clock.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.Comparator;

/**
 * The parsed {@code standin/city.json}. Sections are handed out as fresh copies, so handlers may
 * change them. An entry's {@code minutesAgo} becomes {@code updateTime}/{@code createTime}
 * (epoch milliseconds as strings, now minus that many minutes) and is itself left out.
 */
final class CityData {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    private final JsonObject root;

    private CityData(JsonObject root) { this.root = root; }

    static CityData load(String resource) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        InputStream in = context == null ? null : context.getResourceAsStream(resource);
        if (in == null) in = CityData.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IllegalStateException("class path resource not found: " + resource);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new CityData(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** A section that is a single object (e.g. weather), copied; an absent section gives {}. */
    JsonObject object(String section) {
        JsonElement v = root.get(section);
        return v != null && v.isJsonObject() ? v.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** A list section in file order with times stamped; an absent section gives []. */
    JsonArray list(String section) {
        JsonArray out = new JsonArray();
        JsonElement v = root.get(section);
        if (v == null || !v.isJsonArray()) return out;
        long now = now();
        for (JsonElement e : v.getAsJsonArray()) {
            JsonElement copy = e.deepCopy();
            if (copy.isJsonObject()) stamp(copy.getAsJsonObject(), now);
            out.add(copy);
        }
        return out;
    }

    /** A list section sorted newest first by updateTime; entries without a time keep their order at the end. */
    JsonArray newestFirst(String section) {
        JsonArray out = new JsonArray();
        list(section).asList().stream().sorted(Comparator.comparingLong(CityData::time).reversed()).forEach(out::add);
        return out;
    }

    /** The clock all answers use: the system's, or the time (epoch ms) the property standin.time pins. */
    static long now() { return Long.getLong("standin.time", System.currentTimeMillis()); }

    /** The page-th slice (from 1) of limit items; a page past the end is empty. */
    static JsonArray page(JsonArray items, int page, int limit) {
        JsonArray out = new JsonArray();
        int size = Math.max(limit, 1), from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < items.size() && i < from + size; i++) out.add(items.get(i));
        return out;
    }

    /** An entry's updateTime in epoch milliseconds, or Long.MIN_VALUE if it has none. */
    static long time(JsonElement entry) {
        JsonElement t = entry.isJsonObject() ? entry.getAsJsonObject().get("updateTime") : null;
        return t == null || t.isJsonNull() ? Long.MIN_VALUE : Long.parseLong(t.getAsString());
    }

    private static void stamp(JsonObject entry, long now) {
        JsonElement minutes = entry.remove("minutesAgo");
        if (minutes == null) return;
        String millis = String.valueOf(now - minutes.getAsLong() * 60_000L);
        entry.addProperty("updateTime", millis);
        entry.addProperty("createTime", millis);
    }
}
