/*
 * Static helpers for Parse objects owned by the current user. Creation gives an object an ACL for
 * the current user and sets its user field. The lookup helpers run blocking queries and return
 * null when no user is logged in or the query fails, logging every failure except
 * OBJECT_NOT_FOUND.
 */
package com.belvaro.app.parse;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.belvaro.common.utils.Log;

import java.util.List;

import lombok.SneakyThrows;

public class ParseObjectUtils {

	/**
	 * Both the ACL and the user field use the current user; createNew passes a null id, which
	 * gives an object not yet in the cloud.
	 */
	public static <T extends ParseObject> T createWithId(Class<T> clazz, String cloudId) {
		T object = ParseObject.createWithoutData(clazz, cloudId);
		object.setACL(new ParseACL(ParseUser.getCurrentUser()));
		object.put("user", ParseUser.getCurrentUser());
		return object;
	}

	public static <T extends ParseObject> T createNew(Class<T> clazz) {
		return createWithId(clazz, null);
	}

	@SneakyThrows
	public static boolean pinOrCreate(Class<? extends ParseObject> clazz, ParseUser user) {
		ParseObject object;

		try {
			ParseQuery<? extends ParseObject> query = new ParseQuery<>(clazz);
			object = query.whereEqualTo("user", user)
					.getFirst();
		} catch (ParseException e) {
			// A missing object is expected, any other error is rethrown
			if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
				throw e;
			}
			object = null;
		}

		boolean isExisting;

		if (object == null) {
			object = ParseObjectUtils.createNew(clazz);
			object.pin();
			object.save();
			isExisting = false;
		} else {
			object.pin();
			isExisting = true;
		}

		return isExisting;
	}

	public static <T extends ParseObject> T getLocalObject(Class<T> clazz) {
		T localObject;
		if (ParseUser.getCurrentUser() == null) {
			localObject = null;
		} else {
			// The query reads only the local datastore, so an object that is in the cloud but not
			// pinned yields null.
			localObject = ParseObjectUtils.getFirstObject(new ParseQuery<T>(clazz).fromLocalDatastore()
					.whereEqualTo("user", ParseUser.getCurrentUser()));
		}
		return localObject;
	}

	public static <T extends ParseObject> List<T> findList(ParseQuery<T> query) {
		if (ParseUser.getCurrentUser() != null) {
			try {
				return query.find();
			} catch (ParseException e) {
				if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
					Log.e("ParseObjectUtils", "Failed to find list " + query.getClassName(), e);
				}
			}
		}
		// Null covers both a missing user and a failed query, while an empty result is returned as
		// found.
		return null;
	}

	public static <T extends ParseObject> T getFirstObject(ParseQuery<T> query) {
		if (ParseUser.getCurrentUser() != null) {
			try {
				return query.getFirst();
			} catch (ParseException e) {
				if (e.getCode() != ParseException.OBJECT_NOT_FOUND) {
					Log.e("ParseObjectUtils", "Failed to find object " + query.getClassName(), e);
				}
			}
		}
		return null;
	}
}
