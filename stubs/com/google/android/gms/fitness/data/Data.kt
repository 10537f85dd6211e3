// Stand-in for com.google.android.gms.fitness.data (Google Fit data classes), which no package
// registry serves. It is not the real library: plain holders of what the app puts in them.
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

/** A kind of fitness data, with the OAuth scopes that reading and writing it need. */
class DataType private constructor(val name: String, internal val readScope: String, internal val writeScope: String) {
    override fun toString() = name

    companion object {
        private const val SCOPE = "https://www.googleapis.com/auth/fitness"

        @JvmField
        val TYPE_WEIGHT = DataType("com.google.weight", "$SCOPE.body.read", "$SCOPE.body.write")

        @JvmField
        val TYPE_CALORIES_EXPENDED = DataType("com.google.calories.expended", "$SCOPE.activity.read", "$SCOPE.activity.write")

        @JvmField
        val TYPE_ACTIVITY_SEGMENT = DataType("com.google.activity.segment", "$SCOPE.activity.read", "$SCOPE.activity.write")
    }
}

/** A field of a data point. */
class Field private constructor(val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val FIELD_WEIGHT = Field("weight")

        @JvmField
        val FIELD_CALORIES = Field("calories")
    }
}

/** A field's value in a data point. */
class Value internal constructor(private val value: Float) {
    fun asFloat(): Float = value
}

/** Where data comes from: an app's stream of one data type. */
class DataSource private constructor(
    val appPackageName: String?,
    val dataType: DataType,
    val streamName: String,
    val type: Int,
) {
    class Builder {
        private var appPackageName: String? = null
        private var dataType: DataType? = null
        private var streamName = ""
        private var type = TYPE_RAW

        fun setAppPackageName(packageName: String): Builder = apply { appPackageName = packageName }

        fun setDataType(dataType: DataType): Builder = apply { this.dataType = dataType }

        fun setStreamName(streamName: String): Builder = apply { this.streamName = streamName }

        fun setType(type: Int): Builder = apply { this.type = type }

        fun build(): DataSource = DataSource(appPackageName, checkNotNull(dataType) { "Must set data type" }, streamName, type)
    }

    companion object {
        const val TYPE_RAW = 0
    }
}

/** One reading: field values over a time interval or at a time, in nanoseconds. */
class DataPoint private constructor(
    val dataSource: DataSource,
    private val values: Map<Field, Value>,
    val startNanos: Long,
    private val endNanos: Long,
) {
    /**
     * A field that was never set throws IllegalArgumentException in this stub, unlike Google Fit,
     * whose data point returns an unset Value for any field of its data type and throws only for a
     * field that is not in that type.
     */
    fun getValue(field: Field): Value =
        values[field] ?: throw IllegalArgumentException("$field is not set on this data point")

    fun getTimestamp(timeUnit: TimeUnit): Long = timeUnit.convert(endNanos, TimeUnit.NANOSECONDS)

    class Builder internal constructor(private val dataSource: DataSource) {
        private val values = LinkedHashMap<Field, Value>()
        private var startNanos = 0L
        private var endNanos = 0L

        fun setField(field: Field, value: Float): Builder = apply { values[field] = Value(value) }

        fun setTimeInterval(startTime: Long, endTime: Long, timeUnit: TimeUnit): Builder = apply {
            startNanos = timeUnit.toNanos(startTime)
            endNanos = timeUnit.toNanos(endTime)
        }

        fun setTimestamp(timestamp: Long, timeUnit: TimeUnit): Builder = apply {
            startNanos = timeUnit.toNanos(timestamp)
            endNanos = startNanos
        }

        fun build(): DataPoint = DataPoint(dataSource, values.toMap(), startNanos, endNanos)
    }

    companion object {
        @JvmStatic
        fun builder(dataSource: DataSource): Builder = Builder(dataSource)
    }
}

/** The data points of one data source. */
class DataSet private constructor(val dataSource: DataSource, val dataPoints: List<DataPoint>) {

    class Builder internal constructor(private val dataSource: DataSource) {
        private val points = ArrayList<DataPoint>()

        fun add(dataPoint: DataPoint): Builder = apply {
            require(dataPoint.dataSource === dataSource) { "Data point is from another data source" }
            points += dataPoint
        }

        fun build(): DataSet = DataSet(dataSource, points.toList())
    }

    companion object {
        @JvmStatic
        fun builder(dataSource: DataSource): Builder = Builder(dataSource)
    }
}

/** A workout or other activity over a time span. */
class Session private constructor(
    val name: String?,
    val identifier: String?,
    val activity: String?,
    val startMillis: Long,
    val endMillis: Long,
) {
    class Builder {
        private var name: String? = null
        private var identifier: String? = null
        private var activity: String? = null
        private var startMillis = 0L
        private var endMillis = 0L

        fun setName(name: String): Builder = apply { this.name = name }

        fun setIdentifier(identifier: String): Builder = apply { this.identifier = identifier }

        fun setActivity(activity: String): Builder = apply { this.activity = activity }

        fun setStartTime(time: Long, timeUnit: TimeUnit): Builder = apply { startMillis = timeUnit.toMillis(time) }

        fun setEndTime(time: Long, timeUnit: TimeUnit): Builder = apply { endMillis = timeUnit.toMillis(time) }

        fun build(): Session {
            require(startMillis > 0) { "Start time should be specified." }
            require(endMillis == 0L || endMillis >= startMillis) { "End time should be later than start time." }
            return Session(name, identifier, activity, startMillis, endMillis)
        }
    }
}
