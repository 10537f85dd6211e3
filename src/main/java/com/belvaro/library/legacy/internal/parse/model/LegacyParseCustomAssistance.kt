/*
 * Registers a bare ParseObject subclass under the Parse class CustomAssistance.
 */
package com.belvaro.library.legacy.internal.parse.model

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("CustomAssistance")
internal class LegacyParseCustomAssistance : ParseObject()
