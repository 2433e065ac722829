package com.veldavex.sdk.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * This class simplifies sending multipart/form-data requests to the server. You can simply create the instance, add parts to it and use it
 */
public final class MultipartRequest {

    private HttpURLConnection connection;
    private String charset;
    public final String boundary;
    public PrintWriter writer;
    public OutputStream outputStream;
    public StringBuilder log;

    /**
     * This constructor initializes a new HTTP POST request with content type is set to multipart/form-data
     *
     * @param request
     * @param charset
     * @throws java.io.IOException
     */
    public MultipartRequest(String request, String charset) throws IOException {
        this.charset = charset;

        //create a unique boundary based on time stamp
        boundary = "===" + System.currentTimeMillis() + "===";

        // getOutputStream opens the connection, so every request property must be set before it is
        // called.
        URL url = new URL(request);
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(false);
        // A request body with output enabled makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("User-Agent", "VeldaVexAndroidSdk");
        outputStream = connection.getOutputStream();
        // Autoflush is on, and text is encoded in the given charset.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
        log = new StringBuilder();
    }


    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public final void addFormField(String name, String value) {
        // Each part starts with the boundary line and CRLF-separated headers; the blank line ends
        // the headers before the value.
        writer.append("--" + boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n");
        writer.append("Content-Type: text/plain; charset=" + charset).append("\r\n");
        writer.append("\r\n");
        writer.append(value).append("\r\n");
        writer.flush();
        // The log records only the value, not the part headers.
        log.append("\r\n");
        log.append(value).append("\r\n");
    }

    /**
     * Adds a header field to the request
     *
     * @param name  - name of the header field
     * @param value - value of the header field
     */
    public final void addHeader(String name, String value) {

        // Writes into the request body, not the HTTP headers, which are fixed once the output
        // stream is open.
        writer.append(name + ": " + value).append("\r\n");
        writer.flush();
        log.append(name + ": " + value).append("\r\n");
    }

    /**
     * Completes the request and receives response from the server.
     *
     * @return a list of Strings as response in case the server returned status OK, otherwise an exception is thrown.
     * @throws java.io.IOException
     */
    public final List<String> execute() throws IOException {
        List<String> response = new ArrayList<String>();

        writer.append("\r\n").flush();
        // The closing boundary adds two trailing dashes to mark the end of the multipart body.
        writer.append("--" + boundary + "--").append("\r\n");
        // Closing the writer also closes the output stream; this must happen before the response
        // is read.
        writer.close();

        // checks server's status code first
        int status = connection.getResponseCode();
        // Any status other than 200, including other 2xx codes, throws an IOException.
        if (status == HttpURLConnection.HTTP_OK) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    connection.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.add(line);
            }
            reader.close();
            connection.disconnect();
        } else {
            throw new IOException("Server returned non-OK status: " + status);
        }

        // One entry per response line, with terminators removed; an empty body gives an empty
        // list.
        return response;
    }
}
