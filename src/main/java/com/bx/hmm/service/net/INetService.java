package com.bx.hmm.service.net;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 网络请求接口类
 */
public interface INetService {

    /**
     * 设置Handler对象
     *
     * @param handler
     */
    void setHandler(final Handler handler);

    /**
     * 设置请求数据类型
     *
     * @param type
     */
    void setRequestDataType(RequestDataType type);

    /**
     * 投递服务请求
     * @param url
     * @param parameters
     */
    void requestPost(String url, ParameterCollection parameters);

    /**
     * 请求数据数据
     * @param url
     * @param parameters
     */
    void requestGet(String url,ParameterCollection parameters);

    /**
     * 图片数据请求
     * @param url
     * @return
     */
    Bitmap requestBitmap(String url);

    /**
     * 判断当前网络是否连接
     * @return
     */
    boolean isNetConnection();
}
