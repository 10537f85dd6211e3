/*
 * Links the app to a Dropbox account through an in-app browser login and moves backup and
 * spreadsheet files to and from that account. A single shared instance keeps the access token in a
 * private preferences file. It also remembers the pending operation's mode, listeners and file.
 * Upload and restore record these before checking the link, so when a token arrives
 * handleAccessToken can restart the operation that triggered authorization. Network calls run in
 * AsyncTask background work and report back on the main thread through listeners and toasts. A 403
 * reply to either call clears the stored token, so the next attempt asks the user to authorize
 * again.
 */
package com.belvaro.app.backup;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.belvaro.app.R;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.activity.MainActivity;
import com.belvaro.app.dialogs.CustomAlertDialog;
import com.belvaro.app.dialogs.MyProgressDialog;
import com.belvaro.app.settings.Settings;
import com.belvaro.app.utils.DIPConvertor;
import com.belvaro.app.utils.Log;
import com.belvaro.app.utils.UtilityMethods;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.util.EntityUtils;

public class DropboxManager{

	/**
	 * getInstance creates this lazily with no synchronization.
	 */
	private static DropboxManager instance;
	/**
	 * Sent as a query parameter on every API call. It is loaded from preferences at construction,
	 * set by handleAccessToken and nulled by clearToken.
	 */
	private String accessToken;
	private CustomAlertDialog alertDialog;
	/**
	 * Null until the first upload or restore. handleAccessToken uses it to choose which operation
	 * to restart, and restarts nothing while it is still null.
	 */
	private Boolean uploading; //true uploading, false downloading

    private BackupManager.RestoreListener restoreListener;
    private BackupManager.UploadListener uploadListener;

    /**
     * The two upload entry points set at most one of these two fields, so handleAccessToken knows
     * which file to resend after authorization.
     */
    private File spreadsheetFile;
    private File backupFile;

	public static DropboxManager getInstance() {
		if (instance == null) {
			instance = new DropboxManager();
		}
		return instance;
	}

	private DropboxManager() {
		// With no stored token, Dropbox is switched off in Settings so the setting never shows an
		// account that is not linked.
		accessToken = preferences().getString("DROPBOX_TOKEN", null);
		if(!isLinked()){
            Settings.setDropboxEnabled(false);
        }
	}

	public void logout() {
		clearToken();
	}

	public boolean isLinked() {
		// Reads preferences rather than the accessToken field, so it sees writes from clearToken
		// and handleAccessToken. A missing or zero-length token counts as unlinked.
		return !TextUtils.isEmpty(preferences().getString("DROPBOX_TOKEN", null));
	}

	/**
	 * Opens a dialog holding a WebView on Dropbox's token-in-redirect authorize page. The token
	 * comes back in the fragment of a redirect to localhost, which is intercepted instead of
	 * loaded. Without a MainActivity it reports false at once.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void authorize(final BackupManager.AuthorizeListener listener) {
		if (MainActivity.getInstance() != null) {
	        WebView webView = new WebView(MainActivity.getInstance());
	        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DIPConvertor.dpToPx(300));
	        webView.setLayoutParams(params);
	        webView.getSettings().setJavaScriptEnabled(true);
	        webView.setWebViewClient(new WebViewClient() {
	            // Shown while a page loads and dismissed when it finishes.
	            private ProgressDialog progressDialog;

				@Override
	            public void onPageStarted(WebView view, String url, Bitmap favicon) {
	                super.onPageStarted(view, url, favicon);
                    Log.debug("onPageStarted " + url);
	                progressDialog = MyProgressDialog.show(MainActivity.getInstance());
	            }

	            @Override
	            public void onPageFinished(WebView view, String url) {
	                super.onPageFinished(view, url);
	                if (progressDialog != null) {
	                    progressDialog.dismiss();
	                }
	            }

	            @Override
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {
	                if (!TextUtils.isEmpty(url) && url.contains("http://localhost")) {
	                    if (url.contains("#access_token")) {
	                        Log.debug("url with access token received");
	                        if(alertDialog != null) {
	                            alertDialog.dismiss();
	                        }
	                        // The token is stored before the listener runs, so isLinked() already
	                        // reports the result.
	                        handleAccessToken(url);
	                        if(listener != null) {
	                            listener.onAuthorizeResult(isLinked());
	                        }
	                        return true;
	                    } else if (url.contains("#error=access_denied")) {
                            if(alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            if(listener != null) {
	                            listener.onAuthorizeResult(false);
	                        }
	                        return true;
	                    }
	                }
	                return false;
	            }

	        });
	        String url = "https://www.dropbox.com/1/oauth2/authorize?response_type=token" +
	                "&client_id=" + "YOUR_DROPBOX_APP_KEY" + "&redirect_uri=http://localhost";
	        webView.loadUrl(url);

	        // Both the Cancel button and a back-press or outside-touch cancel report failure to
	        // every pending listener. Restore gets CANCELLED, upload gets false and authorization
	        // gets false.
	        alertDialog = new CustomAlertDialog.Builder(MainActivity.getInstance())
	                .setTitle(R.string.dropbox)
	                .setView(webView)
	                .setButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (restoreListener != null)
                                restoreListener.onRestoreResult(null, BackupManager.RestoreError.CANCELLED);
                            if (uploadListener != null)
                                uploadListener.onUploadResult(false);
                            if(listener != null){
                                listener.onAuthorizeResult(false);
                            }
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
							if (restoreListener != null)
								restoreListener.onRestoreResult(null, BackupManager.RestoreError.CANCELLED);
							if (uploadListener != null)
								uploadListener.onUploadResult(false);
                            if(listener != null){
                                listener.onAuthorizeResult(false);
                            }
						}
					}).create();
			alertDialog.show();
		} else {
			if(listener != null){
                listener.onAuthorizeResult(false);
            }
		}
	}

	public void uploadSpreadsheet(File spreadsheet, BackupManager.UploadListener listener) {
        // Clearing backupFile makes handleAccessToken resend this spreadsheet, not an earlier
        // backup, if authorization is needed first.
        backupFile = null;
        spreadsheetFile = spreadsheet;
		upload("spreadsheet-belvaro.csv", R.string.export_dialog_success, R.string.export_dialog_failed, spreadsheet, listener);
	}

	public void uploadBackup(File backup, BackupManager.UploadListener listener) {
        backupFile = backup;
        spreadsheetFile = null;
		upload("backup.belvaro", R.string.backup_dialog_success, R.string.backup_dialog_failed, backup, listener);
	}

	/**
	 * A null file does nothing, and the listener is never called. Otherwise it records upload mode
	 * and this listener, and drops any restore listener so a cancelled authorization dialog
	 * reports only to this upload. When not linked, it opens authorize(null), and
	 * handleAccessToken calls the upload again once a token arrives.
	 */
	private void upload(final String fileName, final int successToaster, final int failedToaster, final File file, final BackupManager.UploadListener listener) {
		if (file != null) {
			uploading = true;
            uploadListener = listener;
            restoreListener = null;
			if (isLinked()) {
				new AsyncTask<Void, Void, Boolean>() {

					@Override
					protected void onPostExecute(Boolean result) {
						onUploadComplete(result);
					}

					@Override
					protected Boolean doInBackground(Void... voids) {
						boolean result = false;
						HttpClient httpClient = UtilityMethods.createHttpClient();
						Uri.Builder builder = new Uri.Builder().scheme("https").authority("api-content.dropbox.com").appendPath("1").appendPath("files_put")
								.appendPath("auto").appendPath(fileName)
								.appendQueryParameter("access_token", accessToken);
						HttpPut put = new HttpPut(builder.build().toString());
						FileEntity entity = new FileEntity(file, "application/octet-stream");

						put.setEntity(entity);

						try {
							HttpResponse httpResponse = httpClient.execute(put);
							// EntityUtils.toString reads the whole response body, which is logged
							// before the status is checked.
							Log.debug(EntityUtils.toString(httpResponse.getEntity()));
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								result = true;
							} else {
								result = false;
								Log.warn("Dropbox backup failed status " + httpResponse.getStatusLine().getStatusCode());
								// A 403 means the token was refused. Clearing it makes isLinked
								// false, so the next upload starts authorization.
								if (httpResponse.getStatusLine().getStatusCode() == 403) {
									clearToken();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return result;
					}

					// Called from onPostExecute on the main thread. The toasts use the application
					// context, so no activity is needed.
					protected void onUploadComplete(Boolean result) {
						if (result) {
							Log.debug("upload success");
							Toast.makeText(BelvaroApplication.getContext(), successToaster, Toast.LENGTH_SHORT).show();
						} else {
							Log.error("failed to upload");
							Toast.makeText(BelvaroApplication.getContext(), failedToaster, Toast.LENGTH_SHORT).show();
						}
						if (listener != null) {
							listener.onUploadResult(result);
						}
					}
				}.execute();
			} else {
				authorize(null);
			}
		}
	}

	/**
	 * Works the same way as upload: it records restore mode and the listener and drops the upload
	 * listener. If not linked it authorizes first, and handleAccessToken calls back into this
	 * method.
	 */
	public void restoreBackup(BackupManager.RestoreListener listener) {
        restoreListener = listener;
        uploading = false;
        uploadListener = null;
		if (isLinked()) {
			new AsyncTask<Void, Void, Object>() {

				@Override
				protected void onPostExecute(Object result) {
					// Maps the background result. A RestoreError passes straight through and a
					// File means success. Null becomes UNKNOWN; null comes from an exception, a
					// failed write, or an unhandled status such as 500. It reads the
					// restoreListener field at completion time.
					Log.debug("onPostExecute  result null = " + (result == null));
					if(restoreListener != null){
						if(result instanceof BackupManager.RestoreError) {
							restoreListener.onRestoreResult(null, (BackupManager.RestoreError) result);
						} else if(result instanceof File) {
							restoreListener.onRestoreResult((File) result, null);
						} else {
							restoreListener.onRestoreResult(null, BackupManager.RestoreError.UNKNOWN);
						}
					}
				}

				@Override
				protected Object doInBackground(Void... voids) {
					Object result = null;
					HttpClient httpClient = UtilityMethods.createHttpClient();
					Uri.Builder builder = new Uri.Builder().scheme("https").authority("api-content.dropbox.com").appendPath("1").appendPath("files")
							.appendPath("auto").appendPath("backup.belvaro")
							.appendQueryParameter("access_token", accessToken);
					HttpGet httpget = new HttpGet(builder.build().toString());
					try {
						HttpResponse httpResponse = httpClient.execute(httpget);
						switch (httpResponse.getStatusLine().getStatusCode()) {
							case 200:
								// Downloads into one fixed cache file and deletes any earlier copy
								// first. BufferedHttpEntity holds the whole body in memory before
								// writing it out.
								result = new File(BelvaroApplication.getContext().getCacheDir(), "dropbox_belvaro.backup");
								if (((File) result).exists()) {
									((File) result).delete();
								}
								FileOutputStream fos = new FileOutputStream((File) result);
								try {
									BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(httpResponse.getEntity());
									bufferedHttpEntity.writeTo(fos);
								} catch (Exception e) {
									e.printStackTrace();
									result = null;
								} finally {
									// Closes the stream whether or not the write succeeded.
									fos.close();
								}
								break;
							// As in upload, a refused token is cleared. A 404 means no backup
							// exists under that name.
							case 403:
								result = BackupManager.RestoreError.NOT_AUTHORIZED;
								clearToken();
								break;
							case 404:
								result = BackupManager.RestoreError.FILE_NOT_FOUND;
								break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = null;
					}
					return result;
				}
			}.execute();
		} else {
			authorize(null);
		}
	}

	private void clearToken() {
		// Removes the token and its version together and clears the field, so later background
		// calls and isLinked both see the account as unlinked.
		preferences().edit().remove("DROPBOX_TOKEN").remove("DROPBOX_VERSION").commit();
		accessToken = null;
	}

	public void reauthorizeIfNeeded(final Context context) {
        SharedPreferences preferences = preferences();
        // A token saved without a version reads the default 0, and 0 != 2 discards it and asks the
        // user to authorize again. Version 2 is what handleAccessToken writes.
        if (isLinked() && preferences.getInt("DROPBOX_VERSION", 0) != 2) {
            clearToken();
            new CustomAlertDialog.Builder(context)
                    .setTitle(R.string.dropbox)
                    .setTag("DropboxReauthorizeDialog")
                    .setMessage(R.string.dropbox_api_update_dialog)
                    .setButton(R.string.authorize, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            authorize(new BackupManager.AuthorizeListener() {
								@Override
								public void onAuthorizeResult(boolean result) {
									Toast.makeText(context, R.string.dropbox_authorized, Toast.LENGTH_SHORT).show();
								}
							});
                        }
                    })
                    .show();
        }
    }

	private void handleAccessToken(String url) {
		if (url.contains("#")) {
			url = url.replaceFirst("\\#", "?");
		}
		Uri uri = Uri.parse(url);
		accessToken = uri.getQueryParameter("access_token");
		Log.debug("Access token received");
		preferences().edit().putString("DROPBOX_TOKEN", accessToken).putInt("DROPBOX_VERSION", 2).commit();
		if (uploading != null) {
			if (uploading) {
				// If the URL carried no access_token, a null token is stored, isLinked is false
				// and the pending listener gets a failure.
				if (isLinked()) {
                    // Resends the same file through its entry method, which records the upload
                    // state again.
                    if(backupFile != null){
                        uploadBackup(backupFile != null ? backupFile : BackupManager.getInstance().createBackup(false), uploadListener);
                    } else if(spreadsheetFile != null){
                        uploadSpreadsheet(spreadsheetFile, uploadListener);
                    }
				} else {
					if (uploadListener != null) {
						uploadListener.onUploadResult(false);
					}
				}
			} else {
				if (isLinked()) {
					restoreBackup(restoreListener);
				} else {
					if (restoreListener != null) {
						restoreListener.onRestoreResult(null, BackupManager.RestoreError.NOT_AUTHORIZED);
					}
				}
			}
		}
	}

    private static SharedPreferences preferences() {
        // All token and version reads and writes go through this one private preferences file.
        return BelvaroApplication.getContext().getSharedPreferences("dropbox_preferences", Context.MODE_PRIVATE);
    }
}
