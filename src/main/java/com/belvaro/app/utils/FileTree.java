/*
 * Forwards each Timber log call to AdvancedLogger, choosing its method by priority.
 */
package com.belvaro.app.utils;

import android.util.Log;

import timber.log.Timber;

public class FileTree extends Timber.Tree {
  @Override
  protected void log(int priority, String tag, String message, Throwable ex) {
    switch (priority) {
      // VERBOSE shares the info path; any other priority, such as ASSERT, falls to default and is
      // dropped.
      case Log.VERBOSE:
      case Log.INFO:
        AdvancedLogger.info(tag, message, ex);
        break;
      case Log.DEBUG:
        AdvancedLogger.debug(tag, message, ex);
        break;
      case Log.WARN:
        AdvancedLogger.warn(tag, message, ex);
        break;
      case Log.ERROR:
        AdvancedLogger.error(tag, message, ex);
        break;
      default:
        break;
    }
  }
}
