/*
 * Orders Row objects by one named column, numerically when sortMode is 1 and by String.compareTo
 * otherwise, reading a missing value as "0" or "".
 */
package com.welmedor.framework.vo;

import java.util.Comparator;

public class DataSetComparator implements Comparator {
	private String column = null;

	// 1 compares the column numerically, anything else as text
	private int sortMode = 1;

	public DataSetComparator(String column, int sortMode) {
		this.column = column;
		this.sortMode = sortMode;
	}

	@Override
	public int compare(Object a, Object b) {
		Row rowa = (Row) a;
		Row rowb = (Row) b;

		if (this.sortMode == 1) {
			// For example, "10" against "9" returns 1, whereas a text comparison would place "10"
			// first.
			return new Integer(rowa.getString(this.column, "0")).intValue()
					- new Integer(rowb.getString(this.column, "0")).intValue();
		}

		return rowa.getString(this.column, "").compareTo(
				rowb.getString(this.column, ""));
	}
}
