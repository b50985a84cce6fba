/*
 * A sortable entry for a game list that carries a game type, two background values, a display
 * name, level counts and a position. Sorting a collection of these uses compareTo, which hands off
 * to comparePosition, so entries come out in ascending position order. The five-argument
 * constructor fills a game entry. The three-argument one builds a group entry, whose start and end
 * positions are stored in the two background fields.
 */
package com.elnedex.superclass.games.view.helper;

public class GameListItem implements Comparable {
	public GameType itemType;
	public int bgNormal;
	public int bgPress;

	public String gameName;

	// sort key used by compareTo
	public int position;
	
	public int totalGameLevel;
	public int userPassLevel;

	/**
	 * Comparable is raw here, so any argument is cast; passing something that is not a
	 * GameListItem throws ClassCastException.
	 */
	public int compareTo(Object obj) {
		GameListItem another = (GameListItem) obj;
		return comparePosition(another);
	}

	public int comparePosition(GameListItem another) {
		// Subtracting gives the sign the sort needs: positions 3 and 5 give -2, so the entry at 3
		// sorts first; equal positions give 0.
		return this.position - another.position;
	}

	/**
	 * Group entries keep their start and end positions in bgNormal and bgPress, leave itemType
	 * null and position 0, so they sort alongside any game entry at position 0.
	 */
	public GameListItem(String groupName, int startPosition, int endPosition) {
		this.bgNormal = startPosition;
		this.gameName = groupName;
		this.bgPress = endPosition;
	}

	public GameListItem(GameType itemType, String gameName, int index, int bgNormal, int bgPress) {
		this.itemType = itemType;
		this.bgNormal = bgNormal;
		this.gameName = gameName;
		this.position = index;
		this.bgPress = bgPress;
	}

	public GameType getItemType() {
		return itemType;
	}

	public void setItemType(GameType itemType) {
		this.itemType = itemType;
	}

	public int getBgNormal() {
		return bgNormal;
	}

	public void setBgNormal(int bgNormal) {
		this.bgNormal = bgNormal;
	}

	public int getBgPress() {
		return bgPress;
	}

	public void setBgPress(int bgPress) {
		this.bgPress = bgPress;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getTotalGameLevel() {
		return totalGameLevel;
	}

	public void setTotalGameLevel(int totalGameLevel) {
		this.totalGameLevel = totalGameLevel;
	}

	public int getUserPassLevel() {
		return userPassLevel;
	}

	public void setUserPassLevel(int userPassLevel) {
		this.userPassLevel = userPassLevel;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int index) {
		this.position = index;
	}

	@Override
	public String toString() {
		return "OGListModel{" + "itemType=" + itemType + ", bgNormal=" + bgNormal + ", bgPress=" + bgPress + ", gameName='" + gameName + '\'' + ", position=" + position + ", totalGameLevel=" + totalGameLevel + ", userPassLevel=" + userPassLevel + '}';
	}

}
