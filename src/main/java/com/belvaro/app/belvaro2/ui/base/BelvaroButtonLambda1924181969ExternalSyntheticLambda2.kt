/*
 * Adapts BelvaroButtonLambda1924181969.lambda2 into a () -> Any function object, returning its
 * result unchanged.
 */
package com.belvaro.app.belvaro2.ui.base

class BelvaroButtonLambda1924181969ExternalSyntheticLambda2 : () -> Any {
    override fun invoke(): Any {
        return BelvaroButtonLambda1924181969.lambda2()
    }
}
