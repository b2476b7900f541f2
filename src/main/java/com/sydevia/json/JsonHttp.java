/*
 * Fetches a URL over HttpURLConnection's default GET and returns the whole response body as text,
 * read line by line in readStream.
 */
package com.sydevia.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonHttp {

	public static String makeHttpRequest(String url) {
		String response = "";

		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream stream = connection.getInputStream();
			// If opening or connecting fails, the exception skips this assignment and the caller
			// gets an empty string.
			response = readStream(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	private static String readStream(InputStream stream) {

		StringBuilder total = new StringBuilder();
		BufferedReader r = null;

		try {
			// No charset is given, so bytes are decoded with the platform default.
			r = new BufferedReader(new InputStreamReader(stream));

			String line;

			while ((line = r.readLine()) != null) {
				// Each line gets a trailing newline, so a body "a\r\nb" comes back as "a\nb\n"; on
				// a read error the text read so far is returned.
				total.append(line).append('\n');
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (r != null) {

				try {
					r.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return total.toString();

	}

}
