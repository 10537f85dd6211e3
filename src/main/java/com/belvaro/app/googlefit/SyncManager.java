/*
 * Declares only a nested enum of four authorization error kinds.
 */
package com.belvaro.app.googlefit;

public class SyncManager {

    public enum AuthorizationError {
        AUTH_ERROR, AUTH_CANCELED, USER_DECLINED, UNKNOWN;
    }

}
