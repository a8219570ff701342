/*
 * Provides one shared SQLiteAssetHelper for the database named anatomi, version 1. The first
 * getInstance call builds it and opens it writable, which puts the database file in place, so
 * other activities call getInstance before they open that file by name.
 */
package uin.sgd.anatomi;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHelper extends SQLiteAssetHelper{
	
	/**
	 * NAMA DATABASE
	 */
	private static final String DB_NAME = "anatomi"; 
	
	/**
	 * VERSI DATABASE
	 */
	private static final int DB_VER = 1; 
	
	/**
	 * NAMA TABLE DI DATABASE
	 */
	private static final String TB_DATA = "ensiklopedi"; 
	
	public static final String COL_ID = "id";
	
	public static final String COL_NAME = "name";
	
	public static final String COL_NAME2 = "name2";
	
	public static final String COL_IMAGE = "image";
	
	public static final String COL_FIRST_TEXT = "first_text";
	
	public static final String COL_SECOND_TEXT = "second_text";
	
	public static final String COL_THIRD_TEXT = "third_text";
	
	private static SQLiteDatabase db;
	
    private static DatabaseHelper dbInstance;
    
    private DatabaseHelper(Context context){
		super(context, DB_NAME, null, DB_VER);
	}

	public static DatabaseHelper getInstance(Context context) {

        if (dbInstance == null){
        	dbInstance = new DatabaseHelper(context);
            db = dbInstance.getWritableDatabase();
        }

        return dbInstance;
    }
	
    @Override
    public synchronized void close() {
        super.close();

        // Clearing the shared instance after closing makes the next getInstance create and open a
        // new helper instead of handing back a closed one.
        if (dbInstance != null){
        	dbInstance = null;
        }
    }
}
