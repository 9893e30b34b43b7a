/*
 * Picks how a service encodes request parameters; AbstractNetService starts every service with
 * String.
 */
package com.bx.hmm.service.net;

/**
 * 服务请求中的请求的数据类型
 * 默认字符串类型
 */
public enum  RequestDataType {
    String,
    Json
}
