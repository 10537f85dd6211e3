/*
 * Opens an email app with a prefilled support message carrying device, app version, login and
 * purchase details. It can also attach the combined app log and the user's database. sendEmail
 * builds the body with buildSupportMessage and copies each attachment into the share folder,
 * exposing it through a FileProvider URI. It then grants read access to every matching activity
 * before starting the intent. If no activity handles the intent with attachments, the send is
 * repeated without them, and if that also fails a snackbar reports the missing email app.
 */
package com.belvaro.app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.parse.ParseUser;
import com.belvaro.app.R;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.database.Database;
import com.belvaro.app.firebase.FirebaseUtilsKt;
import com.belvaro.app.purchases.PurchaseManager;
import com.belvaro.app.settings.AndroidFlags;
import com.belvaro.app.user.CurrentUser;
import com.belvaro.common.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactSupport {

    /**
     * Sends with no reason line in the body.
     */
    public static void sendSupportEmail(Context context) {
        sendSupportEmailWithMessage(context, null);
    }

    /**
     * Resolves the string resource in the given context and uses it as the reason.
     */
    public static void sendSupportEmailFromResource(Context context, int resId) {
        sendSupportEmailWithMessage(context, context.getResources().getString(resId));
    }

    public static void sendSupportEmailWithMessage(Context context, String message) {
        try {
            // The message is passed as the alert argument and ends up on the "reason:" line.
            // Subject and leading text stay null.
            sendEmail(context, "support@app.example", null, null, message, true);
        } catch (ActivityNotFoundException e) {
            try {
                Log.info("ContactSupport", "couldn't send email, retrying without attachments", e);
                // The retry skips the log and database copies and all URI permission grants.
                sendEmail(context, "support@app.example", null, null, message, false);
            } catch (ActivityNotFoundException e2) {
                UtilityMethods.showSnackbar(R.string.no_email_app_error);
            }
        }
    }

    private static void sendEmail(Context context, String email, String subject, String text,
                                  String alert, boolean attachLogs) {
        // Without package info no intent is built and nothing is started.
        PackageInfo pinfo = UtilityMethods.getPackageInfo2();
        if (pinfo != null) {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            // The message/rfc822 type limits matching activities to apps that handle email
            // messages.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

            List<String> purchases = PurchaseManager.getInstance().getPurchases();
            // Each user string stays "not logged in" unless that backend reports a signed-in user.
            String firebaseUserStr = "not logged in";
            if (FirebaseUtilsKt.isLoggedIn()) {
                firebaseUserStr = CurrentUser.getUserData().getEmail()
                        + " "
                        + FirebaseAuth.getInstance().a().d();
            }
            String parseUserStr = "not logged in";
            if (ParseUser.getCurrentUser() != null) {
                parseUserStr = ParseUser.getCurrentUser().getEmail() + " " +
                        ParseUser.getCurrentUser().getObjectId();
            }

            // A null or empty list gives "No purchases". Otherwise it gives, for example,
            // "purchases: a, b".
            String purchaseStr = purchases != null && purchases.size() > 0
                    ? "purchases: " + TextUtils.join(", ", purchases) : "No purchases";
            // Leading text, when non-null, sits above the diagnostics, separated by a blank line.
            String messageBody = (text != null ? text + "\n\n" : "")
                    + buildSupportMessage(pinfo, parseUserStr, firebaseUserStr, purchaseStr, alert);

            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, (CharSequence) messageBody);


            if (attachLogs) {
                // Holds at most the log and the database copy. Either one is left out when its
                // copy or URI could not be made.
                ArrayList<Uri> attachmentsUris = new ArrayList<Uri>(2);
                // add the logs to the email
                try {
                    final File someLogFile = AdvancedLogger.getCombinedLogFile(context);
                    final Uri someLogFileUri = getAttachmentUri(context, emailIntent, someLogFile,
                            "belvaro.log");
                    if (someLogFileUri != null) {
                        attachmentsUris.add(someLogFileUri);
                    }

                } catch (IOException e) {
                    // A failure to build the combined log only drops that attachment; the database
                    // is still tried.
                    Log.d("ContactSupport", "Failed to get combined log");
                }
                // The database file is chosen by a name derived from the current Parse user.
                File databaseFile = context.getDatabasePath(Database.getDatabaseName(ParseUser.getCurrentUser()));
                if (databaseFile != null) {
                    final Uri databaseFileUri = getAttachmentUri(context, emailIntent, databaseFile,
                            "belvaro.db");
                    if (databaseFileUri != null) {
                        attachmentsUris.add(databaseFileUri);
                    }
                }

                // The list may be empty, in which case the intent is still sent with an empty
                // stream extra.
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, attachmentsUris);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // grant read access to the attachments to every app that can handle the intent
                final PackageManager pm = context.getPackageManager();
                final List<ResolveInfo> resInfoList = pm.queryIntentActivities(emailIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    if (resolveInfo.activityInfo != null) {
                        Log.info("ContactSupport", "adding permissions for resolve " +
                                resolveInfo.activityInfo.packageName);
                        // Grants are made per package for each attachment URI, in addition to the
                        // read flag set on the intent.
                        for (Uri uri : attachmentsUris) {
                            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }
                }
            }

            // Throws ActivityNotFoundException when no app handles the intent; the callers catch
            // it to retry or show the snackbar.
            context.startActivity(emailIntent);
        }
    }

    /**
     * Returns a FileProvider URI for a copy of the file stored under exportedFileName, or null
     * when copying fails. Callers add only non-null URIs.
     */
    private static Uri getAttachmentUri(Context context, Intent emailIntent, File someLogFile,
                                        String exportedFileName) {
        File clonedFile = copyToExternalStorage(context, someLogFile, exportedFileName);
        Uri logUri = null;
        if (clonedFile != null) {
            logUri = FileProvider.getUriForFile(context,
                    "com.belvaro.app.fileprovider",
                    clonedFile);
            Log.info("ContactSupport", "authority: com.belvaro.app.fileprovider");
            Log.info("ContactSupport", "got uri for file " +clonedFile.getAbsolutePath() +": "
                    + logUri.toString());
        } else {
            Log.d("ContactSupport", "failed to copy file to external storage");
        }
        return logUri;
    }

    private static String getSupportTag() {
        // Unlocked builds take precedence: an unlocked beta build still gets "#slandroidinternal".
        return UtilityMethods.isUnlockedBuild() ? "#slandroidinternal" :
                (UtilityMethods.isBetaBuild() ? "#slandroidbeta" : "#slandroid");
    }

    /**
     * Create the support message to be attached to emails
     * @param pinfo the package information for the app
     * @param reason the user readable reason for sending this support message
     * @return the formatted message to attach
     */
    private static String buildSupportMessage(PackageInfo pinfo, final String parseUser,
                                              final String firebaseUser, final String purchases,
                                              String reason){
        // The reason line appears only when reason is non-null. The header label is read from
        // MainActivity's instance, so one must exist when this runs.
        String supportTag = getSupportTag();
        String reasonStr = reason == null ? "" : "reason: " + reason + "\n";
        String supportStr = "\n\n-------- "
                + MainActivity.getInstance().getString(R.string.support_short) + " --------\n"
                + "device: "
                + Build.MANUFACTURER +" "+ Build.DEVICE + " " + Build.MODEL+"\n"
                + "android: " + Build.VERSION.RELEASE + " v. "+ Build.VERSION.SDK_INT +"\n"
                + "app: " + pinfo.versionName + " #" + pinfo.versionCode +"\n"
                + reasonStr
                + "parse user: " + parseUser + "\n"
                + "firebase user: " + firebaseUser + "\n"
                + purchases + "\n";

        // append wear specific support messages if needed
        if (AndroidFlags.getInstance().contains("WEAR_DEVICE_INFO_FLAG")) {
            // When the wear flag is set, a wear device line is added and the tag grows, for
            // example to "#slandroid #slandroidwear".
            String wearDeviceStr = AndroidFlags
                    .getInstance()
                    .getString("WEAR_DEVICE_INFO_FLAG", "");
            supportStr += "wear device: " + wearDeviceStr + "\n";

            // add additional tag
            supportTag += " #slandroidwear";
        }
        // The tags end the message, directly after the last line's newline.
        return supportStr + supportTag;
    }

    /**
     * Copies srcFile into the share folder under exportedFileName and returns the copy. It returns
     * null on any IOException, including a missing source file.
     */
    private static File copyToExternalStorage(Context context, File srcFile, String exportedFileName) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            File shareFolder = Share.getShareFolder(context);

            File dstFile = new File(shareFolder, exportedFileName);
            if (dstFile.exists()) {
                boolean deleted = dstFile.delete();
                // A failed delete is only logged; the FileOutputStream below then truncates the
                // existing file.
                if (!deleted) {
                    Log.d("ContactSupport", "Failed to delete external file " + dstFile.toString());
                }
            }
            outputStream = new FileOutputStream(dstFile);
            IOUtils.copyToInt(inputStream, outputStream);
            return dstFile;
        } catch (IOException e) {
            Log.info("ContactSupport", "Failed to copy file to external storage", e);
        } finally {
            // Both streams are closed whether or not the copy succeeded, and a stream that was
            // never opened is still null and skipped.
            if (inputStream != null) {
                IOUtils.closeQuietly(inputStream);
            }
            if (outputStream != null) {
                IOUtils.closeQuietly(outputStream);
            }
        }
        return null;
    }

}
