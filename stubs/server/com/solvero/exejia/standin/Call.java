/*
 * Part of the stand-in for the app's backend (see StandInServer): one request as the endpoint
 * handlers see it, with its form fields (urlencoded or multipart), uploaded files and headers.
 */
package com.solvero.exejia.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Call {
    /** One uploaded file of a multipart form. */
    public static class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final StandInServer server;
    public final State st;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, List<Part>> files = new HashMap<>();
    final Map<String, String> headers = new HashMap<>();

    Call(StandInServer server, String path) {
        this.server = server;
        this.st = server.state;
        this.path = path;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The field's value, or "" when it was not sent. */
    public String s(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The field as an int; 0 when absent or not a number. */
    public int i(String name) {
        try {
            return (int) Double.parseDouble(s(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long l(String name) {
        try {
            return Long.parseLong(s(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public double d(String name) {
        try {
            return Double.parseDouble(s(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    public List<Part> files(String name) {
        List<Part> l = files.get(name);
        return l == null ? new ArrayList<Part>() : l;
    }

    /** The student whose session the authxcid header names, or null (no session, or ended). */
    public Row session() {
        Integer id = st.sessions.get(header("authxcid"));
        return id == null ? null : st.students().byId(id);
    }

    /**
     * The student of this call: the session's, else the one named by the first of the id fields
     * that is sent (student_id, studentId, sid, user_id, member_id when none are given).
     */
    public Row student(String... idFields) {
        Row s = session();
        if (s != null) return s;
        if (idFields.length == 0) idFields = new String[]{"student_id", "studentId", "sid", "user_id", "member_id"};
        for (String f : idFields) {
            if (i(f) > 0) return st.students().byId(i(f));
        }
        return null;
    }
}
