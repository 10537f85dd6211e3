// Stand-in for com.google.firebase.database (Firebase Realtime Database), which no package
// registry serves. It is not the real library and talks to no server: a small in-process
// replacement that keeps one JSON-like tree in memory per process (maps of strings, numbers,
// booleans; lists are kept as maps keyed "0", "1", … and read back as lists, as the real
// database does), applies writes at once and calls value listeners on the writer's thread.
package com.google.firebase.database

import java.util.TreeMap

/** The process's database; get it with [getInstance]. */
class FirebaseDatabase private constructor() {

    private val root = TreeMap<String, Any>()
    private val registrations = ArrayList<Pair<List<String>, ValueEventListener>>()

    /** The reference to the root of the database. */
    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    // ---- store -------------------------------------------------------------------------------

    internal fun read(path: List<String>): Any? = synchronized(this) { toPlain(nodeAt(path)) }

    /** Writes each node (null deletes) at its path as one change, then calls the listeners it touched. */
    internal fun write(changes: List<Pair<List<String>, Any?>>) {
        val fired = synchronized(this) {
            val watched = registrations.filter { (path, _) -> changes.any { related(path, it.first) } }
            val before = watched.map { (path, _) -> toPlain(nodeAt(path)) }
            changes.forEach { (path, node) -> put(path, node) }
            watched.mapIndexedNotNull { i, (path, listener) ->
                val after = toPlain(nodeAt(path))
                if (after != before[i]) Triple(listener, path, after) else null
            }
        }
        fired.forEach { (listener, path, value) -> listener.onDataChange(DataSnapshot(path.lastOrNull(), value)) }
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        val value = synchronized(this) {
            registrations += path to listener
            toPlain(nodeAt(path))
        }
        listener.onDataChange(DataSnapshot(path.lastOrNull(), value))
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) {
        synchronized(this) { registrations.removeAll { it.first == path && it.second === listener } }
    }

    private fun related(a: List<String>, b: List<String>): Boolean {
        val n = minOf(a.size, b.size)
        return a.subList(0, n) == b.subList(0, n)
    }

    private fun nodeAt(path: List<String>): Any? {
        var node: Any? = root
        for (key in path) node = (node as? Map<*, *>)?.get(key) ?: return null
        return node
    }

    @Suppress("UNCHECKED_CAST")
    private fun put(path: List<String>, node: Any?) {
        if (path.isEmpty()) {
            root.clear()
            (node as? Map<String, Any>)?.let(root::putAll)
            return
        }
        // Walk down, replacing leaves on the way by maps; remember the maps to prune empty ones.
        val parents = ArrayList<TreeMap<String, Any>>()
        var map: TreeMap<String, Any> = root
        for (key in path.dropLast(1)) {
            parents += map
            map = (map[key] as? TreeMap<String, Any>) ?: TreeMap<String, Any>().also { map[key] = it }
        }
        if (node == null) map.remove(path.last()) else map[path.last()] = node
        for (i in parents.indices.reversed()) {
            if (parents[i][path[i]].let { it is Map<*, *> && it.isEmpty() }) parents[i].remove(path[i])
        }
    }

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance

        /**
         * Turns a value given to a write into a stored node: maps without their null or empty
         * children, lists as maps keyed by index, whole numbers as Long and other numbers as
         * Double. Anything else is refused.
         */
        internal fun toNode(value: Any?): Any? = when (value) {
            null -> null
            is String, is Boolean -> value
            is Byte, is Short, is Int, is Long -> (value as Number).toLong()
            is Float, is Double -> (value as Number).toDouble().let { d ->
                if (d % 1.0 == 0.0 && d >= Long.MIN_VALUE && d <= Long.MAX_VALUE) d.toLong() else d
            }
            is Map<*, *> -> TreeMap<String, Any>().apply {
                value.forEach { (k, v) -> toNode(v)?.let { put(checkKey(k.toString()), it) } }
            }.takeIf { it.isNotEmpty() }
            is List<*> -> toNode(value.withIndex().associate { (i, v) -> i.toString() to v })
            is Array<*> -> toNode(value.toList())
            is Enum<*> -> value.name
            else -> throw DatabaseException(
                "Cannot store a ${value.javaClass.name}: this stand-in stores maps, lists, strings, numbers and booleans"
            )
        }

        internal fun checkKey(key: String): String {
            if (key.isEmpty() || key.any { it in ".#$[]/" }) throw DatabaseException("Invalid key: $key")
            return key
        }

        /** A fresh copy of a stored node; maps keyed mostly by 0..n become lists, as they were written. */
        private fun toPlain(node: Any?): Any? {
            if (node !is Map<*, *>) return node
            if (node.isEmpty()) return null
            val indices = node.keys.map { (it as String).toIntOrNull()?.takeIf { i -> i >= 0 } }
            if (indices.all { it != null }) {
                val max = indices.maxOf { it!! }
                if (max < 2 * node.size) return MutableList<Any?>(max + 1) { null }.apply {
                    node.forEach { (k, v) -> set((k as String).toInt(), toPlain(v)) }
                }
            }
            return node.entries.associateTo(HashMap<String, Any?>()) { (k, v) -> k as String to toPlain(v) }
        }
    }
}
