/*
 * Declares only an empty class, with no members or template values.
 */
package com.belvaro.app.compose.screen.programwizard.internal.templates

class ProgramTemplate_SL5x5_Intermediate
