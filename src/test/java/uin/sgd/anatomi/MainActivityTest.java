/*
 * Checks the start screen. Launching plays awal, and button1 swaps it for mulai and opens
 * Ensiklopedi. Button2 and button3 open QuizActivity and TebakGambar, and back finishes
 * MainActivity.
 */
package uin.sgd.anatomi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

	@Test
	public void startScreenPlaysMusicOpensEachSectionAndBackCloses() {
		MainActivity main = start();
		assertTrue(playing(R.raw.awal));

		click(main, R.id.button1);
		assertFalse(playing(R.raw.awal));
		assertTrue(playing(R.raw.mulai));
		started(main, Ensiklopedi.class);
		click(main, R.id.button2);
		started(main, QuizActivity.class);
		click(main, R.id.button3);
		started(main, TebakGambar.class);

		back(main);
		assertTrue(main.isFinishing());
	}
}
