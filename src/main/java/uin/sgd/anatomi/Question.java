package uin.sgd.anatomi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Quiz question whose stored answers always keep the correct one first.
 */
final class Question{
	
	/**
	 * The question to be asked
	 */
	private final String question;
	
	/**
	 * The list of answers, the correct answer being the first one.
	 */
	private final ArrayList<String> answers;
	
	/**
	 * Constructor to create an instance from
	 * given data.
	 * 
	 * @param question The question to be asked
	 * @param answers The list of answers, correct answer first
	 */
	private Question(String question, ArrayList<String> answers){
		this.question = question;
		this.answers = answers;
	}
	
	/**
	 * Processes the given string and converts it into
	 * a new Question object.
	 * 
	 * @param string The string to parsed
	 * @return A new instance with appropriate contents
	 * @throws IllegalArgumentException if invalid string has been given.
	 */
	public static Question parse(String string) throws IllegalArgumentException{
		String[] questionComponents = null;
		final ArrayList<String> answers = new ArrayList<String>();
		String question = null;

		//Null check
		if(string == null){
			throw new IllegalArgumentException("Question to be parsed was null.");
		}

		//Separate components and initialise local objects
		questionComponents = string.split(",");

		// At least five parts are needed: the question plus four answers. For example, "Tulang
		// terpanjang?,Femur,Tibia,Ulna,Radius" has Femur as the correct answer.
		if (4 >= questionComponents.length) {
			throw new IllegalArgumentException("Question had insufficient parts." +
			" Note that at least two answers are required.");
		}

		question = questionComponents[0].trim();
		for (int i = 1; i < questionComponents.length; i++) {
			final String currentAnswer = questionComponents[i].trim();
			answers.add(currentAnswer);
		}
		
		return new Question(question, answers);

	}
	
	/**
	 * Returns the question.
	 * 
	 * @return The question as a String
	 */
	public final String getQuestion(){
		return question;
	}
	
	/**
	 * Returns the list of answers
	 * 
	 * @return The answers as a list of Strings.
	 */
	public final List<String> getAnswers(){
		// Shuffles a copy so the stored order, with the correct answer first, stays intact for
		// getAnswer.
		final ArrayList<String> shuffledAnswers = new ArrayList<String>(answers);
		Collections.shuffle(shuffledAnswers);
		return shuffledAnswers;
	}
	
	/**
	 * Returns the correct answer.
	 */
	public final String getAnswer(){
		return answers.get(0);
	}
	
}
