// Stand-in for com.google.firebase.database (Firebase Realtime Database), which no package
// registry serves. It is not the real library: see FirebaseDatabase.kt.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A location in the database. Writes apply at once; the returned tasks are already complete. */
class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>,
) {
    /** The last part of the path, or null at the root. */
    val key: String? get() = path.lastOrNull()

    /** The location at [pathString] (one or more "/"-separated keys) below this one. */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + split(pathString))

    /** Replaces the value here; null removes it. */
    fun setValue(value: Any?): Task<Void> = write(listOf(path to FirebaseDatabase.toNode(value)))

    /** Sets each child path of [update] (relative to here) to its value, all as one change. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> =
        write(update.map { (key, value) -> path + split(key) to FirebaseDatabase.toNode(value) })

    fun removeValue(): Task<Void> = setValue(null)

    /** Calls [listener] once with the current value. */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        listener.onDataChange(DataSnapshot(key, database.read(path)))
    }

    /** Calls [listener] with the current value now and with the new value after every change. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(path, listener)
    }

    /**
     * Asks to keep this location's data on the device. The in-memory store holds every location
     * already, so there is nothing to fetch or drop.
     */
    fun keepSynced(keepSynced: Boolean) {
    }

    private fun write(changes: List<Pair<List<String>, Any?>>): Task<Void> = try {
        database.write(changes)
        Tasks.forResult<Void>(null)
    } catch (e: DatabaseException) {
        Tasks.forException(e)
    }

    override fun toString() = "/" + path.joinToString("/")

    private companion object {
        fun split(pathString: String): List<String> =
            pathString.split('/').filter { it.isNotEmpty() }.map(FirebaseDatabase::checkKey)
    }
}
