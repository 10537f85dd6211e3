/*
 * Upgrades the database by running SQL files from the migrations asset folder. runMigrations lists
 * the files, sorts them in natural order and selects those whose numeric name lies above
 * oldVersion and at or below newVersion. It passes each selected file to executeMigrationFile. All
 * of this runs in one transaction, so a failure rolls back every file of the upgrade.
 */
package com.belvaro.app.database;

import android.database.sqlite.SQLiteDatabase;

import com.belvaro.app.BelvaroApplication;
import com.belvaro.app.utils.NaturalOrderComparator;
import com.belvaro.common.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class MigrationsExecutor {
    private static final String LOG_TAG = "MigrationsExecutor";

    static boolean runMigrations(SQLiteDatabase db, int oldVersion, int newVersion){
        boolean executedAnyMigration = false;

        try{
            List<String> migrationFiles = Arrays.asList(BelvaroApplication.getInstance().getAssets().list("migrations"));

            // Natural order puts 10.sql after 9.sql, whereas plain string order would run it
            // before 2.sql.
            Collections.sort(migrationFiles, new NaturalOrderComparator());

            db.beginTransaction();
            try{
                for(String migrationFileName : migrationFiles){
                    int migrationVersion;
                    try{
                        // Each file name must be an integer followed by .sql, and any other name
                        // aborts the whole run. For example, upgrading from 3 to 5 runs 4.sql and
                        // then 5.sql.
                        migrationVersion = Integer.valueOf(migrationFileName.replace(".sql", ""));
                        if(migrationVersion > oldVersion && migrationVersion <= newVersion){
                            executeMigrationFile(db, migrationFileName);
                            executedAnyMigration = true;
                            Log.d(LOG_TAG, migrationFileName + " executed successfully.");
                        }
                    }catch(NumberFormatException e){
                        throw new RuntimeException("Failed to execute migrations - file named incorrectly", e);
                    }
                }
                db.setTransactionSuccessful();
            }finally{
                db.endTransaction();
            }
        }catch(Exception e){
            throw new RuntimeException("Failed to execute migrations", e);
        }

        return executedAnyMigration;
    }

    private static void executeMigrationFile(SQLiteDatabase db, String fileName) throws IOException {
        InputStream inputStream = BelvaroApplication.getInstance().getAssets().open("migrations/" + fileName);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;

        while((line = reader.readLine()) != null){
            // Each line runs as one statement with all semicolons removed, so every statement must
            // fit on a single line, and a semicolon inside a string literal is removed as well.
            db.execSQL(line.replace(";", ""));
        }
    }
}
