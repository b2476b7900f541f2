package com.prof.rssparser;

/**
 * Stand-in for the RSS parser library's item, which no registry here serves: an item's title
 * and link.
 */
public class Article {

    private final String title;
    private final String link;

    public Article(String title, String link) {
        this.title = title;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
