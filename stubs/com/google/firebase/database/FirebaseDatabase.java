// Stands in for Firebase Realtime Database: the server's JSON tree kept in memory, seeded from /firebase-database.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    // beans map by their getters/setters; members of the DBFlow base classes are left out
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
                @Override
                public boolean hasIgnoreMarker(AnnotatedMember m) {
                    return m.getDeclaringClass().getName().startsWith("com.raizlabs.") || super.hasIgnoreMarker(m);
                }
            });
    // the server's child order: integer keys numerically first, then the others as strings
    static final Comparator<String> KEYS = (a, b) -> {
        Integer x = index(a), y = index(b);
        if (x != null && y != null) return x.compareTo(y);
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private Object data;
    private final List<Watch> watches = new ArrayList<>();
    private long lastPushTime, pushCount;

    private static class Watch {
        final List<String> path;
        final ValueEventListener listener;
        Object last;

        Watch(List<String> path, ValueEventListener listener, Object last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }
    }

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
            if (in != null) data = normalize(MAPPER.readValue(in, Object.class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        // Needs no FirebaseApp here, while Firebase's getInstance throws IllegalStateException
        // when the default FirebaseApp is not initialized.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Test setup: the next getInstance() starts again from the seed data, without listeners. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    /**
     * Accepts any characters in keys, whereas Firebase throws DatabaseException for paths
     * containing '.', '#', '$', '[' or ']'.
     */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) if (!p.isEmpty()) parts.add(p);
        return parts;
    }

    static Integer index(String key) {
        try {
            return key.matches("0|-?[1-9]\\d*") ? Integer.valueOf(key) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Stored form: Long, Double, String, Boolean or a key-ordered map; null and empty maps mean nothing. */
    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) {
            if (!(v instanceof Double || v instanceof Float || v instanceof java.math.BigDecimal)) return ((Number) v).longValue();
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Character || v instanceof Enum) return v.toString();
        Map<?, ?> in;
        if (v instanceof List) {
            Map<String, Object> m = new HashMap<>();
            for (int i = 0; i < ((List<?>) v).size(); i++) m.put("" + i, ((List<?>) v).get(i));
            in = m;
        } else {
            in = v instanceof Map ? (Map<?, ?>) v : MAPPER.convertValue(v, Map.class);
        }
        TreeMap<String, Object> out = new TreeMap<>(KEYS);
        for (Map.Entry<?, ?> e : in.entrySet()) {
            Object c = normalize(e.getValue());
            if (c != null) out.put(String.valueOf(e.getKey()), c);
        }
        return out.isEmpty() ? null : out;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        TreeMap<String, Object> out = new TreeMap<>(KEYS);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) out.put(e.getKey(), copy(e.getValue()));
        return out;
    }

    /** What getValue() hands out: HashMap, or a List when the keys are array indexes. */
    @SuppressWarnings("unchecked")
    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> m = (Map<String, Object>) node;
        int max = -1;
        for (String k : m.keySet()) {
            Integer i = index(k);
            if (i == null || i < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, i);
        }
        if (max < 2 * m.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(plain(m.get("" + i)));
            return list;
        }
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), plain(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>(KEYS);
        Object child = put(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i));
        else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    private Object get(List<String> path) {
        Object node = data;
        for (String k : path) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return node;
    }

    synchronized String pushKey() {
        lastPushTime = Math.max(lastPushTime, System.currentTimeMillis());
        // The last 12 characters come from a counter here, whereas Firebase push IDs fill them
        // with random characters and only increment them within the same millisecond.
        return encode(lastPushTime, 8) + encode(++pushCount, 12);
    }

    private static String encode(long v, int n) {
        char[] c = new char[n];
        for (int i = n - 1; i >= 0; i--, v >>>= 6) c[i] = PUSH_CHARS.charAt((int) (v & 63));
        return new String(c);
    }

    /** Applies each (relative path -> value) under base, then tells every listener whose data changed. */
    synchronized void write(List<String> base, Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            List<String> path = new ArrayList<>(base);
            path.addAll(split(e.getKey()));
            data = put(data, path, 0, normalize(e.getValue()));
        }
        for (Watch w : watches) {
            Object now = get(w.path);
            if (!Objects.equals(now, w.last)) {
                w.last = copy(now);
                deliver(w, w.last, false);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Object now = copy(get(path));
        Watch watch = new Watch(path, listener, now);
        if (!once) watches.add(watch);
        deliver(watch, now, once);
    }

    /** A removed listener hears nothing more, not even a change already on its way. */
    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        watches.removeIf(w -> w.listener == listener && w.path.equals(path));
    }

    private synchronized boolean watching(Watch w) {
        return watches.contains(w);
    }

    private void deliver(Watch w, Object node, boolean once) {
        DataSnapshot snapshot = new DataSnapshot(w.path.isEmpty() ? null : w.path.get(w.path.size() - 1), node);
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only onDataChange is ever called here; Firebase also calls onCancelled when the
            // server refuses a read, for example under its security rules.
            if (once || watching(w)) w.listener.onDataChange(snapshot);
        });
    }
}
