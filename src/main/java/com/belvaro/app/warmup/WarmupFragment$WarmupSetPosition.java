package com.belvaro.app.warmup;

/**
 * Position of the completed warmup set, which selects the timer labels and notification; stored by
 * name.
 */
enum WarmupFragment$WarmupSetPosition {
  FIRST,
  OTHER,
  LAST
}
