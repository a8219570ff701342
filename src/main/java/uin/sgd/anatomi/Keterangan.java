/*
 * Shows the detail page for one entry. The name passed in the kirimEnsiklopedi extra is looked up
 * in the ensiklopedi table, its image blob is decoded into the ImageView, and its three text
 * columns fill three TextViews. readFromDB stores the texts in the fields first, second and third,
 * which onCreate then copies into the views, so it must run after the views are found.
 */
package uin.sgd.anatomi;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class Keterangan extends Activity{
	
	/**
	 * VARIABEL UNTUK ENSIKLOPEDI
	 */
	private ImageView img;
	private TextView tx1,tx2,tx3;
	private String name;
	private String DB_NAME = "anatomi";
	int DB_VER = 1;
	private String TABLE_NAME ="ensiklopedi";
	private String first;
	private String second;
	private String third;
	byte[] byteImage = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called only for its side effect, which makes sure the database file exists before
		// readFromDB opens it by name.
		DatabaseHelper.getInstance(this);
		
		setContentView(R.layout.keterangan);
		
		img = (ImageView)findViewById(R.id.imageAnatomi);
		tx1 = (TextView)findViewById(R.id.firstText);
		tx2 = (TextView)findViewById(R.id.secondText);
		tx3 = (TextView)findViewById(R.id.thirdText);
		
		Bundle getBundle = this.getIntent().getExtras();
		name = getBundle.getString("kirimEnsiklopedi");
		
		readFromDB(name, TABLE_NAME);
		tx1.setText(first);
		tx2.setText(second);
		tx3.setText(third);

	}
	
	void readFromDB(String nm, String tn) {
		// Membuka database
		SQLiteDatabase myDb = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);

		// The entry name is bound through the ? placeholder, so quotes inside a name do not break
		// the query.
		String select = "SELECT * FROM '"+TABLE_NAME+"' WHERE name = ?";
		
		Cursor cur = myDb.rawQuery(select, new String[] { name });
	
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
            cur.moveToNext();
		}
		
		// Moves back to the first matching row; if several rows share the name, only the first one
		// is shown.
		cur.moveToFirst();
		byteImage = cur.getBlob(cur.getColumnIndex("image"));
		setImage(byteImage);
		
		first = cur.getString(cur.getColumnIndex("first_text"));
		second = cur.getString(cur.getColumnIndex("second_text"));
		third = cur.getString(cur.getColumnIndex("third_text"));
		cur.close();
        myDb.close();
        
	}

	public void setImage(byte[] byteImage) {
	 	img.setImageBitmap(getPhoto(byteImage));
	}
	
	public static Bitmap getPhoto(byte[] image) {
	      return BitmapFactory.decodeByteArray(image, 0, image.length);
	}
}
