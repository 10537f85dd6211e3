/*
 * Converts a JSON-style value to a double, treating null, JSONObject.NULL and unparsable strings
 * as zero.
 */
package com.belvaro.app.utils;

import org.json.JSONObject;

public class ParseUtils
{
  public static final double toDouble ( Object o )
  {
    if ( o == null || o.equals ( JSONObject.NULL ) )
    {
      return 0;
    }
    else if ( o instanceof String )
    {
      try
      {
        return Double.parseDouble ( ( String ) o );
      } catch ( NumberFormatException e )
      {
        // For example, "abc" yields 0 rather than an exception.
        return 0;
      }
    }
    else if ( o instanceof Number )
    {
      return ( ( Number ) o ).doubleValue ( );
    }
    else
    {
      // Booleans and any other non-numeric types throw here instead.
      throw new ClassCastException ( "Cannot parse double from " + o.getClass ( ).toString ( ) );
    }
  }
}
