/*
 * Base for the request classes. It holds an optional AsyncTask that cancelTask can stop, and
 * provides downloadText, the blocking GET several request tasks use to fetch a response body as
 * one string.
 */
package com.veldavex.sdk.api.request;

import android.os.AsyncTask;

import com.veldavex.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseRequest {

    protected AsyncTask asyncTask;

    public final void cancelTask() {
        // Does nothing when no task was stored or it is already cancelled; cancel(true) also
        // interrupts the running thread.
        if (asyncTask != null && !asyncTask.isCancelled())
            asyncTask.cancel(true);
    }

    /**
     * Blocks on network I/O, so it must run off the main thread; the request tasks call it from
     * doInBackground.
     */
    protected static String downloadText(String URL) throws Exception {
        URL url = new URL(URL);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");

        Logger.logDebug("Response Code : " + connection.getResponseCode());

        BufferedReader in = new BufferedReader(
                new InputStreamReader(connection.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();

        Logger.logDebug(response.toString());
        return response.toString();
    }
}
