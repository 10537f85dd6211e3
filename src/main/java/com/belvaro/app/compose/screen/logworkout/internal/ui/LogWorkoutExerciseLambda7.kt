/*
 * No-argument action with no captured state that only calls one fixed function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

public class LogWorkoutExerciseLambda7() : Function0<Unit> {
  override fun invoke(): Unit = `$r8$lambda$E1qkHnBlSGyO4dR7aQ3xGfUXCAc`()
}
