/*
 * Repairs the current user's local Parse state from the cloud. fetchMissingUserData acts only when
 * no pinned ParseUserData exists and the network is up; it queries the cloud in the background and
 * either pins the object it finds and reloads settings, or creates, pins and saves a new one.
 * linkLocalWorkouts loads local workouts from the Database and, for each one, gives it the object
 * id of the newest cloud workout with the same date and user.
 */
package com.belvaro.app.parse;

import android.content.Context;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.database.Database;
import com.belvaro.app.model.Workout;
import com.belvaro.app.parse.model.ParseUserData;
import com.belvaro.app.parse.model.ParseWorkout;
import com.belvaro.app.utils.InternetConnection;
import com.belvaro.common.utils.Log;
import com.belvaro.common.utils.ObservableUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.functions.Action1;

public class ParseDataUtils {

	public static void fetchMissingUserData(Context context) {
		ParseUserData userData = ParseObjectUtils.getLocalObject(ParseUserData.class);
		if (userData == null) {
			Log.w("ParseDataUtils", "Failed to find parse user data on startup");
			if (InternetConnection.isNetworkAvailable(context)) {
				ParseQuery<ParseUserData> query = ParseQuery.getQuery(ParseUserData.class);
				query.whereEqualTo("user", ParseUser.getCurrentUser()).getFirstInBackground(new GetCallback<ParseUserData>() {
					@Override
					public void done(ParseUserData parseUserData, ParseException e) {
						// A null exception means a cloud object was found, and it is pinned so
						// that later getLocalObject calls find it.
						if(e == null) {
							parseUserData.pinInBackground();
							BelvaroApplication.getSettings().reload();
						} else if (e.getCode() == ParseException.OBJECT_NOT_FOUND) {
							Log.w("ParseDataUtils", "Parse user data not found in the cloud");
							ParseUserData userData = ParseObjectUtils.createNew(ParseUserData.class);
							userData.pinInBackground();
							userData.saveInBackground();
						} else {
							Log.e("ParseDataUtils", "Failed to find missing parse user data", e);
						}
					}
				});
			}
		}
	}

	public static void linkLocalWorkouts() {
		if (InternetConnection.isNetworkAvailable(BelvaroApplication.getContext())) {
			// updateCloudIds runs synchronously inside doOnNext and makes one blocking cloud query
			// per workout; subscribe() discards the emitted list.
			Database.getInstance().getWorkouts()
					.doOnNext(new Action1<List<Workout>>() {
						@Override
						public void call(List<Workout> localWorkouts) {
							updateCloudIds(localWorkouts);
						}
					})
					.compose(ObservableUtils.<List<Workout>>applyDefaultSchedulers())
					.subscribe();
		}
	}

	private static void updateCloudIds(List<Workout> localWorkouts) {
		for(Workout localWorkout : localWorkouts) {
			// This is checked for each workout, so with no current user every workout is skipped
			// and nothing is queried.
			if (ParseUser.getCurrentUser() != null) {
				try {
					List<ParseWorkout> cloudWorkouts =
							ParseQuery.getQuery(ParseWorkout.class).whereEqualTo("date", localWorkout.getDate())
									.whereEqualTo("user", ParseUser.getCurrentUser()).find();

					if (!cloudWorkouts.isEmpty()) {
						if (cloudWorkouts.size() > 1) {
							// The sort is descending because rhs is compared with lhs, so index 0
							// is the newest; with workouts created at 10:00 and 12:00, the 12:00
							// one is used.
							Collections.sort(cloudWorkouts, new Comparator<ParseWorkout>() {
								@Override
								public int compare(ParseWorkout lhs, ParseWorkout rhs) {
									return rhs.getCreatedAt().compareTo(lhs.getCreatedAt());
								}
							});
						}
						ParseWorkout mostRecentCloudWorkout = cloudWorkouts.get(0);
						Database.getInstance()
								.updateWorkoutCloudId(localWorkout.getId(), mostRecentCloudWorkout.getObjectId())
								.toBlocking().a();
						Log.d("ParseDataUtils", "Updated cloud id to workout " + localWorkout + " to " +
								mostRecentCloudWorkout.getObjectId());
					}
				} catch (ParseException e) {
					// OBJECT_NOT_FOUND is silent, other failures are logged, and the loop goes on
					// to the next workout either way.
					if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
						Log.e("ParseDataUtils", "Failed to find parse workouts for date " +
								localWorkout.getDate(), e);
					}
				}
			}
		}
	}
}
