/*
 * Carries what an update response contains: version details parsed from string fields, and six
 * lists of child entities parsed from JSON arrays. The JSONArray overload of setAttributeValue
 * picks the list by key, creates one child entity per array element, fills it with
 * parseJSONToObject and appends it. The String overload fills the version fields. The getters hand
 * out the lists themselves, so callers see, and can change, the same lists that the parser appends
 * to.
 */
package com.bx.hmm.shipper.entity;

import android.text.TextUtils;

import com.bx.hmm.service.entity.AbstractEntity;
import com.bx.hmm.service.entity.IEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftwareUpdateEntity extends AbstractEntity {

    /**
     * Each list is created empty in the constructor, and this class only ever appends to it;
     * parsing the same key twice leaves both batches in the list.
     */
    private List<IEntity> vehicleLengthItems;
    private List<IEntity> vehicleCategoryItems;
    private List<IEntity> vehicleWeightItems;
    private List<IEntity> goodsCategoryItems;
    private List<IEntity> onlineServiceItems;
    private List<IEntity> advertisingItems;

    private String versionName;
    private int versionCode;
    private String updateContent;
    private String downloadUrl;
    /**
     * Stays -1 until a "versiondata" value is parsed, while versionCode stays 0 until its own key
     * arrives.
     */
    private int versionData;

    public SoftwareUpdateEntity() {
        super();
        this.vehicleLengthItems = new ArrayList<IEntity>();
        this.vehicleCategoryItems = new ArrayList<IEntity>();
        this.vehicleWeightItems = new ArrayList<IEntity>();
        this.goodsCategoryItems = new ArrayList<IEntity>();
        this.onlineServiceItems = new ArrayList<IEntity>();
        this.advertisingItems = new ArrayList<IEntity>();
        versionData = -1;
    }

    /**
     * When the key is null or empty, or the array is null or empty, nothing is parsed and false is
     * returned; the superclass is not called in that case.
     */
    @Override
    public boolean setAttributeValue(String key, JSONArray value)
            throws JSONException {
        boolean isParseSuccess = false;
        if (!TextUtils.isEmpty(key) && (value != null)
                && (value.length() != 0)) {
            // Lower-casing lets "VehicleLength" or "vehicleLength" match "vehiclelength".
            String dkey = key.trim().toLowerCase();
            JSONObject childJson;
            // The branches are separate ifs, except that goodscategory and onlineservice are
            // chained with else-if. Since every key compared is different, at most one branch runs
            // per call.
            if (TextUtils.equals(dkey, "vehiclelength")) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    // getJSONObject throws JSONException when an element is not an object. The
                    // exception propagates, and any entities appended for earlier elements remain
                    // in the list.
                    childJson = value.getJSONObject(i);
                    VehicleLengthEntity entity = new VehicleLengthEntity();
                    entity.parseJSONToObject(childJson);
                    this.vehicleLengthItems.add(entity);
                }
            }
            if (TextUtils.equals(dkey, "vehiclecategory")) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    childJson = value.getJSONObject(i);
                    VehicleCategoryEntity entity = new VehicleCategoryEntity();
                    entity.parseJSONToObject(childJson);
                    this.vehicleCategoryItems.add(entity);
                }
            }
            if (TextUtils.equals(dkey, "vehicleweight")) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    childJson = value.getJSONObject(i);
                    VehicleWeightEntity entity = new VehicleWeightEntity();
                    entity.parseJSONToObject(childJson);
                    this.vehicleWeightItems.add(entity);
                }
            }
            if (TextUtils.equals(dkey, "goodscategory")) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    childJson = value.getJSONObject(i);
                    GoodsCategoryEntity entity = new GoodsCategoryEntity();
                    entity.parseJSONToObject(childJson);
                    this.goodsCategoryItems.add(entity);
                }
            }else if (TextUtils.equals(dkey, "onlineservice")) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    childJson = value.getJSONObject(i);
                    OnlineServiceEntity entity = new OnlineServiceEntity();
                    entity.parseJSONToObject(childJson);
                    this.onlineServiceItems.add(entity);
                }
            }
            if (TextUtils.equals(dkey, "advertising")) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    childJson = value.getJSONObject(i);
                    AdvertisingEntity entity = new AdvertisingEntity();
                    entity.parseJSONToObject(childJson);
                    this.advertisingItems.add(entity);
                }
            }
            // Reached for every non-empty key and non-empty array, matched or not, and the
            // superclass result becomes the return value.
            isParseSuccess = super.setAttributeValue(key, value);
        }
        return isParseSuccess;
    }

    @Override
    public boolean setAttributeValue(String key, String value) {
        // versionCode and versionData go through parseInt, which throws NumberFormatException on
        // non-integer text; the other keys just store the string. A null key throws in trim(), and
        // every key then reaches the superclass.
        String dkey = key.trim().toLowerCase();
        if (TextUtils.equals(dkey, "versionname")) {
            versionName = value;
        } else if (TextUtils.equals(dkey, "versioncode")) {
            versionCode = Integer.parseInt(value);
        } else if (TextUtils.equals(dkey, "updatecontent")) {
            updateContent = value;
        } else if (TextUtils.equals(dkey, "downloadurl")) {
            downloadUrl = value;
        } else if (TextUtils.equals(dkey, "versiondata")) {
            versionData = Integer.parseInt(value);
        }
        return super.setAttributeValue(key, value);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect this entity; the other list
     * getters below behave the same way.
     */
    public List<IEntity> getVehicleLengthItems() {
        return this.vehicleLengthItems;
    }

    public List<IEntity> getVehicleCategoryItems() {
        return vehicleCategoryItems;
    }

    public List<IEntity> getVehicleWeightItems() {
        return this.vehicleWeightItems;
    }

    public List<IEntity> getGoodsCategoryItems() {
        return this.goodsCategoryItems;
    }

    public List<IEntity> getOnlineServiceItems() {
        return onlineServiceItems;
    }

    public List<IEntity> getAdvertisingItems() {
        return advertisingItems;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getVersionData() {
        return versionData;
    }

    public void setVersionData(int versionData) {
        this.versionData = versionData;
    }
}
