package com.sydevia.tabswithswipe;

/**
 * Holds the feed item type that HighLigthMatch lists.
 */
public class MyParserEngine {

	/**
	 * One feed item. The list shows toString, which is the title.
	 */
	public static class NewsItem {
		public String title;
		public String link;

		@Override
		public String toString() {
			return title;
		}
	}
}
