/*
 * Sends POST requests with OkHttp on a new background thread for each call and reports the outcome
 * to the Handler as one Message. On success, arg1 is 1100 and obj holds the response body text. On
 * a non-2xx response or an IO failure, arg1 is 4100 and obj holds an error text. requestDataType
 * is read when the thread runs, not when requestPost is called.
 */
package com.bx.hmm.service.net;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkHttpNetService extends AbstractNetService {

    /**
     * A new client replaces this on every request thread.
     */
    private  OkHttpClient client;
    MediaType TextFrom = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    public OkHttpNetService(Context context) {
        super(context);
    }

    @Override
    public void requestPost(String url,  final ParameterCollection parameters) {
        // With no URL or no Handler there is nowhere to send or report, so the call returns
        // without starting a thread.
        if (TextUtils.isEmpty(url) || handler==null) {
            return;
        }

        final String requestUrl=url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message starts out as the failure result, so any path that does not reach
                // the success branch reports 4100.
                Message message=new Message();
                message.arg1= 4100;
                message.obj="数据请求出现异常!";

                client=new OkHttpClient();

                // String posts the parameters form-encoded, Json posts them as one JSON object.
                switch (requestDataType){
                    case Json:
                    case String:
                        FormEncodingBuilder feb=new FormEncodingBuilder();
                        if (parameters!=null && parameters.count()>0) {
                            RequestParameter item = null;
                            int count = parameters.count();
                            for (int i = 0; i < count; i++) {
                                item = parameters.get(i);
                                feb.add(item.getParameterName(), item.getParameterValue());
                            }
                        }
                        // For Json, a null collection sends "{}". For String, the form body comes
                        // from the loop above and is empty when there are no parameters.
                        final RequestBody requestBody=(requestDataType==RequestDataType.Json)
                                ?RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                        (parameters!=null)?parameters.getJsonParameters().toString():"{}")
                                :feb.build();
                        final Request request =(requestBody != null)?new Request.Builder()
                                .url(requestUrl)
                                .post(requestBody).build()
                                :new Request.Builder().url(requestUrl).build();

                        try{
                            // execute blocks this worker thread, not the caller, until the whole
                            // response arrives.
                            final Response response=client.newCall(request).execute();
                            // isSuccessful covers status codes 200 to 299, and the body is then
                            // read fully into a string.
                            if (response.isSuccessful()){
                                message.arg1=1100;
                                message.obj=response.body().string();
                            }else {
                                message.arg1= 4100;
                                message.obj="数据请求出现异常！";
                            }

                        }catch (IOException error){
                            message.arg1= 4100;
                            message.obj="数据请求出现异常！";
                        }
                        break;
                }

                // sendMessage hands the result to the Handler's thread, so callers read it there
                // rather than from this worker.
                handler.sendMessage(message);
            }
        }).start();
    }
}
