/*
 * Opens and versions the SQLite database that DownloadDao uses. The one-argument constructor fixes
 * the file name to "eb" and the version to DATABASE_VERSION with no cursor factory. onCreate
 * builds the schema and onUpgrade rebuilds it.
 */
package app.download.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.encoding.Base64PayloadDecoder;

public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade the next time the database is
     * opened.
     */
    private static final int DATABASE_VERSION = 10;

    public DownloadDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DownloadDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DownloadDbHelper(Context context, String name) {
        this(context, name, DATABASE_VERSION);
    }

    public DownloadDbHelper(Context context) {
        this(context, "eb");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    	String createIndex = Base64PayloadDecoder.decodePayload("amVlYWZhZX4hfkNSRUFURSBVTklRVUUgSU5ERVggdGFibGUxIE9OIGRvd25sb2FkKHVybCl+IX5kZGJmYmdm");
    	String sql = Base64PayloadDecoder.decodePayload(
    	        "aWRqYmRkZ34hfmNyZWF0ZSB0YWJsZSBkb3dubG9hZChfYXV0b19pZCBJTlRFR0VSIFBSSU1BUlkgS0VZIEF" +
		        "VVE9JTkNSRU1FTlQgTk9UIE5VTEwsdXJsIHRleHQsdHlwZSB0ZXh0LG5hbWUgdGV4dCxzaXplIHRleHQsc3RhdH" +
		        "VzIHRleHQscGF0aCB0ZXh0LHBrZyB0ZXh0KX4hfmFpZmllYmg=");
    	// Runs sql before createIndex. An exception from either is printed and swallowed, so if
    	// the second fails, the first stays applied.
    	try{
    	    db.execSQL(sql);
    	    db.execSQL(createIndex);
    	}catch(Exception e){
    	    e.printStackTrace();
    	}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs one decoded statement and then onCreate on every version change, whatever
        // oldVersion and newVersion are, so the schema always comes from onCreate.
        db.execSQL(Base64PayloadDecoder.decodePayload("ZGVmYmVkaX4hfkRST1AgVEFCTEUgSUYgRVhJU1RTICBkb3dubG9hZH4hfmNiZGFmYWo="));
        onCreate(db);
    }
}
