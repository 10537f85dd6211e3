/*
 * Plays a bundled beep.mp3 asset through one shared static MediaPlayer on the notification stream,
 * with optional vibration. initialize must run first, and play throws if it never did. Each play
 * requests transient audio focus and releases it from the completion listener or the delayed
 * callback.
 */
package com.belvaro.app.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.crashlytics.android.Crashlytics;
import com.belvaro.common.utils.AndroidUtils;
import com.belvaro.common.utils.Log;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Provides interface for playing simple sound effects
 */
public class Ringer
{
  private static MediaPlayer mediaPlayer;
  private static boolean hasAudioFocus = false;

  private static boolean prepared;


  public static synchronized void initialize ( Context context )
  {
    // Returns early only once the player is prepared; after a failed attempt, a new MediaPlayer is
    // built and the load is tried again.
    if ( mediaPlayer != null && prepared )
    {
      return;
    }
    mediaPlayer = new MediaPlayer ( );
    try
    {
      AssetFileDescriptor afd = context.getAssets ( ).openFd ( "beep.mp3" );
      mediaPlayer.setDataSource (
          afd.getFileDescriptor ( ), afd.getStartOffset ( ), afd.getLength ( ) );
      afd.close ( );
    }
    catch ( IOException e )
    {
      Log.error ( "Ringer", "Failed to initialize media player", e );
      if ( Fabric.j ( ) )
      {
        Crashlytics.e ( ).c.a ( e );
      }
      // After this return mediaPlayer is non-null but unprepared, so play passes its null check
      // and plays nothing.
      return;
    }
    mediaPlayer.setAudioStreamType ( AudioManager.STREAM_NOTIFICATION );
    mediaPlayer.setLooping ( false );

    try
    {
      mediaPlayer.prepare ( );
      prepared = true;
      Log.info ( "Ringer", "Ringer prepared, duration = "
          + Long.toString ( mediaPlayer.getDuration ( ) ) );
    }
    catch ( IOException e )
    {
      Log.error ( "Ringer", "Failed to prepare ringer", e );
    }
    catch ( IllegalStateException e )
    {
      Log.error ( "Ringer", "Failed to prepare ringer", e );
    }
  }


  public static void playBeep ( Context context )
  {
    play ( context, true );
  }


  /**
   * Plays ring sound.
   */
  public static void play ( Context context, boolean vibrate )
  {
    if ( mediaPlayer == null )
    {
      throw new RuntimeException (
          "Have you called Ringer.init(Context context) before using Ringer?" );
    }
    final AudioManager audioManager = ( AudioManager ) context.getSystemService (
        Context.AUDIO_SERVICE );

    // Follows the notification stream level: for example, level 5 of a maximum of 7 gives a volume
    // of about 0.71.
    float volume = ( float ) audioManager.getStreamVolume ( AudioManager.STREAM_NOTIFICATION )
        / audioManager.getStreamMaxVolume ( AudioManager.STREAM_NOTIFICATION );

    if ( audioManager.requestAudioFocus ( audioFocusListener, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK )
        != AudioManager.AUDIOFOCUS_REQUEST_GRANTED )
    {
      // Playback goes ahead even without focus, and hasAudioFocus is left unchanged.
      Log.d ( "Ringer", "failed to obtain audio focus! trying to play anyway" );
    }
    else
    {
      hasAudioFocus = true;
    }

    mediaPlayer.setVolume ( volume, volume );
    mediaPlayer.setOnCompletionListener ( mediaPlayer -> releaseAudioFocus ( audioManager ) );

    // This chain gets the clip length plus 500 ms and a callback that releases focus.
    Observable
        .b ( ( Object ) null )
        //Timeout handler
        .a ( mediaPlayer.getDuration ( ) + 500L, TimeUnit.MILLISECONDS )
        .c ( o -> releaseAudioFocus ( audioManager ) );

    // A beep that is still playing is not restarted, but vibration still runs.
    if ( prepared && !mediaPlayer.isPlaying ( ) )
    {
      mediaPlayer.start ( );
    }
    if ( vibrate )
    {
      AndroidUtils.vibrateAlarm ( context );
    }
  }


  private synchronized static void releaseAudioFocus ( AudioManager audioManager )
  {
    // The flag makes a second release do nothing, whichever of the two callbacks runs later.
    if ( hasAudioFocus )
    {
      audioManager.abandonAudioFocus ( audioFocusListener );
      hasAudioFocus = false;
    }
  }

  /**
   * Focus changes are ignored; the listener only identifies this requester to abandonAudioFocus.
   */
  private static final AudioManager.OnAudioFocusChangeListener audioFocusListener =
      focusChange -> {};

}
