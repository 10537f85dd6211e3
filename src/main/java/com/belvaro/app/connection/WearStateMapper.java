/*
 * Single shared adapter whose a method casts its argument to WearMessage and returns the result of
 * WearConnection.mapMessage. Any argument that is not a WearMessage throws ClassCastException.
 */
package com.belvaro.app.connection;

import com.belvaro.wear.WearMessage;

final class WearStateMapper implements b.c.g {
    private static final WearStateMapper instance = new WearStateMapper();
    private WearStateMapper() {}

    public static b.c.g getInstance() {
        return instance;
    }

    @Override
    public Object a(Object message) {
        return WearConnection.mapMessage((WearMessage) message);
    }
}
