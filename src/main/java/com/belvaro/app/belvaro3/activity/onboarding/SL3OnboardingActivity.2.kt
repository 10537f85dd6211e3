package com.belvaro.app.belvaro3.activity.onboarding

import com.belvaro.app.belvaro3.repos.analytics.SL3AnalyticsRepo

/**
 * Maps each onboarding destination to the analytics screens it stands for, in order. The when is
 * exhaustive, so a new destination will not compile until it is given screens here.
 */
private fun SL3OnboardingViewModel.Destination.toAnalyticsScreens(): List<SL3AnalyticsRepo.Screen> =
  when (this) {
    SL3OnboardingViewModel.Destination.ASK_JOURNEY -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_JOURNEY)
    SL3OnboardingViewModel.Destination.ASK_BIOLOGICAL_SEX -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_SEX)
    SL3OnboardingViewModel.Destination.ASK_AGE -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_AGE)
    SL3OnboardingViewModel.Destination.ASK_HEIGHT -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_HEIGHT)
    SL3OnboardingViewModel.Destination.ASK_WEIGHT -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_BODYWEIGHT)
    SL3OnboardingViewModel.Destination.ASK_BENCH_PRESS -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_BENCH_PRESS)
    SL3OnboardingViewModel.Destination.ASK_SQUAT -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_SQUAT)
    SL3OnboardingViewModel.Destination.ASK_WORKOUT_DAYS -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_WORKOUT_DAYS)
    // The manual days screen is reached from the workout days screen, so both screens are
    // reported, the parent first.
    SL3OnboardingViewModel.Destination.ASK_WORKOUT_DAYS_MANUAL -> listOf(
      SL3AnalyticsRepo.Screen.ONBOARDING_WORKOUT_DAYS,
      SL3AnalyticsRepo.Screen.ONBOARDING_WORKOUT_DAYS_MANUAL
    )
    SL3OnboardingViewModel.Destination.ASK_NOTIFICATION -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_NOTIFICATION_PERMISSION)
    SL3OnboardingViewModel.Destination.ASK_WIDGET -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_WIDGET)
    SL3OnboardingViewModel.Destination.ASK_PROGRAM_START -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_START_DATE)
    SL3OnboardingViewModel.Destination.PROGRAM_GENERATING -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_GENERATING)
    SL3OnboardingViewModel.Destination.PROGRAM_PLAN -> listOf(SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_PLAN)
    // Adjusting starting weights sits on top of the program plan, so the plan screen is listed
    // before the adjust screen.
    SL3OnboardingViewModel.Destination.ADJUST_STARTING_WEIGHTS -> listOf(
      SL3AnalyticsRepo.Screen.ONBOARDING_PROGRAM_PLAN,
      SL3AnalyticsRepo.Screen.ONBOARDING_ADJUST_STARTING_WEIGHTS
    )
  }
