/*
 * Runs a multiple-choice quiz: an AsyncTask reads every file under the "questions" asset folder,
 * shuffles the lines with a seeded Random, keeps up to numberOfQuestions of them and parses each
 * into a Question. The UI thread then shows one question at a time. Each answer tap plays a right
 * or wrong sound, opens Notifikasi and either shows the next question or sends the score to Nilai.
 * The seed, current index, score and question count are saved to the Bundle, so a recreated
 * activity rebuilds the same order and resumes at the same question.
 */
package uin.sgd.anatomi;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizActivity extends Activity
{
	private static final String TAG = "QuizActivity";
	/**
	 * Used only when neither the saved state nor the launching intent supplies
	 * "numberOfQuestions".
	 */
	public static final int DEFAULT_NUMBER_OF_QUESTIONS = 10;	

	private int numberOfQuestions;
	private int currentQuestion;
	/**
	 * Holds points rather than a count: each correct answer adds 10, so 7 correct out of 10 gives
	 * 70.
	 */
	private int correctAnswers;
	/**
	 * Seeds the shuffle in doInBackground, so the same seed always yields the same question order
	 * and a restored currentQuestion still points at the same question.
	 */
	private long seed;
	private ArrayList<Question> questions;
	/**
	 * benar and salah are created once in onCreate, while back_sound is released and recreated by
	 * sound() for each question shown.
	 */
	public MediaPlayer back_sound,benar,salah;	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz);
		benar=MediaPlayer.create(this, R.raw.benar);		
		salah=MediaPlayer.create(this, R.raw.salah);
		
		this.questions = new ArrayList<Question>();
		// Restore the state
		if(savedInstanceState != null)
		{
			// A restored Bundle normally holds every key written by onSaveInstanceState, so the
			// fallback branches only run for a Bundle that lacks them.
			if(savedInstanceState.containsKey("seed"))
				this.seed = savedInstanceState.getLong("seed");
			else
			{
				// Pick a seed that is not already stored in usedSeeds
				do
					seed = new Random().nextLong();
				while(seed == usedSeeds[0] || seed == usedSeeds[1] || seed == usedSeeds[2] || seed == usedSeeds[3] || seed == usedSeeds[4] || seed == usedSeeds[5] || seed == usedSeeds[6] || seed == usedSeeds[7] || seed == usedSeeds[8] || seed == usedSeeds[9] || seed == usedSeeds[10]);				
				// currentQuestion has not yet been read from the Bundle at this point, so the
				// index is still the field's current value.
				usedSeeds[currentQuestion]=seed;
			}
			if(savedInstanceState.containsKey("currentQuestion"))
				this.currentQuestion = savedInstanceState.getInt("currentQuestion");
			else
				this.currentQuestion = 0;
			if(savedInstanceState.containsKey("correctAnswers"))
				this.correctAnswers = savedInstanceState.getInt("correctAnswers");
			else
				this.correctAnswers = 0;
		}
		else
		{	
			// A fresh start gets a new random seed, so each new quiz normally gets a different
			// question order.
			this.seed = new Random().nextLong();
			this.currentQuestion = 0;
			this.correctAnswers = 0;
			this.usedSeeds[0]=seed;
		}
		
		// Get the required number of questions
		if(savedInstanceState != null && savedInstanceState.containsKey("numberOfQuestions"))
			this.numberOfQuestions = savedInstanceState.getInt("numberOfQuestions");
		else if(this.getIntent().getExtras() != null &&
				this.getIntent().getExtras().containsKey("numberOfQuestions"))
			this.numberOfQuestions = this.getIntent().getExtras().getInt("numberOfQuestions");
		else
		{
			Log.w(TAG, "QuizActivity has been started without a specified number of questions."
					+ " This indicates an error in the way it is being called.");
			this.numberOfQuestions = DEFAULT_NUMBER_OF_QUESTIONS;
		}

		LoadQuestionsTask loadQuestionsTask = new LoadQuestionsTask();
		// Names an asset directory, not a file, and every file listed inside it is read by
		// loadQuestions.
		String[] questionFilePaths = {"questions"}; 
		// doInBackground runs on a worker thread and onPostExecute runs afterwards on the UI
		// thread, so no question is displayed until loading and parsing finish.
		loadQuestionsTask.execute(questionFilePaths);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Save the current state
		outState.putLong("seed", seed);
		outState.putInt("currentQuestion", currentQuestion);
		outState.putInt("correctAnswers", correctAnswers);
		outState.putInt("numberOfQuestions", numberOfQuestions);

		super.onSaveInstanceState(outState);
	}

	private class LoadQuestionsTask extends AsyncTask<String, Integer, Void>
	{
		/**
		 * This method will read questions from the files located in the 'assets' directory.
		 * @param questionFilePaths
		 *            The list of questions files to load.
		 */
		@Override
		protected Void doInBackground(String... questionFilePaths)
		{
			ArrayList<String> questions = new ArrayList<String>();
			for(String questionFilePath : questionFilePaths)
			{
				questions.addAll(loadQuestions(questionFilePath));
			}
			// Uses the activity's seed rather than a fresh Random so the order can be rebuilt
			// after recreation.
			Random rand = new Random(seed);
			Collections.shuffle(questions, rand);

			// This is to prevent a subList from throwing an out of bounds
			// exception
			if(numberOfQuestions < questions.size())
			{
				int failedParses = 0;
				QuizActivity.this.questions = new ArrayList<Question>();
				// With 25 loaded lines and 10 requested, the first 10 shuffled lines are parsed.
				// Any line that fails to parse is dropped rather than replaced, so the quiz can
				// end up shorter than requested.
				for(String question : questions.subList(0, numberOfQuestions))
				{
					try
					{
						QuizActivity.this.questions.add(Question.parse(question));
					}
					catch(IllegalArgumentException e)
					{
						failedParses++;
						Log.e(TAG, "Unable to parse question: " + question, e);
					}
				}
				// One toast is shown however many lines failed.
				if(failedParses > 0)
					showProblem();
			}
			else
			{
				// With 8 loaded lines and 10 requested, all 8 are used, so the quiz length is
				// capped by what the assets hold.
				int failedParses = 0;
				QuizActivity.this.questions = new ArrayList<Question>();
				for(String question : questions)
				{
					try
					{
						QuizActivity.this.questions.add(Question.parse(question));
					}
					catch(IllegalArgumentException e)
					{
						failedParses++;
						Log.e(TAG, "Unable to parse question: " + question, e);
					}
				}
				if(failedParses > 0)
					showProblem();
			}
			return null;
		}
		
		/**
		 * This method will close the quiz if no questions were loaded,
		 * otherwise it shows the current question.
		 */
		@Override
		protected void onPostExecute(Void v)
		{
			// An empty list here means every file read or parse failed, or the folder was empty,
			// and the activity closes instead of indexing into it.
			if(questions.isEmpty())
				QuizActivity.this.finish();
			else
				displayQuestion(currentQuestion);
		}
		
		/**
		 * This method will show the question and its answers in the layout
		 * @param questionID
		 *            The index of the question to show.
		 */
		private void displayQuestion(int questionID)
		{
			TextView quizQuestion = (TextView) findViewById(R.id.quiz_question);
			quizQuestion.setText(questions.get(questionID).getQuestion());

			ListView quizAnswers = (ListView) findViewById(R.id.quiz_answers);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(QuizActivity.this, R.layout.quiz_answer_row, questions.get(questionID).getAnswers().toArray(new String[0]));
			quizAnswers.setAdapter(adapter);
			// sound() replaces the background player for every question shown, and any answer
			// stops it.
			sound();
			quizAnswers.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
				{
					// The answer is judged by comparing the tapped row's visible text with
					// getAnswer(), so this relies on quiz_answer_row producing a plain TextView.
					String answerGiven = ((TextView) view).getText().toString();
					Intent p;
					// Check for answer
					if(answerGiven.equals(questions.get(questionID).getAnswer()))
					{
						if(back_sound.isPlaying())
							back_sound.stop();
						correctAnswers = correctAnswers + 10;
						benar.start();
						
						// Notifikasi receives 2 after a correct answer and 0 after a wrong one.
						p = new Intent(QuizActivity.this,Notifikasi.class);
						p.putExtra("notif", 2);
						startActivity(p);
					}
					else
					{
						if(back_sound.isPlaying())
							back_sound.stop();
						salah.start();
						
						p = new Intent(QuizActivity.this,Notifikasi.class);
						p.putExtra("notif", 0);
						startActivity(p);
					}

					// For example, with 10 questions the tap on index 9 makes currentQuestion 10,
					// which fails the check, so the score goes to Nilai and this activity
					// finishes.
					currentQuestion++;
					if(currentQuestion <= (questions.size()-1))
						displayQuestion(currentQuestion);
					else
					{
						Intent i = new Intent(QuizActivity.this,Nilai.class);
						// The score is passed as a String, not an int.
						i.putExtra("score", String.valueOf(correctAnswers));
						
						startActivity(i);
						QuizActivity.this.finish();
					}
				}
			});
		}

	}

	private ArrayList<String> loadQuestions(String questionFilePath)
	{
		ArrayList<String> questions = new ArrayList<String>();
		try
		{
			// Each entry of the asset directory is opened as a file relative to that directory.
			for(String fileName : this.getAssets().list(questionFilePath))
			{
				InputStream inputStream = this.getAssets().open(questionFilePath+"/"+fileName);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				String inputLine;
				// Each non-empty line that does not start with "//" is one whole question string
				// for Question.parse.
				while((inputLine = bufferedReader.readLine()) != null)
					if(!inputLine.startsWith("//") && inputLine.length() != 0)
						questions.add(inputLine);
				bufferedReader.close();
			}
		}
		catch(IOException e)
		{
			// Lines collected before the failure are still returned, so the quiz can run on a
			// partial set.
			Log.e(TAG, "IOException while reading questions from file.", e);
			showProblem();
		}
		return questions;
	}

	/**
	 * Shows that questions could not be loaded. Loading runs on the task's worker thread, and a
	 * toast needs the UI thread.
	 */
	private void showProblem()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Toast.makeText(QuizActivity.this.getApplicationContext(), "Maaf ada masalah", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Releasing the previous player before creating a new one keeps at most one background player
	 * alive.
	 */
	public void sound()
	{		
		if(back_sound != null)
			back_sound.release();
		back_sound=MediaPlayer.create(this, R.raw.awal);	
		back_sound.start();
		
	}
		
	 @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
	     switch (keyCode) {
	         case KeyEvent.KEYCODE_BACK:
	        	 // back_sound is null until the first question has been shown.
	        	 if(back_sound != null && back_sound.isPlaying())
					back_sound.stop();
	             // Returning false after finish() leaves the key unconsumed.
	             this.finish();
	             return false;
	     }
	     return false;
	 }

	/**
	 * The eleven entries match the eleven comparisons in onCreate's seed loop.
	 */
	private long usedSeeds[]= {99,98,97,96,95,94,93,92,91,90,89};
}
