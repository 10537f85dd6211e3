/*
 * Callback contract that receives an activity's request code, result code and returned intent.
 */
package com.belvaro.app.activity;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
