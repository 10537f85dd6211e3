/*
 * Stores and reads a single user profile in the SQLite table `user` through Room's connection
 * helpers. Every write goes through one insert adapter built in the constructor. The adapter binds
 * each User field to the fourteen placeholders of an INSERT OR REPLACE, turning gender, weight and
 * height into text with SLDatabaseTypeConverters and booleans into 0 or 1. get and observe run the
 * same SELECT with the same row-to-User mapping: get blocks, while observe returns a Flow that
 * runs again when the table changes. A change to the column layout therefore has to be made in the
 * insert column list, in bind and in both read blocks together.
 */
package com.belvaro.lib.core.internal.db.room.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.belvaro.lib.core.internal.db.room.SLDatabaseTypeConverters
import com.belvaro.lib.core.temp.data.model.base.Gender
import com.belvaro.lib.core.temp.data.model.base.Length
import com.belvaro.lib.core.temp.data.model.base.Weight
import com.belvaro.lib.core.temp.data.model.user.User
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress(
    "DEPRECATION",
    "DEPRECATION",
    "DEPRECATION",
    "DEPRECATION",
    "DEPRECATION",
    "DEPRECATION",
    "REDUNDANT_PROJECTION",
)
/**
 * Takes the RoomDatabase through which every method gets its connection; besides it, the class
 * holds only the converter instance and the insert adapter.
 */
public class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao {
    private val __db: RoomDatabase

    /**
     * One converter instance serves both directions: the adapter's bind calls the from* methods
     * and the readers call the to* methods. It is declared before the init block, so it is already
     * set when the adapter is built.
     */
    private val __typeConverters: SLDatabaseTypeConverters = SLDatabaseTypeConverters()

    /**
     * Built once in init and reused by every insertOrUpdate call, so the insert SQL and bind logic
     * are set up a single time per DAO.
     */
    private val __upsertAdapterOfUser: EntityInsertAdapter<User>

    /**
     * Assigns the database and builds the adapter; bind reads __typeConverters from this instance
     * each time a row is written.
     */
    init {
        this.__db = __db
        this.__upsertAdapterOfUser = object : EntityInsertAdapter<User>() {
            // Each ? matches the column at the same position, so the bind indices below (1 to 14)
            // must follow this list exactly. With OR REPLACE, a row that clashes on a key or
            // unique column is removed and the new row is written in its place.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `user` (`_id`,`id`,`email`,`created`,`firstName`,`lastName`,`avatar`,`age`,`gender`,`weight`,`height`,`receivedHardPaywall`,`wasAndroidFreeTrialUsed`,`isDirty`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Nullable fields bind SQL NULL rather than a value, so a null email is stored as
            // NULL, not as text.
            protected override fun bind(statement: SQLiteStatement, entity: User) {
                // _id is a non-null Int widened to Long, so this column always gets a number.
                statement.bindLong(1, entity._id.toLong())
                val _tmpId: String? = entity.id
                if (_tmpId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpId)
                }
                val _tmpEmail: String? = entity.email
                if (_tmpEmail == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, _tmpEmail)
                }
                val _tmpCreated: Long? = entity.created
                if (_tmpCreated == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpCreated)
                }
                val _tmpFirstName: String? = entity.firstName
                if (_tmpFirstName == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmpFirstName)
                }
                val _tmpLastName: String? = entity.lastName
                if (_tmpLastName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpLastName)
                }
                val _tmpAvatar: String? = entity.avatar
                if (_tmpAvatar == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpAvatar)
                }
                val _tmpAge: Int? = entity.age
                if (_tmpAge == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpAge.toLong())
                }
                val _tmpGender: Gender? = entity.gender
                // Gender has no SQL type of its own; the converter turns it into text, and a null
                // result from the converter is stored as NULL.
                val _tmp: String? = __typeConverters.fromGender(_tmpGender)
                if (_tmp == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmp)
                }
                val _tmpWeight: Weight? = entity.weight
                // Weight and height follow the same path as gender: converter to text, then NULL
                // whenever the converter gives null.
                val _tmp_1: String? = __typeConverters.fromWeight(_tmpWeight)
                if (_tmp_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmp_1)
                }
                val _tmpHeight: Length? = entity.height
                val _tmp_2: String? = __typeConverters.fromLength(_tmpHeight)
                if (_tmp_2 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmp_2)
                }
                // SQLite has no boolean type, so flags are stored as integers: true binds 1 and
                // false binds 0; for example, receivedHardPaywall = true writes 1 into column 12.
                val _tmp_3: Int = if (entity.receivedHardPaywall) 1 else 0
                statement.bindLong(12, _tmp_3.toLong())
                val _tmp_4: Int = if (entity.wasAndroidFreeTrialUsed) 1 else 0
                statement.bindLong(13, _tmp_4.toLong())
                val _tmp_5: Int = if (entity.isDirty) 1 else 0
                statement.bindLong(14, _tmp_5.toLong())
            }
        }
    }

    /**
     * Runs the adapter on a writable connection inside a transaction (isReadOnly = false,
     * inTransaction = true) and blocks the calling thread until the write has finished.
     */
    public override fun insertOrUpdate(user: User): Unit = performBlocking(__db, false, true, { _connection ->
        __upsertAdapterOfUser.insert(_connection, user)
    })

    /**
     * Removes every row of user, not only the one get returns, using the same writable,
     * transactional connection as insertOrUpdate.
     */
    public override fun delete() {
        val _sql: String = "DELETE FROM user"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A DELETE yields no result rows, so a single step runs it to completion.
                _stmt.step()
            } finally {
                // Closing in finally releases the prepared statement even when step throws.
                _stmt.close()
            }
        }
    }

    /**
     * Reads on a read-only connection without a transaction and returns null when the table is
     * empty. The query has no ORDER BY, so if several rows exist it does not choose which one
     * comes back.
     */
    public override fun get(): User? {
        val _sql: String = "SELECT * FROM user LIMIT 1"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name, so the order in which SELECT * returns them does
                // not matter, and a missing column throws instead of filling the wrong field. _id
                // and id are different columns, hence the two separate indexes.
                val _columnIndexOf_id: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOf_id1: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOf_email: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOf_created: Int = getColumnIndexOrThrow(_stmt, "created")
                val _columnIndexOf_firstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
                val _columnIndexOf_lastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
                val _columnIndexOf_avatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
                val _columnIndexOf_age: Int = getColumnIndexOrThrow(_stmt, "age")
                val _columnIndexOf_gender: Int = getColumnIndexOrThrow(_stmt, "gender")
                val _columnIndexOf_weight: Int = getColumnIndexOrThrow(_stmt, "weight")
                val _columnIndexOf_height: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOf_receivedHardPaywall: Int = getColumnIndexOrThrow(_stmt, "receivedHardPaywall")
                val _columnIndexOf_wasAndroidFreeTrialUsed: Int = getColumnIndexOrThrow(_stmt,
                        "wasAndroidFreeTrialUsed")
                val _columnIndexOf_isDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                // _result stays null unless step finds a row.
                val _result: User?
                if (_stmt.step()) {
                    val _tmp_id: Int
                    // _id is read as Long and narrowed back to Int, the type it was bound from.
                    _tmp_id = _stmt.getLong(_columnIndexOf_id).toInt()
                    // Each nullable column is checked with isNull before reading, because the
                    // getters return plain values; a NULL created, for example, would otherwise
                    // come back as 0 instead of null.
                    val _tmpId: String?
                    if (_stmt.isNull(_columnIndexOf_id1)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getText(_columnIndexOf_id1)
                    }
                    val _tmpEmail: String?
                    if (_stmt.isNull(_columnIndexOf_email)) {
                        _tmpEmail = null
                    } else {
                        _tmpEmail = _stmt.getText(_columnIndexOf_email)
                    }
                    val _tmpCreated: Long?
                    if (_stmt.isNull(_columnIndexOf_created)) {
                        _tmpCreated = null
                    } else {
                        _tmpCreated = _stmt.getLong(_columnIndexOf_created)
                    }
                    val _tmpFirstName: String?
                    if (_stmt.isNull(_columnIndexOf_firstName)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _stmt.getText(_columnIndexOf_firstName)
                    }
                    val _tmpLastName: String?
                    if (_stmt.isNull(_columnIndexOf_lastName)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _stmt.getText(_columnIndexOf_lastName)
                    }
                    val _tmpAvatar: String?
                    if (_stmt.isNull(_columnIndexOf_avatar)) {
                        _tmpAvatar = null
                    } else {
                        _tmpAvatar = _stmt.getText(_columnIndexOf_avatar)
                    }
                    val _tmpAge: Int?
                    if (_stmt.isNull(_columnIndexOf_age)) {
                        _tmpAge = null
                    } else {
                        // Unlike _id, age keeps NULL as null rather than reading it as a number.
                        _tmpAge = _stmt.getLong(_columnIndexOf_age).toInt()
                    }
                    val _tmpGender: Gender?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOf_gender)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOf_gender)
                    }
                    // The raw text (or null) goes to the converter, which builds the Gender;
                    // weight and height follow the same pattern below.
                    _tmpGender = __typeConverters.toGender(_tmp)
                    val _tmpWeight: Weight?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOf_weight)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOf_weight)
                    }
                    _tmpWeight = __typeConverters.toWeight(_tmp_1)
                    val _tmpHeight: Length?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOf_height)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOf_height)
                    }
                    _tmpHeight = __typeConverters.toLength(_tmp_2)
                    val _tmpReceivedHardPaywall: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOf_receivedHardPaywall).toInt()
                    // Any non-zero stored value reads as true: 1 gives true, 0 gives false, and a
                    // value such as 2 also gives true.
                    _tmpReceivedHardPaywall = _tmp_3 != 0
                    val _tmpWasAndroidFreeTrialUsed: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOf_wasAndroidFreeTrialUsed).toInt()
                    _tmpWasAndroidFreeTrialUsed = _tmp_4 != 0
                    val _tmpIsDirty: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOf_isDirty).toInt()
                    _tmpIsDirty = _tmp_5 != 0
                    // Arguments are positional and are passed in the same order as the insert's
                    // column list, so reordering User's parameters means reordering this call too.
                    _result = User(_tmp_id, _tmpId, _tmpEmail, _tmpCreated, _tmpFirstName, _tmpLastName, _tmpAvatar,
                            _tmpAge, _tmpGender, _tmpWeight, _tmpHeight, _tmpReceivedHardPaywall,
                            _tmpWasAndroidFreeTrialUsed, _tmpIsDirty)
                } else {
                    _result = null
                }
                // The block's last expression is the value performBlocking hands back to the
                // caller.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns a Flow that runs the same query and mapping as get, and runs them again whenever
     * Room reports a change to the user table. It emits null while the table is empty.
     */
    public override fun observe(): Flow<User?> {
        val _sql: String = "SELECT * FROM user LIMIT 1"
        // inTransaction is false and the table list names only user, so writes to other tables do
        // not make this query run again.
        return createFlow(__db, false, arrayOf<String>("user")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // This mapping is a copy of the one in get; a column change must be made in both
                // places.
                val _columnIndexOf_id: Int = getColumnIndexOrThrow(_stmt, "_id")
                val _columnIndexOf_id1: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOf_email: Int = getColumnIndexOrThrow(_stmt, "email")
                val _columnIndexOf_created: Int = getColumnIndexOrThrow(_stmt, "created")
                val _columnIndexOf_firstName: Int = getColumnIndexOrThrow(_stmt, "firstName")
                val _columnIndexOf_lastName: Int = getColumnIndexOrThrow(_stmt, "lastName")
                val _columnIndexOf_avatar: Int = getColumnIndexOrThrow(_stmt, "avatar")
                val _columnIndexOf_age: Int = getColumnIndexOrThrow(_stmt, "age")
                val _columnIndexOf_gender: Int = getColumnIndexOrThrow(_stmt, "gender")
                val _columnIndexOf_weight: Int = getColumnIndexOrThrow(_stmt, "weight")
                val _columnIndexOf_height: Int = getColumnIndexOrThrow(_stmt, "height")
                val _columnIndexOf_receivedHardPaywall: Int = getColumnIndexOrThrow(_stmt, "receivedHardPaywall")
                val _columnIndexOf_wasAndroidFreeTrialUsed: Int = getColumnIndexOrThrow(_stmt,
                        "wasAndroidFreeTrialUsed")
                val _columnIndexOf_isDirty: Int = getColumnIndexOrThrow(_stmt, "isDirty")
                // As in get, null is emitted when no row is found.
                val _result: User?
                if (_stmt.step()) {
                    val _tmp_id: Int
                    _tmp_id = _stmt.getLong(_columnIndexOf_id).toInt()
                    val _tmpId: String?
                    if (_stmt.isNull(_columnIndexOf_id1)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getText(_columnIndexOf_id1)
                    }
                    val _tmpEmail: String?
                    if (_stmt.isNull(_columnIndexOf_email)) {
                        _tmpEmail = null
                    } else {
                        _tmpEmail = _stmt.getText(_columnIndexOf_email)
                    }
                    val _tmpCreated: Long?
                    if (_stmt.isNull(_columnIndexOf_created)) {
                        _tmpCreated = null
                    } else {
                        _tmpCreated = _stmt.getLong(_columnIndexOf_created)
                    }
                    val _tmpFirstName: String?
                    if (_stmt.isNull(_columnIndexOf_firstName)) {
                        _tmpFirstName = null
                    } else {
                        _tmpFirstName = _stmt.getText(_columnIndexOf_firstName)
                    }
                    val _tmpLastName: String?
                    if (_stmt.isNull(_columnIndexOf_lastName)) {
                        _tmpLastName = null
                    } else {
                        _tmpLastName = _stmt.getText(_columnIndexOf_lastName)
                    }
                    val _tmpAvatar: String?
                    if (_stmt.isNull(_columnIndexOf_avatar)) {
                        _tmpAvatar = null
                    } else {
                        _tmpAvatar = _stmt.getText(_columnIndexOf_avatar)
                    }
                    val _tmpAge: Int?
                    if (_stmt.isNull(_columnIndexOf_age)) {
                        _tmpAge = null
                    } else {
                        _tmpAge = _stmt.getLong(_columnIndexOf_age).toInt()
                    }
                    val _tmpGender: Gender?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOf_gender)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOf_gender)
                    }
                    _tmpGender = __typeConverters.toGender(_tmp)
                    val _tmpWeight: Weight?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOf_weight)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOf_weight)
                    }
                    _tmpWeight = __typeConverters.toWeight(_tmp_1)
                    val _tmpHeight: Length?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOf_height)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOf_height)
                    }
                    _tmpHeight = __typeConverters.toLength(_tmp_2)
                    val _tmpReceivedHardPaywall: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOf_receivedHardPaywall).toInt()
                    _tmpReceivedHardPaywall = _tmp_3 != 0
                    val _tmpWasAndroidFreeTrialUsed: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOf_wasAndroidFreeTrialUsed).toInt()
                    _tmpWasAndroidFreeTrialUsed = _tmp_4 != 0
                    val _tmpIsDirty: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOf_isDirty).toInt()
                    _tmpIsDirty = _tmp_5 != 0
                    _result = User(_tmp_id, _tmpId, _tmpEmail, _tmpCreated, _tmpFirstName, _tmpLastName, _tmpAvatar,
                            _tmpAge, _tmpGender, _tmpWeight, _tmpHeight, _tmpReceivedHardPaywall,
                            _tmpWasAndroidFreeTrialUsed, _tmpIsDirty)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Each run of the query prepares and closes its own statement, so no statement is
                // held between emissions.
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Reads as an empty list each time; the converter object this class uses is created in its
         * own field instead.
         */
        public val requiredConverters: List<KClass<*>>
            get() = emptyList()
    }
}
