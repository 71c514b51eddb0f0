/*
 * Stores analytics events as JSON blobs in one SQLite table under the app's cache directory,
 * through a single static handle. openDatabase must succeed first; until then the query, insert
 * and delete methods log a warning and return early. insertRecord trims the table toward 1000 rows
 * before adding a row, queryRecordsByCount returns up to 100 rows as a JSON array string and
 * remembers their ids, and deleteRecordsByCount later removes exactly those ids. Every method
 * locks on the class object, and the query, insert and delete statements each run inside a
 * transaction opened by beginTransaction and closed in a finally block.
 */
package com.cocos.analytics.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.c.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description SQLite db helper
 */
final class EventDatabase {
    /**
     * Single handle shared by all methods; every access happens while holding the
     * EventDatabase.class lock.
     */
    private static SQLiteDatabase database = null;
    /**
     * Row ids read by the latest non-empty queryRecordsByCount and consumed by
     * deleteRecordsByCount; stays null until the first such query.
     */
    private static ArrayList queriedIds;

    /**
     * open or create cocos analytics databse
     */
    static boolean openDatabase()
    {
        synchronized (EventDatabase.class) {
            // Opened once; later calls only report whether the handle exists.
            if( database == null ) {
                Context context = CAAgent.sharedInstance().getContext();
                if (context == null) {
                    Logger.logWarning("Please init sdk first!");
                    return false;
                }

                // The file lives in the cache directory, so the system may clear it and the stored
                // events with it.
                File f = new File(context.getCacheDir().getAbsolutePath() + "/cocos_analytics.db");
                if (!f.exists()) {
                    try {
                        if (!f.createNewFile()) {
                            Logger.logWarning("create SQLite db file failed!");
                            return false;
                        }
                    } catch (IOException e) {
                        Logger.logException(e);
                        return false;
                    }
                }
                try {
                    database = SQLiteDatabase.openOrCreateDatabase(f, null);
                    Logger.logInfo("open or create table in database ...");
                    // what holds the event type string and value the UTF-8 JSON bytes;
                    // AUTOINCREMENT keeps _id rising, so id order matches insert order.
                    database.execSQL("CREATE TABLE IF NOT EXISTS event_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, what char, value BLOB);");
                } catch (Exception e) {
                    Logger.logException(e);
                    return false;
                }
            }
            return database != null;
        }
    }

    /**
     * query the number of records in the table
     */
    static int queryRecordsCount()
    {
        int ret = 0;
        synchronized (EventDatabase.class)
        {
            if (database == null) {
                Logger.logWarning("queryRecordsCount: database wasn't initialized!");
                return ret;
            }
            if (!database.isOpen())
            {
                Logger.logWarning("queryRecordsCount: database wasn't open!");
                return ret;
            }
            // Each statement runs between beginTransaction and endTransaction in finally; without
            // setTransactionSuccessful the transaction is rolled back.
            if(!beginTransaction(database)){
                return ret;
            }
            Cursor cursor =null;
            try {
                cursor = database.rawQuery("SELECT count(*) FROM event_table", null);
                database.setTransactionSuccessful();
            }catch (Exception e){
                Logger.logException(e);
                return ret;
            }finally {
                endTransaction( database);
            }

            if(cursor == null)
                return ret;
            try {
                // count(*) always yields exactly one row, so moving to the first row and reading
                // column 0 gives the total, 0 for an empty table.
                cursor.moveToFirst();
                ret = cursor.getInt(0);
            }catch (Exception e){
                Logger.logException(e);
            }finally {
                cursor.close();
            }
            return ret;
        }
    }
    /**
     * delete the records returned by the last query
     */
    static void deleteRecordsByCount()
    {
        synchronized (EventDatabase.class)
        {
            if (database == null)
            {
                Logger.logWarning("delRecordsByCount: database wasn't initialized!");
                return;
            }
            if (!database.isOpen())
            {
                Logger.logWarning("delRecordsByCount: database wasn't open!");
                return;
            }

            if (!beginTransaction(database))
                return;
            String query = null;
            try
            {
                // If no query has stored ids yet, nothing is deleted but an empty transaction
                // still commits.
                if(queriedIds != null) {
                    for(int i=0;i<queriedIds.size();i++){
                        query = "delete from event_table where _id = " + queriedIds.get(i);
                        database.execSQL(query);
                    }
                }
                // All deletes commit together; if any execSQL throws, the transaction ends without
                // success and none of them take effect.
                database.setTransactionSuccessful();
            } catch (Exception e)
            {
                Logger.logException(e);
            } finally
            {
                endTransaction(database);
            }
        }
    }

    /**
     * query all records and max 100 records
     */
    static String queryRecordsByCount(int max)
    {
        String ret = null;
        synchronized (EventDatabase.class)
        {
            if (database == null)
            {
                Logger.logWarning("queryRecordsByCount: database wasn't initialized!");
                return ret;
            }
            if (!database.isOpen())
            {
                Logger.logWarning("queryRecordsByCount: database wasn't open!");
                return ret;
            }
            if (!beginTransaction(database))
                return ret;
            Cursor cursor = null;
            // The limit is bound as the string "100" on every call, so at most 100 rows are read
            // per call.
            String query_100 ="SELECT * FROM event_table limit ?";

            try
            {
                cursor = database.rawQuery(query_100, new String[]{"100"});
                database.setTransactionSuccessful();
            } catch (Exception e)
            {
                Logger.logException(e);
                return ret;
            } finally
            {
                endTransaction(database);
            }

            if (cursor == null)
                return ret;
            try
            {
                // An empty table returns null rather than an empty array string.
                if (cursor.getCount() > 0)
                {
                    JSONObject json;
                    queriedIds = new ArrayList();
                    JSONArray jsonArr = new JSONArray();
                    while (cursor.moveToNext())
                    {
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        byte[] value = cursor.getBlob(cursor.getColumnIndex("value"));
                        // The id is recorded before parsing, so a row whose blob fails to parse is
                        // still deleted by deleteRecordsByCount but left out of the returned
                        // array.
                        queriedIds.add(id);
                        json = parseRecord(value);
                        if (json != null)
                        {
                            Logger.logInfo("query log record, row id is :" + id);
                            jsonArr.put(json);
                        }
                    }
                    // Example: rows 3 and 7 with valid blobs give "[{...},{...}]" and queriedIds
                    // [3, 7].
                    ret = jsonArr.toString();
                }
            } catch (Exception e)
            {
                Logger.logException(e);
            } finally
            {
                cursor.close();
            }
            return ret;
        }
    }


    /**
     * transfer blob to json object
     */
    private static JSONObject parseRecord(byte[] bytes)
    {
        if (bytes == null)
            return null;
        // InputStreamReader uses the platform default charset, which is UTF-8 on Android, matching
        // how EventUploader encodes the blob.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(bytes)), 8192);
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        try
        {
            // readLine drops line breaks, so multi-line JSON is joined into one string before
            // parsing; a blob that isn't a JSON object returns null.
            while ((line = reader.readLine()) != null)
            {
                stringBuilder.append(line);
            }
            return new JSONObject(stringBuilder.toString());
        } catch (IOException | JSONException e)
        {
            Logger.logException(e);
        }
        return null;
    }

    /**
     * delete one record by its row id
     */
    private static void deleteRecord(int rowId)
    {
        // Used only by trimRecords for its per-row deletions.
        synchronized (EventDatabase.class)
        {
            if (database == null)
            {
                Logger.logWarning("delOneRecord: database wasn't initialized!");
                return;
            }
            if (!database.isOpen())
            {
                Logger.logWarning("delOneRecord: database wasn't open!");
                return;
            }

            if (!beginTransaction(database))
                return;
            String query = "delete from event_table where _id  = " + rowId;
            try
            {
                database.execSQL(query);
                database.setTransactionSuccessful();
            } catch (Exception e)
            {
                Logger.logException(e);
            } finally
            {
                endTransaction(database);
            }
        }
    }

    /**
     * delete the oldest records once the table holds more than 1000
     */
    private static void trimRecords()
    {
        synchronized (EventDatabase.class)
        {
            if (database == null) {
                Logger.logWarning("queryMaxDel: database wasn't initialized!");
                return;
            }
            if (!database.isOpen()) {
                Logger.logWarning("queryMaxDel: database wasn't open!");
                return;
            }

            Cursor cursor = null;
            if (!beginTransaction(database))
                return;
            try
            {
                // Reads every row with no ORDER BY; the loop below deletes from the front of
                // whatever order SQLite returns.
                cursor = database.query("event_table", null, null, null, null, null, null);
                database.setTransactionSuccessful();
            } catch (Exception e)
            {
                Logger.logException(e);
            } finally
            {
                endTransaction(database);
            }

            if (cursor == null)
                return;

            int totalRecordsCount;
            try
            {
                // Trace with 1005 rows: i runs 0 to 5, deleting six rows, and the check returns
                // when i reaches 6, leaving 999 rows; the early return still closes the cursor
                // through finally.
                if (cursor.getCount()>1000) {
                    totalRecordsCount = cursor.getCount();
                    int i = 0;
                    while (cursor.moveToNext())
                    {
                        if(i>(totalRecordsCount-1000)){
                            return;
                        }
                        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                        // deleteRecord takes the EventDatabase.class lock again, which Java allows
                        // because monitors are reentrant, and commits each deletion in its own
                        // transaction.
                        deleteRecord(_id);
                        i++;
                    }
                }

            } catch (Exception e)
            {
                Logger.logException(e);
            } finally
            {
                cursor.close();
            }
        }
    }

    /**
     * insert to db cache
     */
    static void insertRecord(String type, byte[] jsonBlob)
    {
        synchronized (EventDatabase.class)
        {
            if (database == null)
            {
                Logger.logWarning("insertOneRecordToTable: database wasn't initialized!");
                return;
            }
            if (!database.isOpen())
            {
                Logger.logWarning("insertOneRecordToTable: database wasn't open!");
                return;
            }
            // Trimming before the insert means any insert leaves at most 1001 rows: 1000 rows are
            // not trimmed and become 1001, while 1001 rows are trimmed to 999 before the insert.
            trimRecords();
            ContentValues values = new ContentValues();
            values.put("what", type);
            values.put("value", jsonBlob);

            if (!beginTransaction(database))
                return;
            try
            {
                // insert signals most failures by returning -1 instead of throwing, so this catch
                // does not see them.
                database.insert("event_table", null, values);
                database.setTransactionSuccessful();
            } catch (Exception e)
            {
                Logger.logException(e);
            } finally
            {
                endTransaction(database);
            }
        }
    }

    static boolean isOpen()
    {
        synchronized (EventDatabase.class)
        {
            boolean ret = false;
            if (database != null)
                ret = database.isOpen();
            Logger.logInfo("isDataBaseOpen : " + ret);
            return ret;
        }
    }

    /**
     * Returns false for a null handle or when beginTransaction throws, letting callers bail out
     * before touching the database.
     */
    private static boolean beginTransaction(SQLiteDatabase db)
    {
        if (db != null)
        {
            try
            {
                db.beginTransaction();
            } catch (Exception e)
            {
                Logger.logException(e);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Mirror of beginTransaction; callers ignore the result, since it runs in finally blocks.
     */
    private static boolean endTransaction(SQLiteDatabase db)
    {
        if (db != null)
        {
            try
            {
                db.endTransaction();
            } catch (Exception e)
            {
                Logger.logException(e);
                return false;
            }
            return true;
        }
        return false;
    }
}
