/*
 * Ordered list of name/value request parameters that each service turns into its own form: a
 * URL-encoded query string, a map of form fields, or a JSON object. Entries keep insertion order
 * and repeated names are kept in the list. The map and JSON forms keep only the last value for a
 * repeated name.
 */
package com.bx.hmm.service.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数集合
 */
public class ParameterCollection {
   /**
    * Holds the result of the last getParameters(String) call and is rebuilt on each call.
    */
   String parameter="";
   private List<RequestParameter> parameters=new ArrayList<>();

    /**
     * 获取请求参数集合大小
     * @return
     */
    public  int count(){
        return  parameters.size();
    }
    /**
     * 获取当前索引的请求参数
     * @param index
     * @return
     */
    public RequestParameter get(int index){
        // An out-of-range index yields null instead of throwing.
        if(index>=0 && index<count())
            return parameters.get(index);

        return null;
    }

    /**
     * 添加请求参数
     * @param item
     */
    public void add(final RequestParameter item){

        if (item==null)
            return;

        if (parameters==null)
            parameters=new ArrayList<>();

        parameters.add(item);
    }

    public  void add(String name, String value){
        // An empty name is skipped here. The typed overloads below do not check the name, and
        // RequestParameter.getParameterName reports an empty name as "bx".
        if (TextUtils.isEmpty(name))
            return;

        RequestParameter requestParameter =new RequestParameter(name,value);
        add(requestParameter);
    }

    public  void add(String name, int value){
        // Numbers and booleans are stored in their Java string form, so 2.5f becomes "2.5" and
        // true becomes "true".
        RequestParameter requestParameter =new RequestParameter(name, Integer.toString(value));
        add(requestParameter);
    }

    public  void add(String name, float value){
        RequestParameter requestParameter =new RequestParameter(name, Float.toString(value));
        add(requestParameter);
    }

    public  void add(String name, double value){
        RequestParameter requestParameter =new RequestParameter(name, Double.toString(value));
        add(requestParameter);
    }

    public  void add(String name, boolean value){
        RequestParameter requestParameter =new RequestParameter(name, Boolean.toString(value));
        add(requestParameter);
    }

    /**
     * 清除所有请求参数
     */
    public void Clear(){
        if (parameters!=null)
          parameters.clear();
    }

    /**
     * 获取请求参数字符串
     * @return
     */
    public  String getParameters() throws UnsupportedEncodingException{

        try{
            return  getParameters("UTF-8");
        }catch (UnsupportedEncodingException e){
            throw e;
        }
    }

    /**
     * 获取请求参数字符串
     * @return
     */
    public  String getParameters(String charSet) throws UnsupportedEncodingException{
        // index counts the pairs written so far, so the first pair is written without a leading
        // "&".
        int index=0;
        if (parameters==null && parameters.size()==0)
            return "";

        parameter="";
        try {
            RequestParameter rp=null;
            for (int i=0;i<parameters.size();i++){
                rp=parameters.get(i);
                if (rp==null)
                    continue;

                // A pair with an empty name or value comes back empty and is left out. For
                // example, a=1, b="" and c="x y" give "a=1&c=x+y".
                String pair=rp.getParemeter(charSet);
                if (index>0){
                    if (!TextUtils.isEmpty(pair)){
                        parameter+="&"+pair;
                        index++;
                    }
                }else {
                    if (!TextUtils.isEmpty(pair)){
                        parameter=pair;
                        index++;
                    }
                }
            }

            return  parameter;
        }catch (UnsupportedEncodingException e){
            throw e;
        }
    }

    /**
     * Map格式参数
     * @return
     */
    public Map<String, String> getMapParameters(){
        Map<String, String> mapParameter=new HashMap<>();

        for (RequestParameter p:parameters){
            if (p==null)
                continue;

            // Because getParameterName maps empty names to "bx", several unnamed parameters
            // collapse into one key.
            mapParameter.put(p.getParameterName(),p.getParameterValue());
        }

        return mapParameter;
    }

    /**
     * 获得JSon格式的参数
     * @return
     */
    public JSONObject getJsonParameters(){
        JSONObject jsonObject=new JSONObject();
        try {
            RequestParameter p=null;
            for (int i=0;i<parameters.size();i++){
                p=parameters.get(i);
                if (p==null)
                    continue;

                // put replaces any earlier value for the same name. Every value is a string, so
                // the number 3 appears in the JSON as "3".
                jsonObject.put(p.getParameterName(), p.getParameterValue());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        return jsonObject;
    }
}
