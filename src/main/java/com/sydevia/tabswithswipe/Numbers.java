package com.sydevia.tabswithswipe;

/**
 * One row of ListViewAdapter.
 */
public class Numbers {
	private String num;

	public Numbers(String num) {
		this.num = num;
	}

	public String getNum() {
		return num;
	}
}
