/*
 * Queries the summary table by zi, optionally narrowed by zi_pinyin, and turns each row into a
 * ZcSummary. The needFields bitmask drives two steps: ZcSummary.generateSearchKeyList picks the
 * columns to select, and readSummary fills only the fields whose bits are set. Both steps receive
 * the same mask, so the selected columns and the fields read stay aligned. The cizu column holds a
 * packed list that readSummary splits into SummaryCizu entries.
 */
package com.elnedex.superclass.function.cdictionary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elnedex.superclass.function.cdictionary.model.db.ZcSummary;

import java.util.ArrayList;
import java.util.List;

public class SummaryDao {

	public static ZcSummary getSummaryByZi(SQLiteDatabase db, String zi, String ziPinyin, long needFields) {
		ZcSummary summary = null;
		Cursor c = db.query("summary",
				ZcSummary.generateSearchKeyList(needFields).toArray(new String[0]),
				"zi = ? and zi_pinyin = ?",
				new String[] { zi, ziPinyin }, null, null, null);
		if (c.moveToNext()) {
			summary = readSummary(c, needFields);
		}
		c.close();
		// When no row matches both zi and zi_pinyin, an empty ZcSummary is returned instead of
		// null.
		return summary != null ? summary : new ZcSummary();
	}
	
	public static List<ZcSummary> getSummaries(SQLiteDatabase db, String zi, long needFields) {
		List<ZcSummary> list = new ArrayList<ZcSummary>();
		Cursor c = db.query("summary",
				ZcSummary.generateSearchKeyList(needFields).toArray(new String[0]), 
				"zi = ?",
				new String[] { zi }, null, null, null);
		while (c.moveToNext()) {
			ZcSummary summary = readSummary(c, needFields);
			list.add(summary);
		}
		c.close();
		return list;
	}

	/**
	 * Bits 1, 2, 4, 8 and 0x10 fill id, zi, ziPy, ziPinyin and cizuArr respectively; fields whose
	 * bits are clear keep their defaults.
	 */
	private static ZcSummary readSummary(Cursor c, long needFields) {
		ZcSummary summary = new ZcSummary();
		if ((needFields & 1L) != 0) {
			summary.id = c.getInt(c.getColumnIndex("_id"));
		}
		if ((needFields & 2L) != 0) {
			summary.zi = c.getString(c.getColumnIndex("zi"));
		}
		if ((needFields & 4L) != 0) {
			summary.ziPy = c.getString(c.getColumnIndex("zi_py"));
		}
		if ((needFields & 8L) != 0) {
			summary.ziPinyin = c.getString(c.getColumnIndex("zi_pinyin"));
		}
		if ((needFields & 0x10L) != 0) {
			String cizu = c.getString(c.getColumnIndex("cizu"));
			// The value must be longer than 2 characters. Its first and last characters are
			// stripped, and the rest is split on '#'. For each entry, the part before the backtick
			// begins with a 2-character type code followed by the word, and the part after the
			// backtick is the pinyin. For example, "{20abc`a b c}" gives type 2, cizu "abc" and
			// pinyin "a b c".
			if (!TextUtils.isEmpty(cizu) && cizu.length() > 2) {
				cizu = cizu.substring(1, cizu.length() - 1);
				String[] cizus = cizu.split("#");
				if (cizus.length > 0) {
					List<ZcSummary.SummaryCizu> list = new ArrayList<ZcSummary.SummaryCizu>();
					for (String cizuStr : cizus) {
						ZcSummary.SummaryCizu summaryCizu = new ZcSummary.SummaryCizu();
						String[] cizuDetail = cizuStr.split("`");
						String typeStr = cizuDetail[0];
						summaryCizu.type = parseCizuType(typeStr.substring(0, 2));
						cizuDetail[0] = cizuDetail[0].substring(2, cizuDetail[0].length());
						// A leading @ after the type code is dropped, so "10@xy" yields the word
						// "xy".
						if(cizuDetail[0].startsWith("@")){
							cizuDetail[0] = cizuDetail[0].substring(1, cizuDetail[0].length());
						}
						summaryCizu.cizu = cizuDetail[0];
						summaryCizu.pinyin = cizuDetail[1];
						// Only words of 4 characters or fewer are kept, so cizuArr can be shorter
						// than the number of entries, or even empty.
						if (summaryCizu.cizu.length() <= 4) {
							list.add(summaryCizu);
						}
					}
					summary.cizuArr = new ZcSummary.SummaryCizu[list.size()];
					for (int i = 0; i < list.size(); i++) {
						summary.cizuArr[i] = list.get(i);
					}
				}
			}
		}
		return summary;
	}
	
	/**
	 * Codes "00" to "60" map to 0 through 6; any other code falls through to 0, the same result as
	 * "00".
	 */
	private static int parseCizuType(String typeStr) {
		int type = 0;
		switch (typeStr) {
		case "00" :
			type = 0;
			break;
		case "10" :
			type = 1;
			break;
		case "20" :
			type = 2;
			break;
		case "30" :
			type = 3;
			break;
		case "40" :
			type = 4;
			break;
		case "50" :
			type = 5;
			break;
		case "60" :
			type = 6;
			break;
		default:
			break;
		}
		return type;
	}
}
