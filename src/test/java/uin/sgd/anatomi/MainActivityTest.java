package uin.sgd.anatomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
		assertEquals(Ensiklopedi.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.button2);
		assertEquals(QuizActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		click(main, R.id.button3);
		assertEquals(TebakGambar.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		back(main);
		assertTrue(main.isFinishing());
	}
}
