/*
 * Adapts a repository into a no-argument function that forwards to lambda6.
 */
package com.belvaro.lib.core.internal.db

internal class SLDatabaseRepositoryLambda6(private val repository: SLDatabaseRepository) : () -> Any? {
    override fun invoke(): Any? = repository.lambda6()
}
