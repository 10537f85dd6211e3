/*
 * Adapts a repository into a no-argument function that forwards to lambda4.
 */
package com.belvaro.lib.core.internal.db

internal class SLDatabaseRepositoryLambda4(private val repository: SLDatabaseRepository) : () -> Any? {
    override fun invoke(): Any? = repository.lambda4()
}
