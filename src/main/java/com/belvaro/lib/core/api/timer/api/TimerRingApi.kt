package com.belvaro.lib.core.api.timer.api

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.belvaro.lib.core.R
import com.belvaro.lib.core.temp.prefs.TimerPrefsRepository

/**
 * Signals a rest-timer checkpoint: plays the beep when the ring preference is on and vibrates
 * when the vibration preference is on. Each preference is read on every ring, so a change in the
 * timer settings applies to the next one.
 */
class TimerRingApi(private val context: Context) {

    private val timerPrefsRepository by lazy { TimerPrefsRepository(context) }

    private val audioManager by lazy { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    private val vibrator: Vibrator by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Shared by the focus request and the player so both report the same usage.
     */
    private val audioAttributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build()

    /**
     * Focus changes are ignored, so a short beep always plays to its end. On older releases this
     * same instance identifies the request when focus is abandoned, so it must stay one object.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener { }

    fun ring() {
        // The two preferences are independent: either, both or neither signal may fire.
        if (timerPrefsRepository.isTimerRingEnabled()) beep()
        if (timerPrefsRepository.isTimerVibrationEnabled()) vibrate()
    }

    private fun beep() {
        // Music playing in another app is ducked or paused only while the beep plays; nothing
        // plays when the focus is refused.
        val focusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(audioFocusChangeListener)
                .build()
        } else null
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Not null here, because it was built under the same SDK check.
            audioManager.requestAudioFocus(focusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            )
        }
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return

        // A player per beep, released when it completes, so nothing stays open between rings.
        val mediaPlayer = MediaPlayer.create(context, R.raw.belvaro_beep, audioAttributes, audioManager.generateAudioSessionId())
        // Create returns null when the sound can't be prepared; focus is handed back so other
        // audio isn't left ducked.
        if (mediaPlayer == null) {
            abandonFocus(focusRequest)
            return
        }
        // The player is released and focus is returned together once playback ends.
        mediaPlayer.setOnCompletionListener {
            it.release()
            abandonFocus(focusRequest)
        }
        mediaPlayer.start()
    }

    private fun abandonFocus(focusRequest: AudioFocusRequest?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATION_MILLIS)
        }
    }

    companion object {
        /**
         * One fixed half-second buzz at the device's default strength.
         */
        private const val VIBRATION_MILLIS = 500L
    }
}
