package com.solvero.exejia.extras;

import com.solvero.exejia.util.Util;

import java.lang.reflect.Field;

/** The app's double-tap guard keeps its last tap time across tests, while each test's clock starts over. */
final class Taps {
    private Taps() {
    }

    static void reset() {
        try {
            Field last = Util.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -1000000L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
