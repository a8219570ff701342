/*
 * Runs a ten-round picture quiz: each round loads a random, not yet shown row id from 0 to 80,
 * shows its image, and grades the typed answer against that row's two accepted names by
 * edit-distance similarity. tampil loads a round and binds the check button, the button handler
 * scores and calls next, and next either loads an unseen id or sends the score to Nilai. The
 * fields Soal, akhir, shownIds and nilai carry state between rounds.
 */
package uin.sgd.anatomi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Random;

@SuppressLint("DefaultLocale") public class TebakGambar extends Activity {

	/**
	 * benar and salah play once a typed answer is graded right or wrong; back_sound is recreated
	 * for every round.
	 */
	private MediaPlayer back_sound,benar,salah;
	private String jawab,jawabanBenar,jawabanBenar2;
	/**
	 * The starting values of shownIds lie outside nextInt(81)'s range 0..80, so they never block a
	 * draw.
	 */
	private int nilai = 0, Soal=0,akhir=1, shownIds[] = {99,98,97,96,95,94,93,92,91,90,89},acak;
	private EditText answear;
	private ImageView img;

	private String DB_NAME = "anatomi";
	int DB_VER = 1;
	private String TABLE_NAME = "ensiklopedi";

	byte[] byteImage = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tebakgambar);

		benar = MediaPlayer.create(this, R.raw.benar);
		salah = MediaPlayer.create(this, R.raw.salah);

		acak = new Random().nextInt(81);
		shownIds[0] = acak;
		Soal = acak;
		tampil(Soal);
	}

	/**
	 * The query reads the field Soal, not idSoal, so callers must set Soal first. Each call
	 * releases the previous background sound and gives the check button a new listener.
	 */
	private void tampil(int idSoal) {
		if (back_sound != null)
			back_sound.release();
		back_sound = MediaPlayer.create(this, R.raw.awal);
		back_sound.start();

		answear = (EditText)findViewById(R.id.editJawaban);
		answear.setText("");
		img = (ImageView)findViewById(R.id.imageSoal);
		
		DatabaseHelper.getInstance(this);
		SQLiteDatabase  myDb = openOrCreateDatabase(DB_NAME, MODE_PRIVATE, null);
		String select = "SELECT * FROM '"+ TABLE_NAME + "' WHERE id = " + Soal;
		Cursor cur = myDb.rawQuery(select, null);
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			cur.moveToNext();
		}
		cur.moveToFirst();
		// Takes the image bytes and both accepted names from the first row matching the id.
		byteImage = (cur.getBlob(cur.getColumnIndex("image")));
		setImage(byteImage);
		jawabanBenar = cur.getString(cur.getColumnIndex("name"));
		jawabanBenar2 = cur.getString(cur.getColumnIndex("name2"));
		cur.close();
		myDb.close();

		Button cek = (Button)findViewById(R.id.buttonCek);
		cek.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText jwb = (EditText)findViewById(R.id.editJawaban);
				jawab = jwb.getText().toString();
				jawab.toLowerCase();
				jawabanBenar.toLowerCase();

				double cek, cek2;
				cek = similarity(jawab, jawabanBenar);
				cek2 = similarity(jawab, jawabanBenar2);
				// Keeps the better score of the two accepted names, so either name can earn full
				// credit.
				if (cek < cek2) {
					cek = cek2;
				}

				// Only an exact match (1.0) adds 10 points. A score above 0.75 just shows notice 1
				// and keeps the same question for a retry. Anything else moves on with no points.
				// For example, "hati" against "hato" gives (4-1)/4 = 0.75, which is not above
				// 0.75, so it counts as wrong.
				if (cek == 1) {
					nilai = nilai +10;
					if(back_sound.isPlaying()){
						back_sound.stop();
					}
					benar.start();
					Intent i = new Intent(TebakGambar.this,Notifikasi.class);
					i.putExtra("notif", 2);
					startActivity(i);

					next();

				} else if (cek < 1 && cek > (0.75)) {
					Intent i = new Intent(TebakGambar.this,Notifikasi.class);
					i.putExtra("notif", 1);
					startActivity(i);

				} else {

					if(back_sound.isPlaying()){
						back_sound.stop();
					}
					salah.start();
					Intent i = new Intent(TebakGambar.this,Notifikasi.class);
					i.putExtra("notif", 0);
					startActivity(i);

					next();
				}
			}
		});
	}

	public void setImage(byte[] byteImage){
		img.setImageBitmap(BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length));
	}
	
	public static Bitmap getPhoto(byte[] image) {
		return BitmapFactory.decodeByteArray(image, 0, image.length);
	}


	/**
	 * akhir starts at 1 and the first question sits in shownIds[0], so ids land in shownIds[2..10].
	 * After ten questions the score (at most 100) goes to Nilai.
	 */
	public void next() {
		akhir++;
		if (akhir <= 10) {
			// Redraws until the id matches none of the eleven slots; unused slots still hold 89 to
			// 99, which nextInt(81) never returns.
			do{
				acak = new Random().nextInt(81);
			}
			while (acak == shownIds[0] || acak == shownIds[1] || acak == shownIds[2] || acak == shownIds[3] || acak == shownIds[4] || acak == shownIds[5] || acak == shownIds[6] || acak == shownIds[7] || acak == shownIds[8] || acak == shownIds[9]|| acak == shownIds[10]);

			shownIds[akhir] = acak;
			Soal = acak;
			tampil(Soal);
		} else {
			Intent i = new Intent(TebakGambar.this, Nilai.class);
			i.putExtra("score", String.valueOf(nilai));
			startActivity(i);
			finish();
		}
	}

	/**
	 * Returns (longer length minus edit distance) / longer length, in 0..1. For example, "jantung"
	 * against "jantun" gives (7-1)/7 ≈ 0.857. Two empty strings give 1.0, which avoids dividing by
	 * zero.
	 */
	public static double similarity(String s1, String s2) {
		String longer = s1, shorter = s2;
		if (s1.length() < s2.length()) { // longer should always have greater length
			longer = s2; shorter = s1;
		}
		int longerLength = longer.length();
		if (longerLength == 0) { return 1.0; /* both strings are zero length */ }
		return (longerLength - editDistance(longer, shorter)) / (double) longerLength;

	}

	/**
	 * Computes case-insensitive Levenshtein distance with one reused row. Before row i, costs[j]
	 * holds the distance from the first i-1 chars of s1 to the first j chars of s2. lastValue
	 * carries the current row's value, which is written back one column behind.
	 */
	public static int editDistance(String s1, String s2) {
		s1 = s1.toLowerCase();
		s2 = s2.toLowerCase();

		int[] costs = new int[s2.length() + 1];
		for (int i = 0; i <= s1.length(); i++) {
			int lastValue = i;
			for (int j = 0; j <= s2.length(); j++) {
				if (i == 0)
					costs[j] = j;
				else {
					if (j > 0) {
						int newValue = costs[j - 1];
						if (s1.charAt(i - 1) != s2.charAt(j - 1))
							newValue = Math.min(Math.min(newValue, lastValue),
									costs[j]) + 1;
						costs[j - 1] = lastValue;
						lastValue = newValue;
					}
				}
			}
			if (i > 0)
				costs[s2.length()] = lastValue;
		}
		return costs[s2.length()];
	}

	/**
	 * Back stops the background sound and closes the quiz without reaching Nilai; the method
	 * returns false for every key.
	 */
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			if(back_sound.isPlaying()){
				back_sound.stop();
			}
			finish();
		}
		return false;
	}
}
