// Stands in for the app server's database: tables of JSON rows kept as JSON files in the state directory.
package com.torrano.nanyou.stubserver;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

public class Db {
    static final Gson G = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    final File dir;
    final Map<String, JsonArray> tables = new HashMap<>();
    final Set<String> dirty = new HashSet<>();
    JsonObject seq = new JsonObject();

    Db(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        File[] fs = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (fs != null) for (File f : fs) {
            String n = f.getName().replace(".json", "");
            JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (n.equals("_seq")) seq = e.getAsJsonObject(); else tables.put(n, e.getAsJsonArray());
        }
    }

    JsonArray rows(String name) { return tables.computeIfAbsent(name, k -> new JsonArray()); }

    List<JsonObject> all(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : rows(table)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all(table)) if (p.test(o)) l.add(o);
        return l;
    }

    JsonObject one(String table, Predicate<JsonObject> p) {
        for (JsonObject o : all(table)) if (p.test(o)) return o;
        return null;
    }

    JsonObject find(String table, String key, Object val) { return one(table, o -> eq(o, key, val)); }

    long next(String name) {
        long v = seq.has(name) ? seq.get(name).getAsLong() + 1 : (name.equals("customer") ? 100001 : 1);
        seq.addProperty(name, v);
        dirty.add("_seq");
        return v;
    }

    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", next(table));
        rows(table).add(row);
        dirty.add(table);
        return row;
    }

    int delete(String table, Predicate<JsonObject> p) {
        JsonArray a = rows(table);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) if (p.test(a.get(i).getAsJsonObject())) { a.remove(i); n++; }
        if (n > 0) dirty.add(table);
        return n;
    }

    void touch(String table) { dirty.add(table); }

    void flush() {
        for (String n : dirty) {
            JsonElement e = n.equals("_seq") ? seq : tables.get(n);
            try {
                Path tmp = new File(dir, n + ".json.tmp").toPath();
                Files.write(tmp, G.toJson(e).getBytes(StandardCharsets.UTF_8));
                Files.move(tmp, new File(dir, n + ".json").toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException ex) { throw new UncheckedIOException(ex); }
        }
        dirty.clear();
    }

    static boolean eq(JsonObject o, String k, Object v) {
        return o.has(k) && !o.get(k).isJsonNull() && v != null && o.get(k).getAsString().equals(String.valueOf(v));
    }

    static String s(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString(); }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        try { return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        try { return v == null || v.isEmpty() ? 0 : Double.parseDouble(v); } catch (NumberFormatException e) { return 0; }
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(json(x)); return a; }
        return new JsonPrimitive(String.valueOf(v));
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> c) { return json(c).getAsJsonArray(); }
}
