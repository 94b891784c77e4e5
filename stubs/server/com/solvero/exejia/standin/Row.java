/*
 * Part of the stand-in for the app's backend (see StandInServer): one record of its state, or one
 * JSON object of an answer. The keys are the JSON keys the app's models read.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class Row extends LinkedHashMap<String, Object> {

    /** A row from key/value pairs: {@code Row.of("id", 1, "name", "x")}. */
    public static Row of(Object... kv) {
        return new Row().with(kv);
    }

    /** The reply envelope {status, msg, data}; data left out when null. */
    public static Row reply(int status, String msg, Object data) {
        Row r = of("status", status, "msg", msg);
        if (data != null) r.put("data", data);
        return r;
    }

    public static Row ok(Object data) {
        return reply(0, "成功", data);
    }

    /** Success with a message and no data. */
    public static Row done(String msg) {
        return reply(0, msg, null);
    }

    public static Row fail(int status, String msg) {
        return reply(status, msg, null);
    }

    public Row with(Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
        return this;
    }

    /** A copy holding only the given keys (those present). */
    public Row pick(String... keys) {
        Row r = new Row();
        for (String k : keys) if (containsKey(k)) r.put(k, get(k));
        return r;
    }

    /** A copy without the given keys. */
    public Row without(String... keys) {
        Row r = new Row();
        r.putAll(this);
        for (String k : keys) r.remove(k);
        return r;
    }

    public String s(String k) {
        Object v = get(k);
        return v == null ? "" : String.valueOf(v);
    }

    public int i(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double d(String k) {
        Object v = get(k);
        if (v instanceof Number) return ((Number) v).doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Each row picked down to the given keys (all keys when none are given). */
    public static List<Row> list(Collection<Row> rows, String... keys) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) out.add(keys.length == 0 ? r : r.pick(keys));
        return out;
    }

    public static List<Object> array(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
