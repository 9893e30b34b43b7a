/*
 * Shared base for network services that holds the context, the Handler that receives results, and
 * the request data type, which starts as String. requestPost, requestGet and requestBitmap do
 * nothing here, so a subclass overrides the ones it supports. isNetConnection uses the context to
 * query the system connectivity service.
 */
package com.bx.hmm.service.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public abstract class AbstractNetService implements INetService {
    /**
     * Subclasses post their results here, and their requestPost returns early while this is null.
     */
    protected Handler handler;
    protected Context context;
    protected RequestDataType requestDataType;
    /**
     * 获得Handler对象
     *
     * @return android.os.Handler
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void setHandler(Handler handler) {
        if (this.handler!=handler)
            this.handler = handler;
    }

    protected AbstractNetService(Context context){
        this.context=context;
        requestDataType=RequestDataType.String;
    }

    /**
     * 获得上下文对象
     *
     * @return android.content.Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 设置上下文参数
     *
     * @param context
     */
    public void setContext(Context context) {
        if (this.context!=context)
            this.context = context;
    }

    @Override
    public void requestPost(String url, ParameterCollection parameters) {

    }

    @Override
    public void requestGet(String url, ParameterCollection parameters) {

    }

    @Override
    public Bitmap requestBitmap(String url) {
        return null;
    }

    @Override
    public void setRequestDataType(RequestDataType requestDataType) {
        if (requestDataType!=this.requestDataType)
            this.requestDataType=requestDataType;
    }

    @Override
    public boolean isNetConnection() {

        // Needs a non-null context. Returns true as soon as any network reports CONNECTED; a null
        // or empty network list gives false.
        ConnectivityManager connectivityManager= (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos=connectivityManager.getAllNetworkInfo();
        if (networkInfos!=null && networkInfos.length>0){
            for (int i=0;i<networkInfos.length;i++){
                if(networkInfos[i].getState()== NetworkInfo.State.CONNECTED)
                    return true;
            }
        }
        return false;
    }
}
