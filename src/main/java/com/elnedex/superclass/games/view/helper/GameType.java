/*
 * Enumerates the game kinds, each with a lookup string and a category number. fromDisplayName
 * turns a stored string back into a constant, and getTitle maps a constant to the Chinese title
 * shown for it.
 */
package com.elnedex.superclass.games.view.helper;

public enum GameType {
	/**
	 * The first argument is the string fromDisplayName matches; for PoemXxx it differs from the
	 * constant name.
	 */
	PoemXxx("PoemClear", 1), PoemGame("PoemGame", 1),

	IdiomPPP("IdiomPPP", 1), IdiomSolare("IdiomSolare", 1),
	IdiomImgGuess("IdiomImgGuess", 5), OgIdiomExplain("OgIdiomExplain", 5),OgRiddle(
			"OgRiddle", 5), Game2048("Game2048", 1),

	IdiomQA("IdiomQA", 4),IdiomRegroup("IdiomRegroup", 1), GuessTwister(
			"GuessTwister", 1), GuessSayings("GuessSayings", 1), GuessSong(
			"GuessSong", 1), GuessXieHouYu("GuessXieHouYu", 1),

	QABaiKe("QABaiKe", 10),QASuiJi("QASuiJi", 5),QANaoLi("QANaoLi", 1), OgBMath("OgBMath", 1);



	private GameType(String gameTypeName, int category) {
		this.displayName = gameTypeName;
		this.category = category;
	}

	private String displayName;

	private int category;

	public String getDisplayName() {
		return displayName;
	}

	public int getCategory() {
		return category;
	}

	/**
	 * Linear scan of values(); a string that matches no constant, or a null name, returns null.
	 */
	public static GameType fromDisplayName(String name) {
		for (GameType type : values()) {
			if (type.getDisplayName().equals(name)) {
				return type;
			}
		}
		return null;
	}

	public static String getTitle(GameType itemType) {

		// Returned for a null type and for every case that leaves title unchanged.
		String title = "无名称";
		if (itemType == null) {
			return title;
		}

		switch (itemType) {
			// These five fall through to break, so they keep the no-name default.
			case PoemXxx :
			case PoemGame :
			case IdiomPPP :
			case OgIdiomExplain :
			case Game2048 :
				break;

			case IdiomImgGuess :
				title = "看图猜成语";
				break;
			case IdiomSolare :
				title = "成语接龙";
				break;
			case IdiomQA :
				title = "成语答题";
				break;
			case IdiomRegroup :
				title = "成语重组";
				break;
			case GuessTwister :
				title = "脑筋急转弯";
				break;
			case OgRiddle :
				title = "猜谜语";
				break;
			case GuessSayings :
				title = "猜谚语";
				break;
			case GuessXieHouYu :
				title = "猜歇后语";
				break;
			case GuessSong :
				title = "猜歌名";
				break;
			case QABaiKe:
				title = "百科答题";
				break;
		case QASuiJi:
				title = "随机答题";
				break;
			case QANaoLi:
				title = "脑力训练";
				break;

			case OgBMath:
			title = "趣味数学";
			break;
		// Every current constant has its own case, so only a constant added without one reaches
		// here, and it keeps the default title.
		default :
			break;

		}
		return title;
	}
}
