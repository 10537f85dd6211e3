package com.belvaro.app.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IOUtils
{
  /**
   * The system separator character.
   */
  public static final char fileSeparator = File.separatorChar;

  /**
   * The line separator string of the current platform.
   */
  public static final String lineSeparator;

  /**
   * Takes the separator from what println actually writes, e.g. "\n" on Android.
   */
  static
  {
    StringWriter buf = new StringWriter ( 4 );
    PrintWriter out = new PrintWriter ( buf );
    out.println ( );
    lineSeparator = buf.toString ( );
  }

  /**
   * Swallows close failures and accepts null, so it can sit in finally blocks without hiding an
   * earlier exception.
   */
  public static void closeQuietly ( InputStream input )
  {
    if ( input != null )
    {
      try
      {
        input.close ( );
      } catch ( IOException ignored )
      {
      }
    }
  }

  public static void closeQuietly ( OutputStream output )
  {
    if ( output != null )
    {
      try
      {
        output.close ( );
      } catch ( IOException ignored )
      {
      }
    }
  }

  /**
   * Copy bytes from an <code>InputStream</code> to an
   * <code>OutputStream</code>.
   * <p/>
   * This method buffers the input internally, so there is no need to use a
   * <code>BufferedInputStream</code>.
   * <p/>
   * Large streams (over 2GB) will return a bytes copied value of
   * <code>-1</code> after the copy has completed since the correct
   * number of bytes cannot be returned as an int. For large streams use the
   * <code>copyToLong(InputStream, OutputStream)</code> method.
   *
   * @param input  the <code>InputStream</code> to read from
   * @param output the <code>OutputStream</code> to write to
   * @return the number of bytes copied, or -1 if > Integer.MAX_VALUE
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static int copyToInt ( InputStream input, OutputStream output )
      throws IOException
  {
    long count = copyToLong ( input, output );
    // Counts above Integer.MAX_VALUE, e.g. 3,000,000,000 bytes, become -1 rather than a wrapped
    // negative value; the copy itself still finishes.
    if ( count > Integer.MAX_VALUE )
    {
      return -1;
    }
    return ( int ) count;
  }

  /**
   * Copy bytes from a large (over 2GB) <code>InputStream</code> to an
   * <code>OutputStream</code>.
   * <p/>
   * This method buffers the input internally, so there is no need to use a
   * <code>BufferedInputStream</code>.
   * <p/>
   * The buffer size is 4096 bytes.
   *
   * @param input  the <code>InputStream</code> to read from
   * @param output the <code>OutputStream</code> to write to
   * @return the number of bytes copied
   * @throws NullPointerException if the input or output is null
   * @throws IOException          if an I/O error occurs
   */
  public static long copyToLong ( InputStream input, OutputStream output )
      throws IOException
  {
    // 4 KiB buffer; the streams are neither flushed nor closed here, which is left to the caller.
    byte[] buffer = new byte[ 1024 * 4 ];
    long count = 0;
    int n = 0;
    // A read of 0 bytes keeps the loop going; only -1 ends it.
    while ( -1 != ( n = input.read ( buffer ) ) )
    {
      output.write ( buffer, 0, n );
      count += n;
    }
    return count;
  }
}
