/*
 * Adapts a repository into a no-argument function that forwards to lambda0.
 */
package com.belvaro.lib.core.internal.db

internal class SLDatabaseRepositoryLambda0(private val repository: SLDatabaseRepository) : () -> Any? {
    override fun invoke(): Any? = repository.lambda0()
}
