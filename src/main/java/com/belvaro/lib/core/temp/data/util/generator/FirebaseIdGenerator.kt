package com.belvaro.lib.core.temp.data.util.generator

import java.util.Random

/**
 * Doc ID generator which generates push IDs in the style of Firebase Realtime Database.
 *
 * In short, each ID has 8 timestamp chars, and 12 random chars at the end. The random chars
 * are only reused when the timestamp hasn't changed since the last push; then they are
 * incremented by one, starting at the last (least significant) index and carrying towards
 * index 0.
 *
 * Note that we're purposely *not* mod-ing the random chars. I.e. we don't want to proceed once
 * the chars have been cycled all the way from index 11 to 0.
 */
object FirebaseIdGenerator {

  /**
   * Fancy ID generator that creates 20-character string identifiers with the following properties:
   *
   * 1. They're based on timestamp so that they sort *after* any existing ids.
   * 2. They contain 72-bits of random data after the timestamp so that IDs won't collide with other
   *    clients' IDs.
   * 3. They sort *lexicographically* (so the timestamp is converted to characters that will sort
   *    properly).
   * 4. They're monotonically increasing.  Even if you generate more than one in the same
   *    timestamp, the latter ones will sort after the former ones.  We do this by using the
   *    previous random bits but "incrementing" them by 1 (only in the case of a timestamp
   *    collision).
   */
  fun generateId(
    instant: Long = DEFAULT_INSTANT(),
    threadSafe: Boolean = false
  ): String {
    // Reads and writes globalState as one step; it is only atomic when run under STATE_LOCK.
    val runBlock = {
      generateNextId(globalState, instant).let { result ->
        globalState = result.nextState
        // Store the new state before returning, so the next call in the same millisecond
        // increments these random chars instead of drawing new ones.
        result.id
      }
    }

    // Without the lock, two threads can read the same state in the same millisecond and derive the
    // same id. Pass true whenever generateId can be called from more than one thread.
    return when (threadSafe) {
      true -> synchronized(STATE_LOCK) { runBlock() }
      false -> runBlock()
    }
  }

  /**
   * Generates the next ID, given the previous one. With this functional
   * approach, you manage the global state yourself.
   *
   * @param previousState The previous state.
   * @param instant Milliseconds since the epoch; defaults to the system clock, but the caller
   * can provide their own timestamps.
   */
  fun generateNextId(
    previousState: State,
    instant: Long = DEFAULT_INSTANT()
  ): Result {
    // The initial state uses -1, so the first call always draws fresh random chars.
    val duplicateTime = instant == previousState.lastInstant

    // Convert the instant (timestamp, used as the id prefix) to a string.
    val timeIds = CharArray(8)
    var tempInstant = instant
    // Base-64 encoding, most significant digit first, so IDs sort by time. Eight digits hold 48
    // bits, about 2.8e14 ms.
    for (j in 7 downTo 0) {
      // Example: 4096 is 1·64², so the digits are 0,0,0,0,0,1,0,0 and the prefix is "-----0--".
      val remainder = tempInstant % 64L
      tempInstant /= 64L
      timeIds[j] = PUSH_CHARS[remainder.toInt()]
    }

    // Nonzero means the instant needed more than 8 digits. A negative instant yields a negative
    // remainder, and the PUSH_CHARS lookup throws before this check.
    if (tempInstant != 0L) {
      throw AssertionError("We should have converted the entire timestamp.")
    }

    val nextState: IntArray = when (duplicateTime) {
      // If the timestamp changed, pick new random chars.
      false -> {
        val random = Random()
        // nextInt(64) yields 0..63, so every value is a valid PUSH_CHARS index. Twelve of them
        // give the 72 random bits.
        IntArray(12) { random.nextInt(64) }
      }
      // If the timestamp hasn't changed since last push, use the same random number,
      // but increment it by 1.
      true -> {
        // Copy so the previous state's array is not mutated.
        val chars = previousState.lastRandChars.copyOf()
        // Example: [..., 5, 63, 63] becomes [..., 6, 0, 0]. If all twelve are 63, i is -1 and
        // chars[-1] throws instead of wrapping.
        val i = chars.indexOfLast { it != 63 }
        chars.fill(0, i + 1)
        // The carry stops at the last index below 63, so this one entry grows by one and never
        // passes 63.
        chars[i]++
        chars
      }
    }

    val randomIds = StringBuilder(12).apply {
      for (idChar in nextState) {
        append(PUSH_CHARS[idChar])
      }
    }

    val id = String(timeIds) + randomIds
    // Eight time chars plus twelve random ones. A caller-made State whose lastRandChars is not 12
    // long changes the length, and this check then throws IllegalArgumentException.
    require(id.length == 20) { "Length should be 20." }

    // Pass nextState into the next call. Passing an older state again with the same instant
    // returns the same id again.
    return Result(
      id = id,
      nextState = State(
        lastInstant = instant,
        lastRandChars = nextState,
      )
    )
  }

  /**
   * State shared by [generateId].
   */
  private var globalState = State()

  /**
   * Lock guarding [globalState] for thread-safe generation.
   */
  private val STATE_LOCK = Any()

  /**
   * Current time in milliseconds, taken from the system clock.
   */
  private val DEFAULT_INSTANT: () -> Long = { System.currentTimeMillis() }

  /**
   * 64 chars in ascending ASCII order, so string order matches numeric order.
   */
  private const val PUSH_CHARS =
    "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"

  /**
   * Class containing this generator's internal state.
   *
   * @param lastInstant The last instant a push ID was generated.
   * @param lastRandChars The random chars of the last push ID, as indices into the push chars.
   */
  data class State(
    val lastInstant: Long = -1L,
    val lastRandChars: IntArray = IntArray(12),
  ) {
    // States are compared by their instant only.
    override fun equals(other: Any?): Boolean {
      // The random chars are ignored, so two states with the same instant are equal even if their
      // chars differ.
      val state = other as? State
      return state != null && lastInstant == state.lastInstant
    }

    /**
     * Truncates the instant to its low 32 bits; this is consistent with equals because both use
     * only lastInstant.
     */
    override fun hashCode() = lastInstant.toInt()
  }

  data class Result(val id: String, val nextState: State)
}
