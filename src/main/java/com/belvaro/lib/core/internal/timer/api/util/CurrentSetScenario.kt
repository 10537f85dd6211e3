package com.belvaro.lib.core.internal.timer.api.util

/**
 * What the rest timer tells the lifter to do before the next set. getNextSetData picks the
 * scenario; formatInstruction turns it into the instruction text and getTotalTime into the rest
 * length.
 */
internal enum class CurrentSetScenario {
    /** The next set is on another exercise, or the last exercise had a failed set: get its equipment ready. */
    SHOW_PROMPT_GET_EQUIPMENT,

    /** Every set of the last exercise succeeded and the next set is on another exercise. */
    SHOW_PROMPT_WELL_DONE_GET_EQUIPMENT,

    /** The next set needs equipment that is not set up yet. */
    SHOW_PROMPT_WITH_MISSING_EQUIPMENT,

    /** Rest after a successful set, then set up the missing equipment. */
    SHOW_REST_PROMPT_WITH_MISSING_EQUIPMENT,

    /** The next set is heavier: add weight to the bar. */
    SHOW_PROMPT_NEW_WEIGHT,

    /** A warm-up set is done and the next set is another warm-up: add weight, then lift. */
    SHOW_PROMPT_ADD_WEIGHT_THEN_LIFT,

    /** The last set succeeded (or the warm-ups are done): rest for the success time. */
    SHOW_PROMPT_REST,

    /** The last set fell short of its target: rest for the failure time. */
    SHOW_PROMPT_REST_AFTER_FAIL,

    /** Every work set of the workout has a result. */
    SHOW_PROMPT_DONE,
}
