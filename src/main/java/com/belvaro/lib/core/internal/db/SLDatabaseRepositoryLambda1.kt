/*
 * Adapts a repository into a no-argument function that forwards to lambda1.
 */
package com.belvaro.lib.core.internal.db

internal class SLDatabaseRepositoryLambda1(private val repository: SLDatabaseRepository) : () -> Any? {
    override fun invoke(): Any? = repository.lambda1()
}
