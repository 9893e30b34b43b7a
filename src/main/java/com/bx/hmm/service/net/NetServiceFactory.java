/*
 * Maps a NetType to a new service built on the given context. Each call creates a fresh instance,
 * and a type without a case yields null.
 */
package com.bx.hmm.service.net;

import android.content.Context;

public class NetServiceFactory {


    /**
     * 根据请求类型创建网络服务
     * @return
     */
    public static INetService getNetService(Context context, NetType netType){
        INetService netService=null;

        switch (netType){
            case Volley:
                netService=new VolleyNetService(context);
                break;
            case OkHttp:
                netService=new OkHttpNetService(context);
                break;
            default:
        }

        return  netService;
    }
}
