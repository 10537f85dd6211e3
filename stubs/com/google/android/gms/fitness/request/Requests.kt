// Stand-in for com.google.android.gms.fitness.request (Google Fit requests), which no package
// registry serves. It is not the real library: plain holders of what the app puts in them.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Session
import java.util.concurrent.TimeUnit

/** A session with the data sets recorded in it. */
class SessionInsertRequest private constructor(val session: Session, val dataSets: List<DataSet>) {

    class Builder {
        private var session: Session? = null
        private val dataSets = ArrayList<DataSet>()

        fun setSession(session: Session): Builder = apply { this.session = session }

        fun addDataSet(dataSet: DataSet): Builder = apply { dataSets += dataSet }

        fun build(): SessionInsertRequest =
            SessionInsertRequest(checkNotNull(session) { "Must specify a valid session." }, dataSets.toList())
    }
}

/** A read of the given data types over a time range. */
class DataReadRequest private constructor(
    val dataTypes: List<DataType>,
    val startMillis: Long,
    val endMillis: Long,
) {
    class Builder {
        private val dataTypes = ArrayList<DataType>()
        private var startMillis = 0L
        private var endMillis = 0L

        fun read(dataType: DataType): Builder = apply { dataTypes += dataType }

        fun setTimeRange(start: Long, end: Long, timeUnit: TimeUnit): Builder = apply {
            startMillis = timeUnit.toMillis(start)
            endMillis = timeUnit.toMillis(end)
        }

        fun build(): DataReadRequest {
            require(dataTypes.isNotEmpty()) { "Must add at least one data type" }
            require(startMillis in 1..endMillis) { "Invalid start/end time" }
            return DataReadRequest(dataTypes.toList(), startMillis, endMillis)
        }
    }
}
