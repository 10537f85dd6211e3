package com.belvaro.app.utils;

import java.util.Comparator;

/**
 * Detta är en sorteringsalgoritm som sorterar strängar på ett sätt som
 * folk anser "naturligt" till skillnad från datorer som sorterar alfabetiskt. <br>
 * Exempel: <br>
 * lista med strängar: <br>
 * <ul>
 * <li>Spillran 1</li>
 * <li>Spillran 2</li>
 * <li>Spillran 21</li>
 * <li>Spillran 3</li>
 * <li>Spillran 6</li>
 * <li>Spillran 10</li>
 * <li>Spillran 4</li>
 * <li>Spillran 6</li>
 * </ul>
 * alfabetiskt sorterat: <br>
 * <ul>
 * <li>Spillran 1</li>
 * <li>Spillran 10</li>
 * <li>Spillran 2</li>
 * <li>Spillran 21</li>
 * <li>Spillran 3</li>
 * <li>Spillran 4</li>
 * <li>Spillran 6</li>
 * <li>Spillran 6</li>
 * </ul>
 * "naturligt" sorterat: <br>
 * <ul>
 * <li>Spillran 1</li>
 * <li>Spillran 2</li>
 * <li>Spillran 3</li>
 * <li>Spillran 4</li>
 * <li>Spillran 6</li>
 * <li>Spillran 6</li>
 * <li>Spillran 10</li>
 * <li>Spillran 21</li>
 * </ul>
 *
 * @see java.util.Comparator
 * @see java.util.Arrays#sort(Object[], java.util.Comparator)
 */
public class NaturalOrderComparator implements Comparator<Object>
{
  /**
   * Compares the digit runs at the start of both strings. Returns -1, 0 or +1.
   */
  int compareChunks ( String left, String right )
  {
    // The longer run of digits wins; for equal lengths the first differing digit decides.
    int bias = 0;
    int li = 0, ri = 0;
    char lc, rc;
    for ( ; ; )
    {
      // Get the next character in both Strings.
      lc = charAtOrNul ( left, li );
      rc = charAtOrNul ( right, ri );

      // Walk forward while they are digits.
      if ( !Character.isDigit ( lc ) && !Character.isDigit ( rc ) )
      {
        return bias;
      }
      // The left run ends first, so the left number has fewer digits and is smaller.
      if ( !Character.isDigit ( lc ) )
      {
        return -1;
      }
      if ( !Character.isDigit ( rc ) )
      {
        return +1;
      }

      // Both are digits - compare 'em.
      if ( lc < rc )
      {
        if ( bias == 0 )
        {
          bias = -1;
        }
      }
      else if ( lc > rc )
      {
        if ( bias == 0 )
        {
          bias = +1;
        }
      }
      else if ( lc == '\0' && rc == '\0' )
      {
        return bias;
      }
      ++li;
      ++ri;
    }
  }

  /**
   * Compares toString() values. A null argument throws NullPointerException. Leading zeros and
   * spaces are skipped before each character.
   */
  public int compare ( Object obj1, Object obj2 ) throws ClassCastException
  {
    final String a = obj1.toString ( );
    final String b = obj2.toString ( );

    int leftPosition = 0;
    int rightPosition = 0;
    char leftChar, rightChar;
    for ( ; ; )
    {
      // Get the next character in both Strings.
      leftChar = charAtOrNul ( a, leftPosition );
      rightChar = charAtOrNul ( b, rightPosition );
      int leftCount = 0;

      // Walk forward while they are whitespace or '0'.
      while ( Character.isSpaceChar ( leftChar ) || leftChar == '0' )
      {
        if ( leftChar == '0' )
        {
          ++leftCount;
        }
        else
        {
          leftCount = 0;
        }
        ++leftPosition;
        leftChar = charAtOrNul ( a, leftPosition );
      }

      int rightCount = 0;

      // Walk forward while they are whitespace or '0'.
      while ( Character.isSpaceChar ( rightChar ) || rightChar == '0' )
      {
        if ( rightChar == '0' )
        {
          ++rightCount;
        }
        else
        {
          rightCount = 0;
        }
        ++rightPosition;
        rightChar = charAtOrNul ( b, rightPosition );
      }

      // Process run of numbers.
      if ( Character.isDigit ( leftChar ) && Character.isDigit ( rightChar ) )
      {
        int result =
            compareChunks ( a.substring ( leftPosition ), b.substring ( rightPosition ) );
        // Equal numbers fall through and compare their first digit like any other character.
        if ( result != 0 )
        {
          return result;
        }
      }

      if ( leftChar == '\0' && rightChar == '\0' )
      {
        // With everything else equal, more leading zeros in the last skipped run sort later, e.g.
        // "a01" after "a1".
        return leftCount - rightCount;
      }

      if ( leftChar < rightChar )
      {
        return -1;
      }
      else if ( leftChar > rightChar )
      {
        return 1;
      }

      ++leftPosition;
      ++rightPosition;
    }
  }

  /**
   * Returns '\0' past the end, which marks the end of a string in both compare loops.
   */
  static char charAtOrNul ( String s, int i )
  {
    return ( i >= s.length ( ) ) ? 0 : s.charAt ( i );
  }
}
