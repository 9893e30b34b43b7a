package com.bx.hmm.service.net;

/**
 * 请求类型
 */
public enum  NetType {

    /**
     * 使用请求Volley方式
     */
    Volley,

    /**
     * 使用OkHttp请求方式
     */
    OkHttp
}
