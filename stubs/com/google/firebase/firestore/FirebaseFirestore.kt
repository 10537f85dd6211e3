// Stand-in for com.google.firebase.firestore (Cloud Firestore), which no package registry serves.
// It is not the real library and talks to no server: a small in-process replacement that keeps
// the documents of one database in memory per process, keyed by their paths, and answers reads
// and batched writes at once (the returned tasks are already complete).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.TreeMap

/** The process's Firestore database; get it with [getInstance]. */
class FirebaseFirestore private constructor() {

    /** Document path ("users/u1/workouts/w1") to its fields. */
    private val documents = TreeMap<String, Map<String, Any?>>()

    /** The collection at [collectionPath], e.g. "users/u1/workouts" (an odd number of segments). */
    fun collection(collectionPath: String): CollectionReference {
        val segments = segments(collectionPath)
        require(segments.size % 2 == 1) {
            "Invalid collection reference. Collection references must have an odd number of segments, but $collectionPath has ${segments.size}"
        }
        return CollectionReference(this, segments.joinToString("/"))
    }

    fun batch(): WriteBatch = WriteBatch(this)

    /** The documents directly inside the collection at [collectionPath], by id. */
    internal fun query(collectionPath: String): Task<QuerySnapshot> {
        val prefix = "$collectionPath/"
        val found = synchronized(this) {
            documents.subMap(prefix, prefix + '\uffff')
                .filterKeys { '/' !in it.substring(prefix.length) }
                .map { (path, data) -> DocumentSnapshot(DocumentReference(this, path), copy(data)) }
        }
        return Tasks.forResult(QuerySnapshot(found))
    }

    /** Applies all [writes] (fields to set, or null to delete) as one change. */
    internal fun apply(writes: List<Pair<String, Map<String, Any?>?>>) {
        synchronized(this) {
            writes.forEach { (path, data) -> if (data == null) documents.remove(path) else documents[path] = data }
        }
    }

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance

        internal fun segments(path: String): List<String> {
            val segments = path.split('/')
            require(segments.none { it.isEmpty() }) { "Invalid path ($path). Paths must not contain // in them." }
            return segments
        }

        /** The stored form of a field value: whole numbers as Long, other numbers as Double. */
        internal fun toField(value: Any?): Any? = when (value) {
            null, is String, is Boolean -> value
            is Byte, is Short, is Int, is Long -> (value as Number).toLong()
            is Float, is Double -> (value as Number).toDouble()
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (k, v) -> k.toString() to toField(v) }
            is List<*> -> value.map(::toField)
            is Array<*> -> value.map(::toField)
            is Enum<*> -> value.name
            else -> throw IllegalArgumentException(
                "Could not serialize a ${value.javaClass.name}: this stand-in stores maps, lists, strings, numbers and booleans"
            )
        }

        @Suppress("UNCHECKED_CAST")
        private fun copy(data: Map<String, Any?>): Map<String, Any> = toField(data) as Map<String, Any>
    }
}

/** A collection of documents. */
class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    /** The document with [documentPath] (an id, or a path below this collection). */
    fun document(documentPath: String): DocumentReference {
        val full = "$path/$documentPath"
        require(FirebaseFirestore.segments(full).size % 2 == 0) {
            "Invalid document reference. Document references must have an even number of segments: $full"
        }
        return DocumentReference(firestore, full)
    }

    /** Reads every document of this collection. */
    fun get(): Task<QuerySnapshot> = firestore.query(path)
}

/** One document's location. */
class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    override fun equals(other: Any?) = other is DocumentReference && other.firestore === firestore && other.path == path

    override fun hashCode() = path.hashCode()
}

/** A document as it was read: its reference and a copy of its fields. */
class DocumentSnapshot internal constructor(val reference: DocumentReference, val data: Map<String, Any>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = data != null
}

/** The documents a read found. */
class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun isEmpty(): Boolean = documents.isEmpty()

    fun size(): Int = documents.size
}

/**
 * Writes collected and then applied together by [commit]. A batch can be committed once.
 */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    private val writes = ArrayList<Pair<String, Map<String, Any?>?>>()
    private var committed = false

    /** Replaces the whole document with [data] (a map of fields). */
    fun set(documentRef: DocumentReference, data: Any): WriteBatch {
        verify(documentRef)
        val fields = data as? Map<*, *>
            ?: throw IllegalArgumentException("Could not serialize a ${data.javaClass.name}: give the fields as a Map")
        @Suppress("UNCHECKED_CAST")
        writes += documentRef.path to FirebaseFirestore.toField(fields) as Map<String, Any?>
        return this
    }

    fun delete(documentRef: DocumentReference): WriteBatch {
        verify(documentRef)
        writes += documentRef.path to null
        return this
    }

    fun commit(): Task<Void> {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
        committed = true
        firestore.apply(writes.toList())
        return Tasks.forResult<Void>(null)
    }

    private fun verify(documentRef: DocumentReference) {
        check(!committed) { "A write batch can no longer be used after commit() has been called." }
        require(documentRef.firestore === firestore) { "Provided document reference is from a different Firestore instance." }
    }
}
