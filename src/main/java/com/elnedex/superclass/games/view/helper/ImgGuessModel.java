/*
 * Holds one picture-guess question as five strings, an id, an image reference, a text prompt and
 * two answers, exposed both as public fields and through getters and setters.
 */
package com.elnedex.superclass.games.view.helper;

public class ImgGuessModel {
	/**
	id,imageQuestion,stringQuestion,answer1,answer2
	 */
	public String id, imageQuestion, stringQuestion, answer1, answer2;

	/**
	 * Values are stored as given, with no null or empty checks.
	 */
	public ImgGuessModel(String id, String imageQuestion, String stringQuestion, String answer1, String answer2) {
		this.id = id;
		this.imageQuestion = imageQuestion;
		this.stringQuestion = stringQuestion;
		this.answer1 = answer1;
		this.answer2 = answer2;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageQuestion() {
		return imageQuestion;
	}

	public void setImageQuestion(String imageQuestion) {
		this.imageQuestion = imageQuestion;
	}

	public String getStringQuestion() {
		return stringQuestion;
	}

	public void setStringQuestion(String stringQuestion) {
		this.stringQuestion = stringQuestion;
	}

	public String getAnswer1() {
		return answer1;
	}

	public void setAnswer1(String answer1) {
		this.answer1 = answer1;
	}

	public String getAnswer2() {
		return answer2;
	}

	public void setAnswer2(String answer2) {
		this.answer2 = answer2;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as 'null'.
		return "ImgGuessModel{" +
				"id='" + id + '\'' +
				", imageQuestion='" + imageQuestion + '\'' +
				", stringQuestion='" + stringQuestion + '\'' +
				", answer1='" + answer1 + '\'' +
				", answer2='" + answer2 + '\'' +
				'}';
	}
}
