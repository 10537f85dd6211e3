/*
 * Fetches objects of a given Parse class whose user field equals the current Parse user, capped at
 * 1000 results, with a null result becoming an empty list.
 */
package com.belvaro.library.legacy.internal.parse.network

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser

public class ParseNetworkDataRepository {

    public suspend fun <T : ParseObject> fetchUserObjects(
        parseClass: Class<T>
    ): List<T> {
        val query = ParseQuery(parseClass)
            .whereEqualTo("user", ParseUser.getCurrentUser())
            .setLimit(1000)

        try {
            return query.find() ?: emptyList()
        } catch (e: ParseException) {
            throw e
        }
    }

}
