/*
 * Sends a JSON body by HTTP POST on a pooled background thread and reports the outcome through
 * Android Messages. postAsync returns at once. The worker then opens the connection, writes the
 * body, reads the reply and sends a Message to a new ResponseHandler built from the context and
 * callback. A what of 0 carries the response text and a what of 1 carries an exception, so the
 * receiving side must branch on what.
 */
package nfc.transport.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nfc.util.DebugConfig;

public class JsonHttpClient {
    /**
     * A cached pool reuses idle threads and creates new ones as needed, so concurrent posts do not
     * wait on each other.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static void postAsync(final Context context, final String urlPrefix, final String url,
                                 final String json, final ResponseCallback callback){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // The prefix and path are concatenated with no separator added, so any slash
                    // between them must come from one of the two strings.
                    URL postUrl = new URL(urlPrefix + url);
                    if (DebugConfig.enabled) {
                        Log.d("NFC-SDK", ">>" + postUrl.toString());
                    }
                    connection = (HttpURLConnection) postUrl.openConnection();
                    connection.setRequestProperty("Content-Type","application/json");
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    // Connecting and each read wait at most 5000 ms; a timeout surfaces as an
                    // IOException and takes the catch path.
                    connection.setConnectTimeout(5 * 1000);
                    connection.setReadTimeout(5 * 1000);
                    PrintWriter pw = new PrintWriter(connection.getOutputStream());
                    pw.write(json);
                    pw.flush();
                    pw.close();

                    // Only status 200 counts as success; any other code, such as 201 or 404,
                    // becomes a NetworkErrorException whose message ends in that code.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                        InputStream is = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is,"UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        String s = "";
                        // readLine drops line terminators, so a multi-line body is delivered as
                        // one string with its lines run together.
                        while ((s = br.readLine()) != null){
                            sb.append(s);
                        }
                        br.close();
                        is.close();
                        ResponseHandler handler = new ResponseHandler(context, callback);
                        String resData = sb.toString();
                        // what 0: success, obj carries the response body
                        Message message = Message.obtain();
                        message.obj = resData;
                        message.what = 0;
                        handler.messageHandler.sendMessage(message);
                    }
                    else{
                        ResponseHandler handler = new ResponseHandler(context, callback);
                        NetworkErrorException error = new NetworkErrorException("response err code:" + connection.getResponseCode());
                        // what 1: failure, obj carries the exception
                        Message message = Message.obtain();
                        message.obj = error;
                        message.what = 1;
                        handler.messageHandler.sendMessage(message);
                    }
                }
                catch (IOException e) {
                    // Only on this path does a null callback skip the message, so an I/O failure
                    // sends nothing when no callback was given.
                    if (callback != null){
                        ResponseHandler handler = new ResponseHandler(context, callback);
                        Message message = Message.obtain();
                        message.obj = e;
                        message.what = 1;
                        handler.messageHandler.sendMessage(message);
                    }
                }
                finally {
                    // Disconnecting in finally releases the connection whenever one was opened,
                    // including after an exception.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
