/*
 * Reports whether an active network exists. When there is none, it shows a dialog whose enable
 * button opens the wireless settings screen. If that screen cannot be opened, it falls back to a
 * plain alert.
 */
package com.belvaro.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.belvaro.app.R;
import com.belvaro.app.dialogs.CustomAlertDialog;

public abstract class InternetConnection
{
  public static boolean isNetworkAvailable ( Context context )
  {
    boolean available = false;
    // A null context counts as offline.
    if ( context != null )
    {
      final ConnectivityManager connectivity =
          ( ConnectivityManager ) context.getSystemService ( Context.CONNECTIVITY_SERVICE );
      final NetworkInfo activeInfo = connectivity.getActiveNetworkInfo ( );
      // A network that is still connecting counts as available, so it does not trigger the dialog.
      available = activeInfo != null && activeInfo.isConnectedOrConnecting ( );
    }
    return available;
  }

  /**
   * Returns true exactly when the dialog was shown, that is, when no network was found.
   */
  public static final boolean showNoConnectionDialog ( final Activity activity )
  {
    if ( !isNetworkAvailable ( activity ) )
    {
      CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder ( activity );
      builder.setTitle ( R.string.connection_error );
      builder.setMessage ( R.string.enable_internet_access );
      builder.setPositiveButton ( R.string.enable,
          ( dialog, which ) -> {
            dialog.dismiss ( );
            // Some devices have no activity for this settings action; the catch shows an
            // explanatory alert instead of letting the exception escape.
            try
            {
              activity.startActivity ( new Intent ( Settings.ACTION_WIRELESS_SETTINGS ) );
            }
            catch ( ActivityNotFoundException e )
            {
              // Uses the platform AlertDialog rather than CustomAlertDialog.
              final AlertDialog.Builder alert = new AlertDialog.Builder ( activity );
              alert.setTitle ( R.string.connection_error );
              alert.setMessage ( R.string.no_connection_check_network_setings );
              alert.create ( ).show ( );
            }
          } );
      builder.setNegativeButton ( R.string.cancel, ( dialog, which ) -> dialog.dismiss ( ) );
      builder.create ( ).show ( );

      return true;
    }
    return false;
  }
}
