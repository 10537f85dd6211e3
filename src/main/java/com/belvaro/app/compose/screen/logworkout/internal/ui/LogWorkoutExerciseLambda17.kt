/*
 * Stateless Boolean handler: every instance forwards its possibly null argument to one function.
 */
package com.belvaro.app.compose.screen.logworkout.internal.ui

public class LogWorkoutExerciseLambda17() : Function1<Boolean?, Unit> {
  override fun invoke(p1: Boolean?) {
    `$r8$lambda$gwHC08bUJ9fFEp4Z_Mt47NGegSo`(p1)
  }
}
