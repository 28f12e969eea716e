package com.ralvanix.android.voluntary.bean;

import java.io.Serializable;

/**
 * One question and answer pair of a plan's FAQ. Both are HTML strings.
 */
public class Faq implements Serializable
{
	private String question;
	private String answer;
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
