// Stand-in for com.google.android.gms.fitness.result (Google Fit results), which no package
// registry serves. It is not the real library: see ../Fitness.kt.
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.DataSet

/** The data sets a history read returned. */
class DataReadResponse internal constructor(val dataSets: List<DataSet>)
