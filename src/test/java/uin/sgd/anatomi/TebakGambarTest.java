/*
 * Plays the picture game from MainActivity's third button, using the anatomi database that the
 * game also reads as the answer key. The shown picture is matched to its entry, and both a name in
 * another case and name2 count as right. A near miss gives a hint and keeps the picture. After ten
 * pictures the game finishes and opens Nilai with the score.
 */
package uin.sgd.anatomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TebakGambarTest extends ScreenTest {

	/**
	 * answer sets this when the last answer also started Nilai, and it is read after the loop
	 * ends.
	 */
	private Intent score;

	/** Name and name2 of the entry whose decoded picture is shown, found by its colour. */
	private String[] shown(TebakGambar game) {
		Bitmap image = ((BitmapDrawable) ((ImageView) game.findViewById(R.id.imageSoal)).getDrawable())
				.getBitmap();
		// Mode 0 opens the app's private anatomi database.
		SQLiteDatabase db = game.openOrCreateDatabase("anatomi", 0, null);
		Cursor rows = db.rawQuery("SELECT name, name2, image FROM ensiklopedi", null);
		String[] entry = null;
		while (rows.moveToNext()) {
			byte[] blob = rows.getBlob(2);
			// Entries are told apart by their top-left pixel alone; the last row that matches
			// wins, and entry stays null if no row matches.
			if (BitmapFactory.decodeByteArray(blob, 0, blob.length).getPixel(0, 0) == image.getPixel(0, 0)) {
				entry = new String[] {rows.getString(0), rows.getString(1)};
			}
		}
		rows.close();
		db.close();
		return entry;
	}

	/** Types an answer, checks it, and returns the value that Notifikasi was opened with. */
	private int answer(TebakGambar game, String text) {
		((EditText) game.findViewById(R.id.editJawaban)).setText(text);
		click(game, R.id.buttonCek);
		// After the tenth picture Nilai opens after Notifikasi, and the latest start comes out first.
		if (shadowOf(game).peekNextStartedActivity().getComponent().getClassName()
				.equals(Nilai.class.getName())) {
			score = started(game, Nilai.class);
		}
		return started(game, Notifikasi.class).getIntExtra("notif", -1);
	}

	@Test
	public void exactNamesScoreNearMissesHintAndTenPicturesEndOnTheScore() {
		MainActivity main = start();
		// The awal players counted before the game starts give the baseline for the check at the
		// end.
		int music = unreleased(R.raw.awal);
		click(main, R.id.button3);
		TebakGambar game = next(main, TebakGambar.class);
		Set<String> seen = new HashSet<String>();

		String[] entry = shown(game);
		seen.add(entry[0]);
		// Uppercasing the name shows that matching ignores case.
		assertEquals(2, answer(game, entry[0].toUpperCase()));

		entry = shown(game);
		assertTrue(seen.add(entry[0]));
		// One extra letter is a near miss, which gives notif 1 and keeps the same picture.
		assertEquals(1, answer(game, entry[0] + "x"));
		assertEquals(entry[0], shown(game)[0]);
		assertEquals(2, answer(game, entry[1]));

		for (int picture = 3; picture <= 10; picture++) {
			entry = shown(game);
			assertTrue(seen.add(entry[0]));
			assertEquals(0, answer(game, "zzz"));
		}

		assertTrue(game.isFinishing());
		// Each picture's music player replaces the one before it.
		assertEquals(music + 1, unreleased(R.raw.awal));
		Nilai nilai = Robolectric.buildActivity(Nilai.class, score).setup().get();
		// Only the first two pictures are answered right, and the near miss adds nothing, so two
		// of ten shows as "20".
		assertEquals("20", text(nilai, R.id.textNilai2));
	}
}
