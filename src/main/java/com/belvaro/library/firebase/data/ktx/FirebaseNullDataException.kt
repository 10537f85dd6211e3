/*
 * Signals that a database read returned no value for the requested type.
 */
package com.belvaro.library.firebase.data.ktx

class FirebaseNullDataException(targetClassName: String) : Exception("Object of type $targetClassName was not found in the database query.")
