/*
 * Converts a Timestamp to its time Long and back.
 */
package com.belvaro.common.firebase

import java.sql.Timestamp

class TimestampLongConverter : FieldConverter<Timestamp, Long>({ it.time }, { Timestamp(it) })
