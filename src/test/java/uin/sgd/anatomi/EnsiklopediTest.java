/*
 * Drives the encyclopedia through the app's own navigation. MainActivity's first button opens
 * Ensiklopedi, its search button opens Search, its options menu opens Fuzzy, and tapping a row
 * opens Keterangan. The tests check the list order and the ranked search rows with their two
 * scores. They also check that the method picked in Fuzzy carries over to the next search and that
 * the pick closes the database. Each helper reaches the next screen by building the activity that
 * the previous one started.
 */
package uin.sgd.anatomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnsiklopediTest extends ScreenTest {

	private Ensiklopedi openEnsiklopedi() {
		MainActivity main = start();
		click(main, R.id.button1);
		return next(main, Ensiklopedi.class);
	}

	/** Picks a method in Fuzzy, opened from a new Ensiklopedi's options menu, and returns Fuzzy. */
	private Fuzzy chooseMethod(int button) {
		Ensiklopedi list = openEnsiklopedi();
		shadowOf(list).clickMenuItem(R.id.action_settings);
		// The menu item finishes this list, so the chosen method can only apply to the new
		// Ensiklopedi that Fuzzy starts.
		assertTrue(list.isFinishing());
		Fuzzy fuzzy = next(list, Fuzzy.class);
		click(fuzzy, button);
		assertTrue(fuzzy.isFinishing());
		return fuzzy;
	}

	private Search search(Ensiklopedi list, String text) {
		((EditText) list.findViewById(R.id.searchText)).setText(text);
		click(list, R.id.searchButton);
		// The search button finishes the list, so back from Search must start a fresh Ensiklopedi.
		assertTrue(list.isFinishing());
		return next(list, Search.class);
	}

	/** Each row as "name part all", scores read as numbers. */
	private List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String part = ((TextView) row.findViewById(R.id.txtPart)).getText().toString();
			String all = ((TextView) row.findViewById(R.id.txtAll)).getText().toString();
			// Scores are parsed with Float.valueOf and printed back, so "0.750" reads as "0.75"
			// and the checks do not hang on formatting; a "-" placeholder stays as text.
			rows.add(((TextView) row.findViewById(R.id.txtList)).getText() + " "
					+ (part.equals("-") ? part : Float.valueOf(part)) + " "
					+ (all.equals("-") ? all : Float.valueOf(all)));
		}
		return rows;
	}

	@Test
	public void listIsSortedAndARowOpensItsDetails() {
		Ensiklopedi list = openEnsiklopedi();
		ListView view = (ListView) list.findViewById(R.id.listEnsiklopedi);
		List<String> rows = rows(view);
		assertEquals(81, rows.size());
		assertEquals("Alis - -", rows.get(0));
		// The comparison is strict, so two identical rows would fail this check just as rows out
		// of order would.
		for (int i = 1; i < rows.size(); i++) {
			assertTrue(rows.get(i - 1).compareTo(rows.get(i)) < 0);
		}

		int femur = rows.indexOf("Tulang Paha - -");
		tap(view, femur);
		// Tapping a row plays mulai before Keterangan is built from the started intent.
		assertTrue(playing(R.raw.mulai));
		Keterangan details = next(list, Keterangan.class);
		assertEquals("Tulang paha adalah tulang terpanjang yang menopang berat badan.",
				text(details, R.id.firstText));
		assertEquals("Tulang paha terletak di antara panggul dan lutut.", text(details, R.id.secondText));
		assertEquals("Nama Latin tulang paha adalah Femur.", text(details, R.id.thirdText));
		Bitmap image = ((BitmapDrawable) ((ImageView) details.findViewById(R.id.imageAnatomi))
				.getDrawable()).getBitmap();
		assertEquals(32, image.getWidth());
	}

	@Test
	public void searchRanksMatchesShowsTheTimeAndOpensAResult() {
		Search search = search(openEnsiklopedi(), "Kaku");
		// The search text comes back lowercased ("Kaku" gives "kaku"), and the regex accepts any
		// count of milliseconds because the timing varies.
		assertTrue(text(search, R.id.Time).matches("Hasil Pencarian = kaku\nWaktu = \\d+ milidetik"));
		ListView results = (ListView) search.findViewById(R.id.listEnsiklopedi);
		// Rows are ordered by the all score, highest first, and rows that tie (0.75 and 0.5 here)
		// fall back to name order.
		assertEquals(Arrays.asList("Kaki 0.0 0.75", "Kuku 0.0 0.75", "Bahu 0.0 0.5", "Dagu 0.0 0.5",
				"Siku 0.0 0.5"), rows(results));

		tap(results, 1);
		// Position 1 is Kuku, and its name reaches Keterangan through the kirimEnsiklopedi extra.
		assertEquals("Kuku", next(search, Keterangan.class).getIntent().getStringExtra("kirimEnsiklopedi"));

		back(search);
		assertTrue(search.isFinishing());
		next(search, Ensiklopedi.class);
	}

	@Test
	public void menuChoosesTheMethodThatTheNextSearchUses() {
		Fuzzy fuzzy = chooseMethod(R.id.buttonFuzzy2);

		// Maximum: the better of the whole name and its best word.
		Search search = search(next(fuzzy, Ensiklopedi.class), "jari kaki");
		// Rows sort by part, then by all, both descending, then by name; for example, the three
		// part-1.0 rows run 0.5, 0.44, 0.44, and Jari precedes Kaki on the tie.
		assertEquals(Arrays.asList("Telapak Kaki 1.0 0.5", "Jari 1.0 0.44", "Kaki 1.0 0.44",
				"Pergelangan Kaki 1.0 0.38", "Pembuluh Nadi 0.5 0.23", "Dahi 0.5 0.22", "Hati 0.5 0.22",
				"Kuku 0.5 0.22"), rows((ListView) search.findViewById(R.id.listEnsiklopedi)));

		// The choice closed the database, so another one fails.
		click(fuzzy, R.id.buttonFuzzy1);
		assertEquals("Ups Sorry", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void combinedMethodComparesOnlyWhereTheFirstLettersMatch() {
		Search search = search(next(chooseMethod(R.id.buttonFuzzy3), Ensiklopedi.class), "jari kaki");
		// Only Jari keeps a nonzero whole-name score; the other rows show 0.0 there.
		assertEquals(Arrays.asList("Jari 1.0 0.44", "Kaki 1.0 0.0", "Pergelangan Kaki 1.0 0.0",
				"Telapak Kaki 1.0 0.0", "Kuku 0.5 0.0"),
				rows((ListView) search.findViewById(R.id.listEnsiklopedi)));

		// A leading space gives an empty first word, and an empty search text has no first letter.
		back(search);
		search = search(next(search, Ensiklopedi.class), " paha");
		assertEquals(Arrays.asList("Paha 1.0 0.0", "Tulang Paha 1.0 0.0"),
				rows((ListView) search.findViewById(R.id.listEnsiklopedi)));
		back(search);
		search = search(next(search, Ensiklopedi.class), "");
		assertEquals(0, ((ListView) search.findViewById(R.id.listEnsiklopedi)).getAdapter().getCount());
	}
}
