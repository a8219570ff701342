/*
 * Runs the quiz from MainActivity's second button and checks it against the answer key read from
 * the questions/soal asset. It expects ten distinct questions, each with four answers, and a
 * question that survives recreation. Every answer should bring a Notifikasi, and the quiz should
 * end on a Nilai score. Other tests cover back before loading, the Notifikasi timer and
 * Question.parse.
 */
package uin.sgd.anatomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest extends ScreenTest {

	@Test
	public void quizAsksTenQuestionsSurvivesRecreationAndEndsOnTheScore() throws IOException {
		Map<String, String> right = new HashMap<String, String>();
		BufferedReader soal = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getAssets().open("questions/soal")));
		for (String line; (line = soal.readLine()) != null;) {
			// Field 0 of each line is the question and field 1 its right answer; a line without a
			// comma maps to null.
			String[] parts = line.split(",");
			right.put(parts[0], parts.length > 1 ? parts[1] : null);
		}

		MainActivity main = start();
		click(main, R.id.button2);
		// A controller is kept instead of calling next so that the same quiz can be recreated
		// partway through.
		ActivityController<QuizActivity> controller = Robolectric
				.buildActivity(QuizActivity.class, started(main, QuizActivity.class)).setup();
		Set<String> asked = new HashSet<String>();
		Intent score = null;
		for (int n = 0; n < 10; n++) {
			// Recreating at the fifth question shows whether the current question is kept rather
			// than drawn again.
			if (n == 4) {
				String shown = text(controller.get(), R.id.quiz_question);
				controller.recreate();
				assertEquals(shown, text(controller.get(), R.id.quiz_question));
			}
			QuizActivity quiz = controller.get();
			String question = text(quiz, R.id.quiz_question);
			// add returns false for a repeat, so a question asked twice fails the test.
			assertTrue(asked.add(question));
			// Even-numbered questions get the right answer, odd ones a wrong one.
			boolean answerRight = n % 2 == 0;
			ListView answers = (ListView) quiz.findViewById(R.id.quiz_answers);
			assertEquals(4, answers.getAdapter().getCount());
			int pick = -1;
			for (int i = 0; i < 4; i++) {
				// The last position that equals the key is kept for a right answer, and the last
				// position that differs for a wrong one.
				if (answers.getAdapter().getItem(i).equals(right.get(question)) == answerRight) {
					pick = i;
				}
			}
			tap(answers, pick);
			// The last answer opens Nilai after Notifikasi, and the latest start comes out first.
			if (n == 9) {
				score = started(quiz, Nilai.class);
			}
			// A right answer sends notif 2 and a wrong one 0.
			assertEquals(answerRight ? 2 : 0, started(quiz, Notifikasi.class).getIntExtra("notif", -1));
		}

		assertTrue(controller.get().isFinishing());
		Nilai nilai = Robolectric.buildActivity(Nilai.class, score).setup().get();
		// Questions 0, 2, 4, 6 and 8 are answered right, five of ten, which shows as "50".
		assertEquals("50", text(nilai, R.id.textNilai2));
		click(nilai, R.id.buttoNilai);
		assertTrue(playing(R.raw.mulai));
		assertTrue(nilai.isFinishing());
	}

	@Test
	public void backBeforeTheQuestionsHaveLoadedClosesTheQuiz() {
		// The task that loads the questions has not run yet.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		MainActivity main = start();
		click(main, R.id.button2);
		QuizActivity quiz = next(main, QuizActivity.class);
		back(quiz);
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void feedbackShowsItsScreenAndClosesAfterTwoSeconds() {
		String[] words = {"Salah", "Hampir Benar", "Benar"};
		for (int notif = 0; notif < words.length; notif++) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), Notifikasi.class)
					.putExtra("notif", notif);
			Notifikasi screen = Robolectric.buildActivity(Notifikasi.class, intent).setup().get();
			ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
			// The words are indexed by the notif value 0, 1, 2, and each is read as the text view
			// placed first in the content.
			assertEquals(words[notif], ((TextView) content.getChildAt(0)).getText().toString());
			assertFalse(screen.isFinishing());
			// Advancing the main looper by two seconds runs the delayed close.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void parseRefusesNullAndTooFewPartsAndKeepsTheRightAnswerFirst() {
		// The second string holds a question and three answers, one answer short of what parse
		// accepts.
		for (String refused : new String[] {null, "Tulang terpanjang?,Femur,Tibia,Ulna"}) {
			try {
				Question.parse(refused);
				fail("accepted " + refused);
			} catch (IllegalArgumentException expected) {
			}
		}
		// Surrounding spaces are trimmed from each field, and the first field after the question
		// is the answer.
		Question question = Question.parse(" Tulang terpanjang? , Femur ,Tibia,Ulna,Radius");
		assertEquals("Tulang terpanjang?", question.getQuestion());
		assertEquals("Femur", question.getAnswer());
	}
}
