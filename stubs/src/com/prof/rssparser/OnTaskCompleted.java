package com.prof.rssparser;

import java.util.List;

/**
 * Stand-in for the RSS parser library's callback, which no registry here serves. Both calls come
 * on the main thread.
 */
public interface OnTaskCompleted {

    void onTaskCompleted(List<Article> list);

    void onError(Exception e);
}
