/*
 * Keeps a queue of pending saves in the SaveQueue table, one row per object type and id. Because
 * of the UNIQUE (type, objectId) ON CONFLICT REPLACE constraint together with replace(), queuing
 * the same object twice leaves a single row, which gets a new row id. Records are read back per
 * type and removed by their row id.
 */
package com.belvaro.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvaro.app.model.SaveQueueRecord;

import java.util.ArrayList;
import java.util.List;

class SaveQueueTable {
    static String createTableSql() {
        return "CREATE TABLE SaveQueue (id INTEGER PRIMARY KEY,type TEXT,objectId INTEGER,UNIQUE (type,objectId) ON CONFLICT REPLACE)";
    }

    /**
     * Writes the whole list in one transaction, so either every record is queued or none is.
     * values is cleared for each record so it holds only the current record's columns.
     */
    public static void saveAll(SQLiteDatabase db, List<SaveQueueRecord> saveQueue) {
        ContentValues values = new ContentValues(3);
        try{
            db.beginTransaction();
            for(SaveQueueRecord record : saveQueue){
                values.clear();
                fillContentValues(values, record);
                db.replace("SaveQueue", null, values);
            }
            db.setTransactionSuccessful();
        }finally{
            db.endTransaction();
        }
    }

    public static void save(SQLiteDatabase db, SaveQueueRecord record) {
        ContentValues values = new ContentValues(3);
        fillContentValues(values, record);
        db.replace("SaveQueue", null, values);
    }

    /**
     * Deletes by row id, so the record's id must come from a read such as queryByType. A replace
     * since that read may have given the row a new id, in which case that row is not removed.
     */
    public static void delete(SQLiteDatabase db, SaveQueueRecord queueRecord) {
        db.delete("SaveQueue", "id = ?", new String[]{Integer.toString(queueRecord.getRecordId())});
    }

    public static List<SaveQueueRecord> queryByType(SQLiteDatabase db, String type) {
        Cursor c = db.query("SaveQueue", null, "type = ?",
                new String[]{type}, null, null, null);
        try{
            return fromCursor(c);
        }finally{
            c.close();
        }
    }

    private static List<SaveQueueRecord> fromCursor(Cursor cursor) {
        List<SaveQueueRecord> queue = new ArrayList<>(cursor.getCount());

        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String type = cursor.getString(cursor.getColumnIndex("type"));
            int objectId = cursor.getInt(cursor.getColumnIndex("objectId"));
            queue.add(new SaveQueueRecord(id, type, objectId));
        }

        return queue;
    }

    /**
     * id is left out so that SQLite assigns it on every insert or replace.
     */
    private static void fillContentValues(ContentValues values, SaveQueueRecord record) {
        values.put("type", record.getType());
        values.put("objectId", record.getObjectId());
    }
}
