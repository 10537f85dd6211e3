/*
 * Converts each value passed to a into a WearConnection message by casting it to
 * WearProtocol.WearMessage and delegating to WearConnection.toMessage; the mapper holds no state,
 * so one shared instance serves every caller.
 */
package com.belvaro.app.connection;

import b.c.e;

import com.belvaro.serialization.wear.WearProtocol;

// Maps incoming protocol messages to WearConnection.WearMessage observables.
final class WearMessageMapper implements e {
    private static final WearMessageMapper instance = new WearMessageMapper();

    private WearMessageMapper() {
    }

    public static e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object value) {
        // Input that is not a WearProtocol.WearMessage fails here with ClassCastException.
        return WearConnection.toMessage((WearProtocol.WearMessage) value);
    }
}
