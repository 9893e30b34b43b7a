/*
 * Sends POST requests through a Volley queue and reports each result to the Handler as a Message,
 * with arg1 set to 1100 on success and 4100 on error. The String type posts parameters as form
 * fields taken from getMapParameters and puts the reply text in obj. The Json type posts
 * getJsonParameters as the body and puts the parsed JSONObject in obj; its error message carries
 * no obj. Volley does the network work away from the calling thread and delivers the listener
 * callbacks later.
 */
package com.bx.hmm.service.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyNetService extends AbstractNetService {
    /**
     * Created once in the constructor and reused by every request from this service.
     */
    private RequestQueue requestQueue;

    public VolleyNetService(Context context) {
        super(context);
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public void requestPost(String url, final ParameterCollection parameters) {
        // With no URL or no Handler there is nowhere to send or report, so nothing is queued.
        if (TextUtils.isEmpty(url) || handler == null) {
            return;
        }

        // requestDataType is read when the call is made, so a later setRequestDataType does not
        // change requests already queued.
        switch (requestDataType) {
            case String:
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                               // The Handler is checked again because setHandler may have replaced
                               // it with null between sending and the reply.
                               if (handler!=null){
                                    Message message=new Message();
                                    message.arg1=1100;
                                    message.obj=response;
                                    handler.sendMessage(message);
                               }
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (handler!=null){
                                    Message message=new Message();
                                    message.arg1=4100;
                                    message.obj="数据请求参数出现异常！";
                                    handler.sendMessage(message);
                                }
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls this when it builds the body, so the collection is read at
                        // send time and must not be null by then.
                        return parameters.getMapParameters();
                    }
                };
                requestQueue.add(stringRequest);
                break;
            case Json:
                // getJsonParameters is called right away, so parameters must be non-null here, and
                // changes made after this call are not sent.
                JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, url, parameters.getJsonParameters(),
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                if (handler!=null){
                                    Message message=new Message();
                                    message.arg1=1100;
                                    message.obj=response;
                                    handler.sendMessage(message);
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (handler!=null){
                            Message message=new Message();
                            message.arg1=4100;
                            handler.sendMessage(message);
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // These headers declare JSON both for the request body and for the
                        // expected reply.
                        headers.put("Accept","application/json");
                        headers.put("Content-Type","application/json; charset=UTF-8");
                        return headers;
                    }
                };
                requestQueue.add(jsonRequest);
                break;
        }
    }

    @Override
    public Bitmap requestBitmap(String url) {
        // Image requests are not handled here; this returns null.
        return null;
    }
}
