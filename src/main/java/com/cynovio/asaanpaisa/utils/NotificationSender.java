/*
 * Sends a push notification to one device by posting a JSON payload to a remote HTTP endpoint on a
 * background thread, then shows a toast with the outcome. The title, body and context are set in
 * the constructor and read only when sendNotification runs.
 */
package com.cynovio.asaanpaisa.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

public  class NotificationSender {

    /**
     * Used only to show the result toasts; the no-argument constructor leaves it, title and
     * message null.
     */
    Context context;
    String title,message;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public NotificationSender(){

    }

    public NotificationSender(Context c,String title,String body){
        this.context = c;
        this.title = title;
        this.message = body;
    }

    public void sendNotification(String regToken){
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    OkHttpClient client = new OkHttpClient();
                    // The payload has this shape: {"notification": {"body": message, "title":
                    // title}, "to": regToken}, so each call targets a single registration token.
                    JSONObject json = new JSONObject();
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("body",message);
                    dataJson.put("title",title);
                    json.put("notification",dataJson);
                    json.put("to", regToken);

                    RequestBody body = RequestBody.create(JSON, json.toString());
                    Request request = new Request.Builder()
                            .header("Authorization","key=" + FBConfig.ServerKey)
                            .url(FBConfig.ServerUrl) // the push server's send end point, a remote setting
                            .post(body)
                            .build();
                    Response response = client.newCall(request).execute();

                    String finalResponse = response.body().string();

                    // Success is judged only by the HTTP status being in the 2xx range.
                    GlobalSettings.Toast(response.isSuccessful() ? "Notification sent" : "Notification not sent", context);
                }catch (Exception e){
                    // Network and JSON errors end here and give the same toast as a non-2xx
                    // status.
                    GlobalSettings.Toast("Notification not sent", context);
                }
                return null;
            }
        }.execute();

    }

}
