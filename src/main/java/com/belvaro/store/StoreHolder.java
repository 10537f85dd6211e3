/*
 * Wraps one WearMessage in a public final field that only the constructor sets.
 */
package com.belvaro.store;

import com.belvaro.wear.WearMessage;

public class StoreHolder {

    public final WearMessage store;

    public StoreHolder(WearMessage store) {

        this.store = store;
    }
}
