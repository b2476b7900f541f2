package com.prof.rssparser;

import android.os.AsyncTask;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RSS parser library, which no registry here serves. It downloads the feed off
 * the main thread, reads each item's title and link, and hands the list to onTaskCompleted on the
 * main thread; a failure goes to onError instead.
 */
public class Parser {

    private OnTaskCompleted listener;

    public void onFinish(OnTaskCompleted listener) {
        this.listener = listener;
    }

    public void execute(String url) {
        new AsyncTask<String, Void, Object>() {
            @Override
            protected Object doInBackground(String... urls) {
                try (InputStream stream = new URL(urls[0]).openStream()) {
                    return parse(stream);
                } catch (Exception e) {
                    return e;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    listener.onError((Exception) result);
                } else {
                    listener.onTaskCompleted((List<Article>) result);
                }
            }
        }.execute(url);
    }

    /**
     * Only each item's title and link are read, so these articles lack the description,
     * publication date, image and other fields the library's parser fills.
     */
    private static List<Article> parse(InputStream stream) throws Exception {
        XmlPullParser xml = Xml.newPullParser();
        xml.setInput(stream, null);
        List<Article> articles = new ArrayList<Article>();
        String title = null;
        String link = null;
        boolean inItem = false;
        for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            String name = xml.getName();
            if (event == XmlPullParser.START_TAG && name.equals("item")) {
                inItem = true;
                title = null;
                link = null;
            } else if (event == XmlPullParser.START_TAG && inItem && name.equals("title")) {
                title = xml.nextText().trim();
            } else if (event == XmlPullParser.START_TAG && inItem && name.equals("link")) {
                link = xml.nextText().trim();
            } else if (event == XmlPullParser.END_TAG && name.equals("item")) {
                inItem = false;
                articles.add(new Article(title, link));
            }
        }
        return articles;
    }
}
