package com.belvaro.app.compose.screen.programwizard.internal

/**
 * Muscle group an assistance slot of a template trains; getBucketForAssistanceGroup gives the
 * exercise ids each group may pick from. The MADCOW_ groups are the buckets of the Madcow 5×5
 * assistance work.
 */
enum class AssistanceGroup {
    BICEPS,
    TRICEPS,
    ABS,
    BACK,
    CHEST,
    GLUTES,
    QUADS,
    HIPS,
    /**
     * MADCOW_ABS1 and MADCOW_ABS2 are distinct constants, so each gets its own bucket.
     */
    MADCOW_DL,
    MADCOW_LB,
    MADCOW_ABS1,
    MADCOW_ABS2,
    MADCOW_TRICEPS,
}
