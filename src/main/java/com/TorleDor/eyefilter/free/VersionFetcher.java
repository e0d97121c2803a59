/*
 * Runs on its own thread so the network read stays off the caller's thread. It builds the details
 * address for one package, reads the whole page, pulls the first softwareVersion value out with a
 * regular expression, and posts it to the given handler, which compares it with the installed
 * version. Any failure on the way ends the thread quietly.
 */
package com.TorleDor.eyefilter.free;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the newest published version of a package from the store's details page and hands it to
 * the handler as msg.obj. The store address is the system property "eyefilter.store.url". Offline,
 * or when the page shows no version, nothing is sent.
 */
public class VersionFetcher extends Thread {

    /**
     * The base address used when the property is unset; the package is appended as the id query
     * parameter.
     */
    static final String STORE_URL = "https://play.google.com/store/apps/details";

    /**
     * Captures the first run of characters that are neither '<' nor whitespace after the tag
     * carrying the softwareVersion attribute. For example, ...> 1.2 < gives the group 1.2.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)\\s*<");

    private final Handler handler;
    private final String packageName;

    public VersionFetcher(Handler handler, String packageName) {
        this.handler = handler;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            // The package name is URL-encoded so that any character outside the query syntax
            // survives.
            URL url = new URL(System.getProperty("eyefilter.store.url", STORE_URL) + "?id=" + URLEncoder.encode(packageName, "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Each timeout is 10 s, so a server that never answers ends the check with an
            // exception instead of holding the thread indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            StringBuilder page = new StringBuilder();
            // For an error status, getInputStream throws, and the catch below turns that into no
            // message at all.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with newlines so the pattern's \s can match across line
                    // ends.
                    page.append(line).append('\n');
                }
            } finally {
                // Runs even when reading fails, so the stream and the connection are released
                // before the exception reaches the catch.
                reader.close();
                connection.disconnect();
            }
            Matcher matcher = VERSION_PATTERN.matcher(page);
            if (matcher.find()) {
                // what is 0 and obj is the version string; the handler processes the message on
                // its own looper's thread, not on this one.
                handler.obtainMessage(0, matcher.group(1)).sendToTarget();
            }
        } catch (Exception e) {
        }
    }
}
