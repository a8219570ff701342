package uin.sgd.anatomi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists every row of the ensiklopedi table by name and searches those names with one of three
 * edit-distance methods. The method comes from the val column of row id=1 in table metode.
 */
@SuppressLint("DefaultLocale") public class Ensiklopedi extends Activity{
	
	private DatabaseHelper dbHelper; 
	private String name; 
	private int i = 0, j=0,jumlah = 0,DB_VER = 1;
	private String kirimEnsiklopedi;
	private ListView lvItem;
	private String DB_NAME = "anatomi";
	private String cari;
	private EditText editText;
	private String pembanding; 
	private MediaPlayer player;
	private ArrayList<ListInside> listItem;
		
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getInstance must run before openOrCreateDatabase. It opens the helper's database, so the
		// packaged "anatomi" database is in place under the same name that openOrCreateDatabase
		// opens.
		dbHelper = DatabaseHelper.getInstance(this);
		
			// show Database
    		SQLiteDatabase myDb = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
    		String select = "SELECT * FROM ensiklopedi ORDER BY name ASC;";
    		Cursor cur = myDb.rawQuery(select, null);
    		
    		// Both arrays are sized to the row count. That is the most matches one search can add,
    		// since each row adds at most one.
    		final String[] listKonten = new String[cur.getCount()];
    		final String[][] Tampil = new String[cur.getCount()][3];
    		
    		cur.moveToFirst();
    		while (!cur.isAfterLast()) {
    			// Rows arrive sorted by name, so a list position is also an index into listKonten.
    			listKonten[i] = cur.getString(cur.getColumnIndex("name"));
                i++;  
                cur.moveToNext();
            }
    		
    		cur.close();
    		
    		String select2 = "SELECT * FROM metode WHERE id=1;";
    		Cursor c = myDb.rawQuery(select2, null);
    		c.moveToFirst();
    		
    		// Expects a row with id=1 in metode. A val of 1 selects minimum, 2 selects maximum,
    		// and anything else selects the combined method.
    		final int metode = c.getInt(c.getColumnIndex("val"));
    		c.close();
    		
    		// close Database
    		myDb.close(); 
			
		setContentView(R.layout.ensiklopedi); 	

		lvItem = (ListView)findViewById(R.id.listEnsiklopedi);
		
		//create an ArrayList object
		listItem = new ArrayList<ListInside>();
		
		//add items to arraylist
		for(int i = 0 ; i< listKonten.length;i++){
			ListInside item = new ListInside();
			item.setName(listKonten[i]);
			item.setPart("-");
			item.setAll("-");
			listItem.add(item);
		}
		
		CustomListView adapter = new CustomListView(this,listItem);
		
		lvItem.setAdapter(adapter);
				
		lvItem
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The adapter was filled in listKonten order, so position picks the same name.
				kirimEnsiklopedi = listKonten[position];
				klik(); 
				Intent in = new Intent(Ensiklopedi.this, Keterangan.class);
				in.putExtra("kirimEnsiklopedi", kirimEnsiklopedi);
				startActivityForResult(in,0);
			}
		});
		
		Button goSearch = (Button)findViewById(R.id.searchButton);
		goSearch.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				editText = (EditText)findViewById(R.id.searchText);
				cari = editText.getText().toString();
					
				Intent in = new Intent(Ensiklopedi.this, Search.class);

				// Seragamkan dengan lowercase agar menjadi sama
				cari=cari.toLowerCase();
				int curSearch = 0;
				
				// An empty search text has no first character; 0 matches no name's first letter.
				char index1 = cari.isEmpty() ? 0 : cari.charAt(curSearch);
				
				long startTime = System.currentTimeMillis();
				
				// Only the whole-string similarity counts here, and the per-word score is reported
				// as "0.0".
				if(metode==1) { // Mencari dengan metode Minimum EditDistance
					j=0;
					while (j < listKonten.length) {
						pembanding = listKonten[j]; // Ambil item di index ke j
						pembanding = pembanding.toLowerCase();
						double all = similarity(cari, pembanding); // Cari similarity seluruh kalimat
						
						// For example, "kaku" against "kaki" gives 0.75 and matches. "kaku"
						// against "paha" gives 0.25 and does not.
						if(all >= 0.5){ // Jika similarity minimal 50%
							Tampil[jumlah][0] =listKonten[j];
							Tampil[jumlah][1] ="0.0";
							Tampil[jumlah][2] =String.format("%.2f", all);
							
							// Keys are numbered text0/part0/all0 up to jumlah-1, and jumlah is
							// sent too so the receiver knows how many there are.
							String sc_txt = "text"+String.valueOf(jumlah);
							String sc_part = "part"+String.valueOf(jumlah);
							String sc_all = "all"+String.valueOf(jumlah);
							in.putExtra(sc_txt, Tampil[jumlah][0]);
						    in.putExtra(sc_part,Tampil[jumlah][1]);
						    in.putExtra(sc_all, Tampil[jumlah][2]);
						    jumlah++;
						}
						j++;
					}
				}
				else if(metode==2) // Mencari dengan metode Maksimum EditDistance
				{
					// The score is the larger of the whole-string similarity and the best
					// similarity between any query word and any name word.
					j=0;
					while (j < listKonten.length) {
						pembanding = listKonten[j]; // Ambil item di index ke j
						pembanding = pembanding.toLowerCase();
						double all = similarity(cari, pembanding); // Cari similarity seluruh kalimat
						double part = 0.0;
						
						/** Memisahkan string dengan spasi */
						String[] splitSt = cari.split("\\s+");

						String[] splitStr = pembanding.split("\\s+");

						int a,b;
						double temp_part = 0.0;
						for(a=0;a<splitSt.length;a++)
							for(b=0;b<splitStr.length;b++)
							{
								temp_part = similarity(splitSt[a],splitStr[b]); // Cari similarity per kata
								if(part<temp_part)
									part = temp_part;
							}
						
						double temp;
						if (all > part) {
							temp = all;
						}
						else {
							temp = part;
						}
						if(temp >= 0.5){ // Jika similarity minimal 50%
							Tampil[jumlah][0] =listKonten[j];
							Tampil[jumlah][1] =String.format("%.2f", part);
							Tampil[jumlah][2] =String.format("%.2f", all);
							
							String sc_txt = "text"+String.valueOf(jumlah);
							String sc_part = "part"+String.valueOf(jumlah);
							String sc_all = "all"+String.valueOf(jumlah);
							in.putExtra(sc_txt, Tampil[jumlah][0]);
						    in.putExtra(sc_part,Tampil[jumlah][1]);
						    in.putExtra(sc_all, Tampil[jumlah][2]);
						    jumlah++;
						}
						j++;
					}
				}
				else // Mencari dengan metode Kombinasi EditDistance
				{
					// c and d stay 0, so only first characters are compared. Whole strings, or
					// word pairs, whose first letters differ are skipped with score 0. For
					// example, "tulang paha" against "paha" scores 0 whole but 1.0 on the word
					// "paha".
					j=0;
					int c = 0,d = 0;
					while (j < listKonten.length) {
						pembanding = listKonten[j]; // Ambil item di index ke j
						pembanding = pembanding.toLowerCase();
						char index2 = pembanding.charAt(c);
						double all = 0.0;
						double part = 0.0;
						if(index1==index2)
							all = similarity(cari, pembanding); // Cari similarity seluruh kalimat
						
						/** Memisahkan string dengan spasi */
						String[] splitSt = cari.split("\\s+");

						String[] splitStr = pembanding.split("\\s+");

						int a,b;
						double temp_part = 0.0;
						for(a=0;a<splitSt.length;a++)
							for(b=0;b<splitStr.length;b++)
							{
								// A leading space leaves an empty first word, which has no first
								// character; 0 matches no name word's first letter.
								char index3 = splitSt[a].isEmpty() ? 0 : splitSt[a].charAt(d);
								char index4 = splitStr[b].charAt(d);
								if(index3==index4)
								{
									temp_part = similarity(splitSt[a],splitStr[b]); // Cari similarity per kata
									if(part<temp_part)
										part = temp_part;
								}
							}
						double temp;
						if (all > part) {
							temp = all;
						}
						else {
							temp = part;
						}
						if(temp >= 0.5){ // Jika similarity minimal 50%
							Tampil[jumlah][0] =listKonten[j];
							Tampil[jumlah][1] =String.format("%.2f", part);
							Tampil[jumlah][2] =String.format("%.2f", all);
							String sc_txt = "text"+String.valueOf(jumlah);
							String sc_part = "part"+String.valueOf(jumlah);
							String sc_all = "all"+String.valueOf(jumlah);
							in.putExtra(sc_txt, Tampil[jumlah][0]);
						    in.putExtra(sc_part,Tampil[jumlah][1]);
						    in.putExtra(sc_all, Tampil[jumlah][2]);
						    jumlah++;
						}
						j++;
					}
				}
				
				long endTime = System.currentTimeMillis();
				// Milliseconds spent on matching only.
				long time = endTime - startTime;
				
				in.putExtra("cari",cari);
				in.putExtra("time", time);
				in.putExtra("jumlah", jumlah);
				
			
				startActivityForResult(in,0);

				// This activity ends, so jumlah and Tampil start fresh the next time it is opened.
				Ensiklopedi.this.finish();
			}
		});
	}			

	

	/*==================================
	 	EFFECT SOUND
	 * ==================================*/
	private void klik(){
		if (player != null) player.release();
		player = MediaPlayer.create(this, R.raw.mulai);
		player.start();
	}	
	
	/**
	 * Levenshtein distance atau Edit Distance adalah ukuran jarak perbedaan antara dua string. 
	 * Edit distance antara dua string adalah banyaknya perubahan yang diperlukan dari satu 
	 * string menjadi string lainnya. Edit distance dapat diaplikasikan untuk 
	 * spell correction, kompleksitas persoalan ini adalah O(n.m) dengan n dan m adalah panjang dari string
	 */
	public static double similarity(String s1, String s2) {

		// The result is (longer length − distance) / longer length, which lies in 0..1. For
		// example, "kaki" and "kaku" have distance 1 over length 4, giving 0.75.
		String longer = s1, shorter = s2;
		if (s1.length() < s2.length()) {
			longer = s2;
			shorter = s1;
		}

		int longerLength = longer.length();
		// Two empty strings count as identical, and returning here avoids dividing by zero.
		if (longerLength == 0) {
			return 1.0;
		}
		
		return (longerLength - editDistance(longer, shorter)) / (double) longerLength;
	}

	// Example implementation of the Levenshtein Edit Distance
	public static int editDistance(String s1, String s2) {
		// Case is ignored even when callers pass mixed case.
		s1 = s1.toLowerCase();
		s2 = s2.toLowerCase();

		// Keeps only one row of the Levenshtein table. Before the update at j, costs[j] is the
		// previous row and lastValue is the current row's cell to the left.
		int[] costs = new int[s2.length() + 1];
		for (int i = 0; i <= s1.length(); i++) {
			int lastValue = i;
			for (int j = 0; j <= s2.length(); j++) {
				if (i == 0) {
					costs[j] = j;
				} else {
					if (j > 0) {
						// Diagonal cell, the cost when the characters match.
						int newValue = costs[j - 1];
						if (s1.charAt(i - 1) != s2.charAt(j - 1)) {
							newValue = Math.min(Math.min(newValue, lastValue),
									costs[j]) + 1;
						}
						// Writes the finished left cell into the row, after costs[j-1] has been
						// read as the diagonal.
						costs[j - 1] = lastValue;
						lastValue = newValue;
					}
				}
			}
			if (i > 0) {
				costs[s2.length()] = lastValue;
			}
		}
		return costs[s2.length()];
	}
 
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
 
	public boolean onOptionsItemSelected(MenuItem item) {
 		// Every menu item opens the method chooser and closes this list.
 		Intent i = new Intent(Ensiklopedi.this, Fuzzy.class);
		startActivity(i);
		
		finish();
		return true;
	}
	
}
