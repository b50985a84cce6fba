/*
 * Holds the state of the app-comment task: whether the user may comment, whether they already
 * have, and the reward for it. The fields are public and also have getters and setters, so callers
 * can use either form.
 */
package com.elnedex.superclass.function.makeMoney.model;

public class AppComment {

	public boolean canComment;
	public boolean commented;
	public int commentAward;

	/**
	 * All three values must be given; there is no no-argument constructor.
	 */
	public AppComment(boolean canComment, boolean commented, int commentAward){
		this.canComment = canComment;
		this.commented = commented;
		this.commentAward = commentAward;
	}

	public boolean isCanComment() {
		return canComment;
	}

	public void setCanComment(boolean canComment) {
		this.canComment = canComment;
	}

	public boolean isCommented() {
		return commented;
	}

	public void setCommented(boolean commented) {
		this.commented = commented;
	}

	public int getCommentAward() {
		return commentAward;
	}

	public void setCommentAward(int commentAward) {
		this.commentAward = commentAward;
	}

	@Override
	public String toString() {
		return "AppComment{" +
				"canComment=" + canComment +
				", commented=" + commented +
				", commentAward=" + commentAward +
				'}';
	}
}
