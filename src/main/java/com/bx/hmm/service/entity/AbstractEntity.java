/*
 * Base entity that fills itself from JSON or from a "key:value;key:value" string by sending each
 * field through the setAttributeValue overloads, and notifies registered listeners as plain values
 * are set. Plain values reach setAttributeValue(String,String), which parses an "id" key into the
 * id field before firing listeners. Nested objects and arrays go to overloads that subclasses can
 * override. serialize reads whatever getContentValues returns, and deSerialization feeds the pairs
 * back through setAttributeValue.
 */
package com.bx.hmm.service.entity;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模型抽象类
 */
public abstract class AbstractEntity implements IEntity {
    /**
     * Starts as null. serialize reads it through getContentValues, so it must be assigned (or
     * getContentValues overridden) before serialize is called.
     */
    protected ContentValues contentValues=null;
    /**
     * Stays -1 until an "id" attribute with a numeric value arrives or setId is called.
     */
    protected int id =-1;

    /**
     * Listeners are notified in insertion order by triggerListener; addEntityChangeListener keeps
     * null and duplicate entries out of it.
     */
    protected Vector<OnEntityChangeListener> entityChanges=new Vector<>();

    protected AbstractEntity(){}

    @Override
    public boolean parseJSONToObject(String json) {

        // Null or empty text yields false without any parsing, and a malformed string is caught
        // below and also yields false.
        if (TextUtils.isEmpty(json)){
            return false;
        }

        try {
            JSONObject jsonObject=new JSONObject(json);
            return parseJSONToObject(jsonObject);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean parseJSONToObject(JSONObject jsonObject) {
        if (jsonObject==null){
            return false;
        }

        try{
            // Keys with JSON null values are skipped. Numbers and booleans are turned into text by
            // getString, so {"id":5} reaches the String overload as "5".
            Iterator<?> keys=jsonObject.keys();
            while (keys.hasNext()){
                Object key=keys.next();
                String attribute=key.toString();
                if (!jsonObject.isNull(attribute)){
                    Object value = jsonObject.get(attribute);
                    if (value instanceof JSONObject){
                        setAttributeValue(attribute,(JSONObject) value);
                    }
                    else if (value instanceof JSONArray){
                        setAttributeValue(attribute,(JSONArray) value);
                    }else {
                        setAttributeValue(attribute,jsonObject.getString(attribute));
                    }
                }
            }
         // True once every key has been visited. A JSONException on any key aborts the loop and
         // yields false, but attributes set before that key stay set.
         return true;
        }catch (JSONException e){
            return false;
        }
    }

    @Override
    public JSONObject getJSONObject() {
        return null;
    }

    @Override
    public boolean setAttributeValue(String name, String value) {
        // An empty name or value is ignored and no listener is called. The key match trims and
        // ignores case, so " ID " with "42" sets id to 42, while "abc" leaves id unchanged.
        if (!TextUtils.isEmpty(name) &&!TextUtils.isEmpty(value)){
            if ("id".equals(name.trim().toLowerCase())) {
                try {
                    id=Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    // 非数字的ID值保持原值
                }
            }

            // Listeners receive the current id rather than the value passed in. For example,
            // setting "name" to "a" on an entity with id 7 notifies ("name", 7).
            triggerListener(name,id);
        }
        // Returns false on every path, whether or not the attribute was taken.
        return false;
    }

    @Override
    public boolean setAttributeValue(String name, JSONObject value) {
        // The base versions of the nested-value overloads accept nothing and return false; a
        // subclass overrides them to take objects and arrays.
        if (TextUtils.isEmpty(name) && value==null){
            return false;
        }

        return false;
    }

    @Override
    public boolean setAttributeValue(String name, JSONArray value) throws JSONException{
        if (TextUtils.isEmpty(name) && value==null){
            return false;
        }

        return false;
    }

    @Override
    public ContentValues getContentValues() {
        return contentValues;
    }

    @Override
    public void addEntityChangeListener(OnEntityChangeListener entityChange) {
        // Null and already-registered listeners are ignored, so each listener is called at most
        // once per change.
        if (entityChange==null || entityChanges.contains(entityChange))
            return;
        entityChanges.add(entityChange);
    }

    @Override
    public void removeEntityChangeListener(OnEntityChangeListener entityChange) {
        if (entityChange==null && !entityChanges.contains(entityChange))
            return;

        // Vector.remove drops only the first matching entry; a listener that is not registered
        // leaves the list unchanged.
        entityChanges.remove(entityChange);
    }

    protected void triggerListener(String attributeName,Object value){
        if (entityChanges==null || entityChanges.size()==0)
            return;

        // The size is read once before the loop. A null entry ends notification for itself and for
        // every listener after it.
        int i,count=entityChanges.size();
        for (i=0;i<count;i++){
            OnEntityChangeListener ecl= entityChanges.get(i);
            if (ecl==null)
                return;

            ecl.onEntityChange(attributeName,value);
        }
    }

    @Override
    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    @TargetApi(11)
    public String serialize() {
        ContentValues contentValues = getContentValues();
        String serialization = "";

        Set<Map.Entry<String, Object>> setValues = contentValues.valueSet();

        // Entries are joined with ";" and each is written as key:value, with null written as
        // empty. For example, name=a and age=3 give "name:a;age:3", in the set's iteration order.
        for (Map.Entry<String, Object> item : setValues) {
            if (!TextUtils.equals(serialization, ""))
                serialization += ";";

            serialization += item.getKey() + ":" + (item.getValue() == null ? "" : item.getValue().toString());
        }
        return serialization;
    }

    @Override
    public void deSerialization(String serialize) {
        if (!TextUtils.isEmpty(serialize)) {
            String[] values = serialize.split(";");
            if (values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    // Only pieces that split into exactly two parts are applied. "age:3" sets age,
                    // but "age:" (one part) and "t:10:30" (three parts) are skipped.
                    String[] vi = values[i].split(":");
                    if (vi.length == 2)
                        setAttributeValue(vi[0], vi[1]);
                }
            }
        }
    }
}
