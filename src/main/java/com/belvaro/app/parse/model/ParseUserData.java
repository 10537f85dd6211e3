/*
 * Parse subclass for the "ParseUserData" class, with no fields of its own.
 */
package com.belvaro.app.parse.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ParseUserData")
public class ParseUserData extends ParseObject {
}
