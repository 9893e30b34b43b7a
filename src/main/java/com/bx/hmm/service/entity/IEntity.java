package com.bx.hmm.service.entity;

import android.content.ContentValues;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable is declared, but the ContentValues and listener fields of AbstractEntity are not
 * Serializable themselves.
 */
public interface IEntity extends Serializable {

    /**
     * 将JSON字符串转换成对象
     * @param json
     * @return
     */
    boolean parseJSONToObject(String json);

    /**
     * 将JSONObject转换成对象
     * @param jsonObject
     * @return
     */
    boolean parseJSONToObject(JSONObject jsonObject);

    /**
     * 获得JSON对象
     * @return
     */
    JSONObject getJSONObject();

    /**
     * 设置属性值
     * @param name
     * @param value
     * @return
     */
    boolean setAttributeValue(String name, String value);

    /**
     * 设置属性值
     * @param name
     * @param value
     * @return
     */
    boolean setAttributeValue(String name, JSONObject value);

    /**
     * 设置属性值
     * @param name
     * @param value
     * @return
     */
    boolean setAttributeValue(String name, JSONArray value) throws JSONException;

    /**
     * 获得数据源
     * @return
     */
    ContentValues getContentValues();

    /**
     * 设置模型值变换监听
     * @param entityChange
     */
    void addEntityChangeListener(OnEntityChangeListener entityChange);

    /**
     * 删除模型变换监听
     * @param entityChange
     */
    void removeEntityChangeListener(OnEntityChangeListener entityChange);

    /**
     * 获得模型ID值
     * @return
     */
    int getId();

    /**
     * 序列化对象
     *
     * @return
     */
    String serialize();

    /**
     * 反序列化
     *
     * @param serialization
     */
    void deSerialization(String serialization);
}
