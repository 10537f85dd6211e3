/*
 * Empty package-private class with no members or behaviour.
 */
package com.belvaro.app.notification;

class InAppMessageSender$1 {}
