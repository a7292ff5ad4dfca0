/*
 * Stores download records in a SQLite table through one SQLiteDatabase handle obtained from
 * DownloadDbHelper. Every public database method takes the static LOCK, reopens the handle if an
 * earlier call closed it, and runs its work in a transaction. Each then closes the handle in its
 * finally block, so the handle's open state is shared from one call to the next. insert and update
 * merge an item into rows keyed by URL and write only the fields that carry data, while putData
 * builds the full row for a first write. Most column keys are produced by Base64PayloadDecoder
 * where they are used.
 */
package app.download.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.encoding.Base64PayloadDecoder;

import java.util.ArrayList;
import java.util.List;

public class DownloadDao {
	public static final String COLUMN_SIZE = "size";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_TYPE = "type";
	public static final String TABLE_NAME = "download";
	public static final String COLUMN_PATH = "path";
	public static final String COLUMN_URL = "url";
	public static final String COLUMN_PKG = "pkg";
	/**
	 * Projection passed to each query. query() finds columns by name with getColumnIndex, so every
	 * column it reads must appear here; a missing one gives index -1, getString then throws, and
	 * query returns only the rows read so far.
	 */
	public static final String[] COLUMNS = {COLUMN_URL,
			Base64PayloadDecoder.decodePayload("ZmNkYmZja34hfnR5cGV+IX5iYWNiYmJs"),
			Base64PayloadDecoder.decodePayload("Y2JoZ2FibX4hfm5hbWV+IX5kZWFqZmVu"),
			Base64PayloadDecoder.decodePayload("Y2ViZmVob34hfnNpemV+IX5iZ2ZhZGZw"),
			Base64PayloadDecoder.decodePayload("ZGhiZmFicX4hfnN0YXR1c34hfmlqaWRpaXI="),
			Base64PayloadDecoder.decodePayload("ZmpnZGZkc34hfnBhdGh+IX5hZ2hhamp0"), COLUMN_PKG};
    private DownloadDbHelper dbHelper;
    private SQLiteDatabase db;
    /** Guards every access to the database. */
    public static final byte[] LOCK = new byte[0];
    private Context mContext;
    
    /**
     * Opens a writable database at once. Any later method may close this handle, and the next call
     * reopens it through dbHelper.
     */
    public DownloadDao(Context context) {
		mContext = context;
		dbHelper = new DownloadDbHelper(mContext);
        db = dbHelper.getWritableDatabase();
    }

    /**
     * Copies every stored field of the item into a fresh ContentValues, empty strings and nulls
     * included, and returns null for a null item. insert uses it only when no row for the URL
     * exists yet.
     */
    public ContentValues putData(DownloadItem info) {
    	if(info == null) return null;
    	ContentValues values = new ContentValues();       
        String url = info.getUrl();
        values.put(COLUMN_URL, url);
        String type = info.getType(); 
        values.put(Base64PayloadDecoder.decodePayload("ZWhhZmJoZX4hfnR5cGV+IX5naWNmamRm"), type);
        String name = info.getName(); 
        values.put(Base64PayloadDecoder.decodePayload("aWFlZmJmZ34hfm5hbWV+IX5kZmJiY2No"), name);
        String size = info.getSize(); 
        values.put(Base64PayloadDecoder.decodePayload("aGhhamVqaX4hfnNpemV+IX5mZmRoZ2Zq"), size);
        String status = info.getStatus(); 
        values.put(Base64PayloadDecoder.decodePayload("ZGJkYmlia34hfnN0YXR1c34hfmhmaGRhZWw="), status);
        String path = info.getPath();
        values.put(Base64PayloadDecoder.decodePayload("YmVnamRhbX4hfnBhdGh+IX5hamNoZWFu"), path);

        values.put(COLUMN_PKG, info.getPackageName());
        return values;
    }
    
    /**
     * Upserts by URL. It queries rows whose decoded where clause is bound to the item's URL. If
     * any rows exist, it updates only the fields that carry data; otherwise it writes the whole
     * row through replace. A null item is ignored, and any exception is caught without logging.
     */
    public void insert(DownloadItem DownloadItem) {
    	if(DownloadItem == null) return;

        try {
            synchronized (LOCK) {
            	
        		// Every method closes the handle before it returns, so each one checks and reopens
        		// it first.
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
            	
                db.beginTransaction();
                
                String whereClause = Base64PayloadDecoder.decodePayload("Z2ZkY2FnZ34hfnVybD0/fiF+ZGFlZGJoaA==");
                String[] whereArgs = new String[] { DownloadItem.getUrl() };
                Cursor cursor = db.query(Base64PayloadDecoder.decodePayload("amFkZmNiaX4hfmRvd25sb2FkfiF+ZmRhZmFhag=="), COLUMNS, whereClause, whereArgs, null, null, null);
                // Existing row: build a partial update so that empty fields never erase stored
                // values. For example, an item whose status is set and whose size is still the
                // default "0MB" updates status only and leaves the recorded size as it was. The
                // name column is not written on this path.
                if (cursor.getCount() > 0) { //update
                    ContentValues values = new ContentValues();
                    if (!TextUtils.isEmpty(DownloadItem.getStatus())) {
                        values.put(Base64PayloadDecoder.decodePayload("ZmFpaGpha34hfnN0YXR1c34hfmhkYWVjZWw="), DownloadItem.getStatus());
                    }
                    // "0MB" is DownloadItem's default size, so it counts as no size, the same as
                    // empty.
                    if (!TextUtils.isEmpty(DownloadItem.getSize()) && !"0MB".equals(DownloadItem.getSize())) {
                        values.put(Base64PayloadDecoder.decodePayload("Y2diY2FhbX4hfnNpemV+IX5lY2hmZ2Vu"), DownloadItem.getSize());
                    }
                    if (!TextUtils.isEmpty(DownloadItem.getType())) {
                        values.put(Base64PayloadDecoder.decodePayload("YWhiZGZob34hfnR5cGV+IX5nZGRkZmFw"), DownloadItem.getType());
                    }
                    if (!TextUtils.isEmpty(DownloadItem.getPackageName())) {
                        values.put(COLUMN_PKG, DownloadItem.getPackageName());
                    }
                    if (!TextUtils.isEmpty(DownloadItem.getPath())) {
                        values.put(Base64PayloadDecoder.decodePayload("ZmhjaGZhcX4hfnBhdGh+IX5hY2ZlZWFy"), DownloadItem.getPath());
                    }
                    db.update(Base64PayloadDecoder.decodePayload("Y2JiZmNkc34hfmRvd25sb2FkfiF+YWpiY2FpdA=="), values, Base64PayloadDecoder.decodePayload("ZGNmZWVjYX4hfnVybCA9P34hfmFpYmlpZGI="), new String[]{DownloadItem.getUrl()});

                } else {//insert

                    // New row: putData copies every field, empty ones included.
                    ContentValues values = putData(DownloadItem);
                    db.replace(Base64PayloadDecoder.decodePayload("aWlmZmVjY34hfmRvd25sb2FkfiF+YmJiZWNkZA=="), null, values);
                }

                // The commit is reached only when the write returned normally; an exception jumps
                // straight to the catch.
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        }catch (Exception e){
        }finally {
            // Closing here means the next DAO call must reopen the handle through dbHelper.
            if (db.isOpen()) {
                db.close();
            }
        }
    }

    
    /**
     * Reads every row into DownloadItems inside a transaction. On failure the stack trace is
     * printed and the rows read so far are returned, so the result is never null.
     */
    public List<DownloadItem> query() {
    	synchronized(LOCK){    		
        	List<DownloadItem> list = new ArrayList<DownloadItem>();
            try {
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
        		
        		db.beginTransaction();        		
        		Cursor cursor = db.query(Base64PayloadDecoder.decodePayload("ZGNkZGlkb34hfmRvd25sb2FkfiF+YmRoZWJlcA=="), COLUMNS, null, null, null, null, null);
        		// On an empty table, moveToFirst leaves the cursor after the last row, so the loop
        		// never runs and an empty list is returned.
        		cursor.moveToFirst();
        		while (!cursor.isAfterLast()) {
        			DownloadItem DownloadItem = new DownloadItem();
                	DownloadItem.setUrl(cursor.getString(cursor.getColumnIndex(COLUMN_URL)));                	
                  	DownloadItem.setType(cursor.getString(cursor.getColumnIndex(Base64PayloadDecoder.decodePayload("ZWFiZWFlcX4hfnR5cGV+IX5pY2JmY2Ny"))));
                	DownloadItem.setSize(cursor.getString(cursor.getColumnIndex(Base64PayloadDecoder.decodePayload("YmNmZWFkc34hfnNpemV+IX5nYWVkYmh0"))));
                	DownloadItem.setName(cursor.getString(cursor.getColumnIndex(Base64PayloadDecoder.decodePayload("YmFmZ2hlYX4hfm5hbWV+IX5jaWdhYmVi"))));                	
                	DownloadItem.setStatus(cursor.getString(cursor.getColumnIndex(Base64PayloadDecoder.decodePayload("ampjZWFhY34hfnN0YXR1c34hfmdjZmlkZGQ="))));
                	DownloadItem.setPath(cursor.getString(cursor.getColumnIndex(Base64PayloadDecoder.decodePayload("ZGFhZ2FhZX4hfnBhdGh+IX5kZWRhZGlm"))));
                	DownloadItem.setPackageName(cursor.getString(cursor.getColumnIndex(COLUMN_PKG)));
                	
                	// Adding at index 0 reverses the cursor order: rows A, B, C give the list [C,
                	// B, A].
                	list.add(0, DownloadItem);
                	
                	cursor.moveToNext();
        		}        		
        		db.setTransactionSuccessful();
            }catch(Exception e) {
        		e.printStackTrace();
            }finally {
                // endTransaction without setTransactionSuccessful rolls back; for this read it
                // only ends the transaction.
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }    		
            return list;
    	}    	
   	
    }

    /**
     * Deletes the rows matched by the decoded where clause, with path as its single argument.
     * Errors are caught and dropped.
     */
    public void clear(String path) {
    	synchronized(LOCK){
        	
            try {
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
        		
        		db.beginTransaction();
                   
               	String clause = Base64PayloadDecoder.decodePayload("ZWljY2dpY34hfnBhdGg9P34hfmVkYmJmZWQ=");
                String[] args = new String[] {path};
            	db.delete(Base64PayloadDecoder.decodePayload("YmViZmVhZX4hfmRvd25sb2FkfiF+aWpjaGNlZg=="), clause, args);
            	db.setTransactionSuccessful();
            }catch (Exception e) {
            	
            }finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }    		
    	}
    }
    
    /**
     * Deletes every row of the table, because a null where clause matches all rows.
     */
    public void clear() {
    	synchronized(LOCK){
        	
            try {
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
        		
        		db.beginTransaction();
            	db.delete(Base64PayloadDecoder.decodePayload("ZmVhaWVhYX4hfmRvd25sb2FkfiF+ZmNjaWJlYg=="), null, null);
            	db.setTransactionSuccessful();
            }catch (Exception e) {
            	
            }finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }    		
    	}
    }   
    
    /**
     * Applies the same partial merge as insert's update branch to the rows matching url, but never
     * inserts, so an unknown URL changes nothing. If every field is empty or "0MB", values stays
     * empty and SQLiteDatabase.update throws IllegalArgumentException, which the catch absorbs. A
     * null item fails in the same way.
     */
    public void update(String url, DownloadItem item) {
    	synchronized(LOCK){
        	
            try {
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
        		
        		db.beginTransaction();
                
                ContentValues values = new ContentValues();
                if (!TextUtils.isEmpty(item.getStatus())) {
                    values.put(Base64PayloadDecoder.decodePayload("aWJqZmViZ34hfnN0YXR1c34hfmZoZWFpZ2g="), item.getStatus());
                }
                if (!TextUtils.isEmpty(item.getSize()) && !"0MB".equals(item.getSize())) {
                    values.put(Base64PayloadDecoder.decodePayload("YmdjZGVpaX4hfnNpemV+IX5jZmFlZWlq"), item.getSize());
                }
                if (!TextUtils.isEmpty(item.getType())) {
                    values.put(Base64PayloadDecoder.decodePayload("ZmhiaWJqa34hfnR5cGV+IX5kZ2RnYWJs"), item.getType());
                }
                if (!TextUtils.isEmpty(item.getPackageName())) {
                    values.put(COLUMN_PKG, item.getPackageName());
                }
                if (!TextUtils.isEmpty(item.getPath())) {
                    values.put(Base64PayloadDecoder.decodePayload("ZWNpZ2NkbX4hfnBhdGh+IX5iaWdmaGJu"), item.getPath());
                }
                db.update(Base64PayloadDecoder.decodePayload("YmNoZ2Jqb34hfmRvd25sb2FkfiF+Y2ZlZWZicA=="), values, Base64PayloadDecoder.decodePayload("amdpZWlhcX4hfnVybCA9P34hfmdhYmhhYnI="), new String[]{url});
            	
            	db.setTransactionSuccessful();
            }catch (Exception e) {
            	
            }finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }    		
    	}		
	}
    
    /**
     * Writes status to the rows matching url. A null status leaves values empty, so the update
     * throws, the exception is swallowed and nothing changes. An empty string is written here,
     * unlike in update.
     */
    public void updateStatus(String url, String status) {
    	synchronized(LOCK){
        	
            try {
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
        		
        		db.beginTransaction();
                
                ContentValues values = new ContentValues();
                if (status != null) {
                    values.put(Base64PayloadDecoder.decodePayload("YWNmZmJnZ34hfnN0YXR1c34hfmVmZmliYWg="), status);
                }
                db.update(Base64PayloadDecoder.decodePayload("aGZiZWFjaX4hfmRvd25sb2FkfiF+aWRkamRjag=="), values, Base64PayloadDecoder.decodePayload("Y2FhY2dja34hfnVybCA9P34hfmVjY2RiZWw="), new String[]{url});
            	
            	db.setTransactionSuccessful();
            }catch (Exception e) {
            	
            }finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }    		
    	}		
	}
    
    /**
     * Sets size whenever it is not null, so "0MB" and empty strings are stored here, unlike in
     * update. Sets path only when it is not empty. With a null size and an empty path, values is
     * empty and the swallowed exception leaves the row unchanged.
     */
    public void updateSize(String url, String size, String path) {
    	synchronized(LOCK){            
            try {
        		if (!db.isOpen()) {
        			db = dbHelper.getWritableDatabase();
        		}
        		
        		db.beginTransaction();
                
                ContentValues values = new ContentValues();
                if (size != null) {
                    values.put(Base64PayloadDecoder.decodePayload("YmVlZGZnc34hfnNpemV+IX5hamZlY2l0"), size);
                }
                if (!TextUtils.isEmpty(path)) {
                    values.put(Base64PayloadDecoder.decodePayload("YmZhaGZlYX4hfnBhdGh+IX5qZ2VjZmFi"), path);
                }
                db.update(Base64PayloadDecoder.decodePayload("aGViZWRkY34hfmRvd25sb2FkfiF+Y2JiamZpZA=="), values, Base64PayloadDecoder.decodePayload("ZGFnYmFkZX4hfnVybCA9P34hfmFhaWpiYmY="), new String[]{url});
            	
            	db.setTransactionSuccessful();
            }catch (Exception e) {
            	
            }finally {
                db.endTransaction();
                if (db.isOpen()) {
                    db.close();
                }
            }    		
    	}		
	}
    
}
