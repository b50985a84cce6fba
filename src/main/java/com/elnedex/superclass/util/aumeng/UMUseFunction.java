/*
 * Lists tracked functions, each with a display label, and looks a constant up from its label.
 */
package com.elnedex.superclass.util.aumeng;

public enum UMUseFunction
{
	FUNC_SEE_RECOM_APP("点击推荐APP"),
	CDIC_SEARCH("汉语字典_搜索"),
	eng_translate_click("英语字典_搜索"),
	novel_next_page("小说_翻页"),
	QA_CRAZY("答题_疯狂答题");

	private String label;

	UMUseFunction(String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}

	/**
	 * Scans the constants in order. It returns null when no label matches, including for a null
	 * argument.
	 */
	public static UMUseFunction fromLabel(String label)
	{
		for (UMUseFunction e : values())
		{
			if (e.getLabel().equals(label))
			{
				return e;
			}
		}
		return null;
	}
}
