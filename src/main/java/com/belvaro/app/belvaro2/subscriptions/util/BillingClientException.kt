/*
 * Exception the billing helpers and PlayStoreBillingRepo raise when a billing call fails.
 */
package com.belvaro.app.belvaro2.subscriptions.util

class BillingClientException(message: String) : Exception(message)
