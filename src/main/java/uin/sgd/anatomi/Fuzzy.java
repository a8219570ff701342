/*
 * Lets the user pick one of three search methods by storing 1, 2 or 3 in the val column of the
 * metode row with id 1, which Ensiklopedi reads to choose how it searches. Each button runs the
 * same steps: check that metode has a row, update it, close the database, then open Ensiklopedi
 * and finish. The database is opened once in onCreate and shared by the three handlers and
 * onDestroy.
 */
package uin.sgd.anatomi;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class Fuzzy extends Activity{

	/**
	 * Opened in onCreate and used by all three button handlers; once a choice closes it, it stays
	 * closed for the rest of this activity.
	 */
	private SQLiteDatabase db;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.choose_fuzzy);
		
		db = openOrCreateDatabase("anatomi", MODE_PRIVATE, null);
		
    	Button fuzzy1 = (Button)findViewById(R.id.buttonFuzzy1);
    	fuzzy1.setOnClickListener(new View.OnClickListener() {		
    		
    		public void onClick(View v) {
    			try{
    			String selectQ = "SELECT * FROM metode;";
    			Cursor c = db.rawQuery(selectQ, null);
    			
    			// The update runs only when metode has at least one row; on an empty table nothing
    			// changes and this screen stays open.
    			if (c.moveToFirst()) {
    				String updateQ = "UPDATE metode SET val=1 WHERE id=1;";
    				db.execSQL(updateQ);
    				db.close();
    				
    				Intent in = new Intent(Fuzzy.this, Ensiklopedi.class);
    				startActivity(in);
    				finish();
                }
    			c.close();
    			} catch (Exception e) {
    				// Any failure in the query or the update, such as a missing metode table,
    				// shows a short toast and leaves this screen open.
    				Toast.makeText(Fuzzy.this, "Ups Sorry", Toast.LENGTH_SHORT).show();
    			}
    		}
    	});
    	
    	Button fuzzy2 = (Button)findViewById(R.id.buttonFuzzy2);
    	fuzzy2.setOnClickListener(new View.OnClickListener() {		
    		
    		public void onClick(View v) {
    			try{
    			String selectQ = "SELECT * FROM metode;";
    			Cursor c = db.rawQuery(selectQ, null);
    			
    			if (c.moveToFirst()) {
    				String updateQ = "UPDATE metode SET val=2 WHERE id=1;";
    				db.execSQL(updateQ);
    				db.close();
    				
    				Intent in = new Intent(Fuzzy.this, Ensiklopedi.class);
    				startActivity(in);
    				finish();
                }
    			c.close();
    			} catch (Exception e) {
    				Toast.makeText(Fuzzy.this, "Ups Sorry", Toast.LENGTH_SHORT).show();
    			}
    		}
    	});
    	
    	Button fuzzy3 = (Button)findViewById(R.id.buttonFuzzy3);
    	fuzzy3.setOnClickListener(new View.OnClickListener() {		
    		
    		public void onClick(View v) {
    			try{
    			String selectQ = "SELECT * FROM metode;";
    			Cursor c = db.rawQuery(selectQ, null);
    			
    			if (c.moveToFirst()) {
    				String updateQ = "UPDATE metode SET val=3 WHERE id=1;";
    				db.execSQL(updateQ);
    				db.close();
    				
    				Intent in = new Intent(Fuzzy.this, Ensiklopedi.class);
    				startActivity(in);
    				finish();
                }
    			c.close();
    			} catch (Exception e) {
    				Toast.makeText(Fuzzy.this, "Ups Sorry", Toast.LENGTH_SHORT).show();
    			}
    		}
    	});
	}			

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A choice has closed the database already; leaving by Back or after an error has not.
		if (db.isOpen())
			db.close();
	}
}
