/*
 * Declares a public final class with no fields, constructors or methods of its own.
 */
package com.belvaro.app;

public final class Placeholder {}
