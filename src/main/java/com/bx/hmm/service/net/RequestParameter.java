/*
 * One name/value pair. Its getters substitute "bx" for an empty name and "" for an empty value,
 * and it can render itself as a URL-encoded name=value pair.
 */
package com.bx.hmm.service.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数类
 */
public class RequestParameter {
    private String parameterName;
    private String parameterValue;

    public RequestParameter(){
        this("","");
    }

    public RequestParameter(String name ,String value){
      this.parameterName=name;
      this.parameterValue=value;
    }

    public String getParameterName() {
        return (TextUtils.isEmpty(parameterName))?"bx":parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return (TextUtils.isEmpty(parameterValue))?"":parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    public String getParemeter() throws UnsupportedEncodingException{
        try{
          return getParemeter("UTF-8");
        }catch (UnsupportedEncodingException e){
            throw e;
        }
    }

    public String getParemeter(String charSet) throws UnsupportedEncodingException{
       try{
           // Returns "" when either raw field is empty, ignoring the getter defaults. Only the
           // value is encoded, so "q" with "a&b" gives "q=a%26b".
           return (!TextUtils.isEmpty(this.parameterName) && !TextUtils.isEmpty(this.parameterValue))?this.parameterName+"="+ URLEncoder.encode(this.parameterValue,charSet):"";
       }catch (UnsupportedEncodingException e){
           throw e;
       }
    }
}
