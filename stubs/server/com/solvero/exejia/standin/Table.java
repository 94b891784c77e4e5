/*
 * Part of the stand-in for the app's backend (see StandInServer): a list of rows of one kind, with
 * an id counter.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class Table {
    public final String idKey;
    public final List<Row> rows = new ArrayList<>();
    private int nextId = 1;

    public Table(String idKey) {
        this.idKey = idKey;
    }

    /** Adds the row, giving it the next id under idKey unless it holds one already. */
    public synchronized Row add(Row r) {
        if (r.i(idKey) <= 0) r.put(idKey, nextId);
        nextId = Math.max(nextId, r.i(idKey) + 1);
        rows.add(r);
        return r;
    }

    public synchronized Row find(String key, Object value) {
        for (Row r : rows) if (String.valueOf(value).equals(r.s(key))) return r;
        return null;
    }

    public Row byId(int id) {
        return find(idKey, id);
    }

    public synchronized List<Row> where(Predicate<Row> p) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) if (p.test(r)) out.add(r);
        return out;
    }

    public synchronized boolean remove(Row r) {
        return rows.remove(r);
    }

    /** Rows of page {@code page} (1-based) of {@code rows} rows; all rows when rows <= 0. */
    public static List<Row> page(List<Row> all, int page, int rows) {
        if (rows <= 0) return all;
        int from = Math.max(0, (Math.max(page, 1) - 1) * rows);
        return from >= all.size() ? new ArrayList<Row>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }
}
