/*
 * Type token that lets getValue return a generic Map<String, Any> despite type erasure.
 */
package com.belvaro.app.firebase.data.dao

import com.google.firebase.database.GenericTypeIndicator

class WorkoutDefinitionsValueType : GenericTypeIndicator<Map<String, Any>>()
