/*
 * One timestamped record with an optional weight, optional seconds, or both.
 */
package com.belvaro.feat.progress.util

import com.belvaro.lib.core.temp.data.model.base.Weight

data class ProgressDataEntry(
    val dateInMillis: Long,
    val weight: Weight? = null,
    val seconds: Int? = null,
)
