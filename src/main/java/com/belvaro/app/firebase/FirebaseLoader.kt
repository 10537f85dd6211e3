/*
 * Reads and writes models in a Firebase Realtime Database and keeps two in-memory maps keyed by
 * path. serverStateCache holds the last map form read from or confirmed by the server, so
 * updateChildren can drop writes equal to it. saveQueue holds models sent but not yet confirmed,
 * so loadPath can return them without a read and flushQueue can resend them. Successful loads and
 * writes both pass through cacheModel, which records server state and clears the matching queue
 * entry. Writes are skipped while read-only or signed out.
 */
package com.belvaro.app.firebase

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.belvaro.app.user.entities.User
import com.belvaro.common.firebase.BaseModel
import com.belvaro.common.firebase.modelFromMap
import com.belvaro.common.firebase.modelToMap
import com.belvaro.common.utils.Log
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import rx.Single

object FirebaseLoader {

    private val database = FirebaseDatabase.getInstance()

    private var readOnly = false

    var isReadOnly
        get() = readOnly
        set(value) {
            Log.i("FirebaseLoader", "ReadOnly mode ${if (value) "ENABLED" else "DISABLED"}")
            readOnly = value
        }

    private fun logTag(cls: Class<*>) = "FirebaseLoader<${cls.simpleName}>"

    fun <ModelType : BaseModel> loadPath(
        path: String,
        objClass: Class<ModelType>,
        timeout: Long = 10
    ): Single<ModelType> {

        // An unconfirmed local write takes priority over the server copy, but only if it is an
        // instance of the requested class.
        return if (saveQueue.containsKey(path) && objClass.isInstance(saveQueue[path])) {
            Log.i(logTag(objClass), "returning from saveQueue: $path")
            Single.just(saveQueue[path] as ModelType)

        } else {
            Log.i(logTag(objClass), "loading model at: $path")
            val ref = database.getReference(path)
            var valListener: ValueEventListener? = null

            // The listener is created at subscribe time and is removed after the first value or
            // on timeout.
            val baseSingle = Single.create<ModelType> { subscriber ->
                valListener = object : ValueEventListener {
                    override fun onCancelled(e: DatabaseError) {
                        Log.i(logTag(objClass), "call failed", e.toException())
                        subscriber.onError(e.toException())
                    }

                    override fun onDataChange(snapshot: DataSnapshot) {
                        // Removing the listener on the first value makes this a one-shot read, so
                        // later server changes never reach a finished subscriber.
                        ref.removeEventListener(this)
                        val firebaseMap = snapshot.value

                        // A missing node is reported as an error, not as an empty model.
                        if (firebaseMap == null) {
                            val noDataError = DatabaseException("returned null for $path")
                            Log.i(logTag(objClass), "", noDataError)
                            subscriber.onError(noDataError)

                        } else if (firebaseMap !is Map<*, *>) {
                            val firebaseDataError =
                                DatabaseException("returned non-map type ${firebaseMap::class.simpleName} for $path")
                            Log.i(logTag(objClass), "", firebaseDataError)
                            subscriber.onError(firebaseDataError)

                        } else {
                            val result = modelFromMap(
                                firebaseMap as Map<String, Any?>, objClass.kotlin
                            )
                            Log.i(logTag(objClass), "received: " + result)
                            // The cache and queue are updated before onSuccess, so subscribers
                            // already see the loaded state recorded.
                            result.path = path
                            cacheModel(path, result, modelToMap(result))
                            subscriber.onSuccess(result)
                        }
                    }
                }.also {
                    ref.addValueEventListener(it)
                }
            }

            // A timeout of zero or less means wait forever. Otherwise a TimeoutException after
            // that many seconds detaches the listener, because onDataChange never ran to remove
            // it.
            if (timeout <= 0) baseSingle else baseSingle
                .timeout(timeout, TimeUnit.SECONDS)
                .doOnError { error ->
                    if (error is TimeoutException) {
                        Log.d(logTag(objClass), "loading timed out (${timeout}s) at: $path")
                        valListener?.let(ref::removeEventListener)
                                ?: Log.w(logTag(objClass), "listener null, can't remove")
                    }
                }
        }
    }

    fun updateChildren(
            path: String, childUpdates: Map<String, BaseModel>
    ): Task<Void> {

        // Read-only and signed-out cases both return an already-completed task with a null result,
        // so callers cannot tell them from a successful write.
        if (isReadOnly) {
            Log.i("FirebaseLoader", "ReadOnly mode, cancelling update at $path")
            return Tasks.forResult(null)

        } else Log.i("FirebaseLoader", "updating children at $path: ${childUpdates.keys}")

        if (!isSignedIn()) {
            Log.w("FirebaseLoader", "Save called with firebase signed out")
            return Tasks.forResult(null)
        }

        val updatesMap = childUpdates.mapValues { modelToMap(it.value) }

        // Example: for keys "user" and "settings", if the settings map equals serverStateCache at
        // "$path/settings", only "user" is sent and "settings" is logged as skipped.
        val filteredUpdates = updatesMap.filter {
            !isCachedUpdate("$path/${it.key}", it.value)
        }
        val skippedUpdates = childUpdates.filter { it.key !in filteredUpdates }

        for (skipped in skippedUpdates.entries) {
            Log.i("FirebaseLoader", "skipping unchanged update at ${skipped.key}")
        }

        if (filteredUpdates.isEmpty()) {
            Log.i("FirebaseLoader", "no updates left to do")
            return Tasks.forResult(null)
        }

        // Models are queued before the network call, so loadPath returns them while the write is
        // still in flight.
        queueChildModels(path, childUpdates, filteredUpdates)

        val ref = database.getReference(path)
        return ref.updateChildren(filteredUpdates)
                .addOnSuccessListener {
                    Log.i("FirebaseLoader", "update at $path successful")
                    // On success the sent maps become the known server state and the queue entries
                    // equal to the sent models are dropped. On failure they stay queued for
                    // flushQueue.
                    cacheUpdates(path, childUpdates, filteredUpdates)
                }
                .addOnFailureListener { e ->
                    Log.i("FirebaseLoader", "error updating $path", e)
                }
    }

    // Last known server state per path, used to skip unchanged updates
    private val serverStateCache = hashMapOf<String, Map<String, Any?>>()

    // Models written locally but not yet confirmed by the server
    private var saveQueue = hashMapOf<String, BaseModel>()

    private fun queueModel(modelPath: String, model: BaseModel) {
        // Dropping the server state means no later update at this path is skipped as unchanged
        // until the server confirms it.
        if (modelPath in serverStateCache) {
            serverStateCache.remove(modelPath)
        }
        val asMap = modelToMap(model)
        // The queue stores a model rebuilt from its map form rather than the caller's object.
        saveQueue[modelPath] = modelFromMap(asMap, model::class)
    }

    private fun queueChildModels(
            basePath: String,
            updateMap: Map<String, BaseModel>,
            filteredUpdates: Map<String, Map<String, Any?>>
    ) {
        for (key in filteredUpdates.keys) {
            val fullPath = Paths.childPath(basePath, key)
            // Every filtered key comes from updateMap, so this lookup does not return null.
            queueModel(fullPath, updateMap[key]!!)
        }
    }

    private fun cacheModel(
            modelPath: String,
            model: BaseModel,
            mapForm: Map<String, Any?>
    ) {
        serverStateCache[modelPath] = mapForm
        if (modelPath in saveQueue) {
            // The entry is removed only when it equals the model just cached; a different, newer
            // local version stays queued.
            if (saveQueue[modelPath] == model) {
                saveQueue.remove(modelPath)
            }
        }
        // A User whose map holds both nested maps also has its settings and user parts cached
        // under their own paths, so a later saveUser can skip unchanged parts. The paths come from
        // Paths.updateUserChildPaths, and a null path throws here.
        if (model is User && "settings" in mapForm && "user" in mapForm) {
            if (mapForm["settings"] is Map<*, *> && mapForm["user"] is Map<*, *>) {
                Paths.updateUserChildPaths(model)
                val settingPath = model.settings.path!!
                cacheModel(settingPath, model.settings, mapForm["settings"] as Map<String, Any?>)
                val userPath = model.user.path!!
                cacheModel(userPath, model.user, mapForm["user"] as Map<String, Any?>)
            }
        }
    }

    private fun cacheUpdates(
            basePath: String,
            updateMap: Map<String, BaseModel>,
            filteredUpdates: Map<String, Map<String, Any?>>
    ) {
        for ((key, mapForm) in filteredUpdates) {
            val modelPath = Paths.childPath(basePath, key)
            cacheModel(modelPath, updateMap[key]!!, mapForm)
        }
    }

    /**
     * Matching needs an entry at exactly this path whose map form is equal by value.
     */
    private fun isCachedUpdate(fullPath: String, mapForm: Map<String, Any?>): Boolean {
        return fullPath in serverStateCache
                && serverStateCache[fullPath] == mapForm
    }

    fun loadUser(uid: String): Single<User> {
        // Sets the child paths of the user and settings parts once the model loads.
        return loadPath(Paths.userPath(uid), User::class.java).doOnSuccess { model ->
            Paths.updateUserChildPaths(model)
        }
    }

    fun saveUser(user: User) {
        val userPath = user.path
        if (userPath == null) {
            Log.e(logTag(user::class.java), "saveUser with null path")
        } else {
            // The parts are written as the children "user" and "settings" under the user's path. A
            // null path only logs, and nothing is written.
            updateChildren(userPath, mapOf("user" to user.user, "settings" to user.settings))
        }
    }

    fun flushQueue() {
        if (saveQueue.isNotEmpty() && !isReadOnly && isSignedIn()) {
            // The queue is swapped for a new empty map before sending, so models queued during the
            // send go into the new map. updateChildren then queues the sent ones again until the
            // server confirms them.
            val oldQueue = saveQueue
            saveQueue = linkedMapOf()
            Log.i("FirebaseLoader", "sending update with ${oldQueue.size} queued objects")
            updateChildren("/", oldQueue)
        }
    }

    fun keepUserSynced(uid: String) = setKeepSynced(uid, true)

    fun stopKeepingUserSynced(uid: String) = setKeepSynced(uid, false)

    /**
     * keepSynced asks the Firebase client to keep this user's node synced locally, or to stop
     * doing so.
     */
    fun setKeepSynced(uid: String, value: Boolean) {
        val path = Paths.userPath(uid)
        database.getReference(path).keepSynced(value)
    }

}
