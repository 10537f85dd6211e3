/*
 * An exception that names the type a database query was expected to return but found no value for.
 */
package com.belvaro.app.firebase.data.ktx

class FirebaseNullDataException(targetClassName: String)
  : Exception("Object of type $targetClassName was not found in the database query.")
