package com.belvaro.app.firebase

import com.belvaro.common.entities.WeightUnit

/** Posted on the EventBus when the user switched the weight unit. */
data class WeightUnitChangedEvent(val weightUnit: WeightUnit)
