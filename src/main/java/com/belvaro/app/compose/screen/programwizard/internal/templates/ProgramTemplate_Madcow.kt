/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.belvaro.app.compose.screen.programwizard.internal.templates

class ProgramTemplate_Madcow
