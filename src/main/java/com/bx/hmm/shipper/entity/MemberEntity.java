/*
 * Keeps one member's profile: account fields, contact details, rating figures, address parts and
 * coordinates. Most setters compare the new value with the current one and call the inherited
 * triggerListener with a field key and the new value only when it differs; setAuth does not.
 * setAttributeValue fills the same fields from string key/value pairs without calling
 * triggerListener, then hands the pair to the superclass. getContentValues turns the fields into
 * columns, and getDisplayName and getDisplayPhone derive shortened text for showing the member.
 */
package com.bx.hmm.shipper.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bx.hmm.service.entity.AbstractEntity;

public class MemberEntity extends AbstractEntity {

    private int lid;
    /**
     * auth is read and written only through getAuth and setAuth; setAttributeValue and
     * getContentValues leave it out, so it stays 0 unless setAuth is called.
     */
    private int auth;
    private String username; // 用户名
    private String appKey;
    private String nickename; // 昵称
    private String sex; // 性别
    private String age; // 年龄
    private String phone; // 电话
    private double scores; // 积分
    private float level; // 级别
    private String headPortraits; // 头像地址
    private double comment; // 评分
    private int orderQuantity; // 下单数量
    private String email; // 邮箱
    private String province; // 省
    private String city; // 市
    private String district; // 区
    private String address; // 详细地址
    private double latitude; // 纬度
    private double longitude; // 经度

    /**
     * Starts with fixed defaults so nickename, sex and phone are non-null for the display methods;
     * id is -1, lid and orderQuantity are 0, latitude and longitude are 0.0, and email, province,
     * city, district and address stay null.
     */
    public MemberEntity() {
        this.id = -1;
        this.username = "hmm";
        this.appKey = "hmmkey";
        this.nickename = "货满满";
        this.sex = "男";
        this.age = "20";
        this.phone = "10012345678";
        this.scores = 10000;
        this.level = 20f;
        this.headPortraits = "";
        this.comment = 5d;
        this.auth = 0;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        // Because of the equality check, setting the same id again fires no notification; only a
        // real change does.
        if (this.id != id) {
            this.id = id;
            triggerListener("id", id);
        }
    }

    public int getLid() {
        return lid;
    }

    public void setLid(int lid) {

        if (this.lid != lid) {
            this.lid = lid;
            triggerListener("lid", lid);
        }
    }

    public int getAuth() {
        return auth;
    }

    /**
     * Unlike the other setters, this one writes without comparing and calls no triggerListener.
     */
    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        // TextUtils.equals counts two nulls as equal, so setting null on a null username notifies
        // nothing, while null against any string counts as a change.
        if (!TextUtils.equals(this.username, username)) {
            this.username = username;
            triggerListener("username", this.username);
        }
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        if (!TextUtils.equals(this.appKey,appKey)) {
            this.appKey = appKey;
            // Listeners receive the lower-case key "appkey", not the field name appKey.
            triggerListener("appkey", this.appKey);
        }
    }

    /**
     * Reads the nickename field; setName below writes it and reports it under "nickename".
     */
    public String getName() {
        return this.nickename;
    }

    /**
     * Builds the first character of the nickname plus "女士" when sex is exactly "女", and "先生"
     * otherwise, including when sex is null. With the defaults, "货满满" and "男" give "货先生". An empty
     * nickname is returned as it is. A null nickname makes length() throw, and the catch returns
     * the phone instead.
     */
    public String getDisplayName() {
        String displayName = this.nickename;
        try {
            if (displayName.length() > 0) {
                String unit;
                if(TextUtils.equals(this.sex, "女")){
                    unit = "女士";
                } else {
                    unit = "先生";
                }
                displayName = this.nickename.substring(0, 1) + unit;
            }
        } catch (Exception e) {
            displayName = this.phone;
        }
        return displayName;
    }

    /**
     * Strings shorter than 11 characters come back unchanged. For the default "10012345678", len
     * is 11, so the first 3 characters "100" are kept, "****" takes the place of "1234", and the
     * last 4 characters "5678" follow, giving "100****5678". A null phone throws in length(), and
     * the catch returns this.phone, which is that same null.
     */
    public String getDisplayPhone() {
        String displayPhone = this.phone;
        try {
            if (displayPhone.length() >= 11) {
                int len = displayPhone.length();
                // mask the four digits before the last four
                displayPhone =
                        displayPhone.substring(0, len - 8) + "****" + displayPhone.substring(len - 4, len);
            }
        } catch (Exception e) {
            displayPhone = this.phone;
        }
        return displayPhone;
    }

    public void setName(String name) {
        if (!TextUtils.equals(this.nickename, name)) {
            this.nickename = name;
            triggerListener("nickename", this.nickename);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        // With != on doubles, NaN never equals itself, so setting NaN reports a change on every
        // call; the same holds for longitude.
        if (this.latitude != latitude) {
            this.latitude = latitude;
            triggerListener("latitude", this.latitude);
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        if (this.longitude != longitude) {
            this.longitude = longitude;
            triggerListener("longitude", this.longitude);
        }
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        if (!TextUtils.equals(this.sex, sex)) {
            this.sex = sex;
            triggerListener("sex", this.sex);
        }
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        if (!TextUtils.equals(this.age, age)) {
            this.age = age;
            triggerListener("age", this.age);
        }
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        if (!TextUtils.equals(this.phone, phone)) {
            this.phone = phone;
            triggerListener("phone", this.phone);
        }
    }

    public double getScores() {
        return scores;
    }

    public void setScores(double scores) {
        if (this.scores != scores) {
            this.scores = scores;
            triggerListener("scores", this.scores);
        }
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        if (this.level != level) {
            this.level = level;
            triggerListener("level", this.level);
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        if (!TextUtils.equals(this.email, email)) {
            this.email = email;
            triggerListener("email", this.email);
        }
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        if (!TextUtils.equals(this.province, province)) {
            this.province = province;
            triggerListener("province", this.province);
        }
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        if (!TextUtils.equals(this.city, city)) {
            this.city = city;
            triggerListener("city", this.city);
        }
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        if (!TextUtils.equals(this.district, district)) {
            this.district = district;
            triggerListener("district", this.district);
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        if (!TextUtils.equals(this.address, address)) {
            this.address = address;
            triggerListener("address", this.address);
        }
    }

    public String getHeadPortraits() {
        return headPortraits;
    }

    public void setHeadPortraits(String headPortraits) {
        if (!TextUtils.equals(this.headPortraits, headPortraits)) {
            this.headPortraits = headPortraits;
            triggerListener("headPortraits", this.headPortraits);
        }
    }

    public double getComment() {
        return comment;
    }

    public void setComment(double comment) {
        if (this.comment != comment) {
            this.comment = comment;
            triggerListener("comment", this.comment);
        }
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        if (this.orderQuantity != orderQuantity) {
            this.orderQuantity = orderQuantity;
            triggerListener("orderQuantity", this.orderQuantity);

        }
    }

    /**
     * The key is trimmed and lower-cased before matching, so " OrderQuantity" hits
     * "orderquantity", and both "name" and "nickename" set the nickname. Fields are assigned
     * directly, so no listener is told. Numeric keys go through parseInt, parseDouble or
     * parseFloat, which throw on text that is not a number and leave the field unchanged.
     * Unmatched keys, including "appkey" and "auth", only reach the superclass. A null key throws
     * in trim().
     */
    @Override
    public boolean setAttributeValue(String key, String value) {
        String dkey = key.trim().toLowerCase();
        if (TextUtils.equals(dkey, "id")) {
            this.id = Integer.parseInt(value);
        }else if(TextUtils.equals(dkey, "lid")) {
            this.lid = Integer.parseInt(value);
        } else if (TextUtils.equals(dkey, "username")) {
            this.username = value;
        } else if (TextUtils.equals(dkey, "name") || TextUtils.equals(dkey, "nickename")) {
            this.nickename = value;
        } else if (TextUtils.equals(dkey, "sex")) {
            this.sex = value;
        } else if (TextUtils.equals(dkey, "age")) {
            this.age = value;
        } else if (TextUtils.equals(dkey, "phone")) {
            this.phone = value;
        } else if (TextUtils.equals(dkey, "scores")) {
            this.scores = Double.parseDouble(value);
        } else if (TextUtils.equals(dkey, "level")) {
            this.level = Float.parseFloat(value);
        } else if (TextUtils.equals(dkey, "comment")) {
            this.comment = Float.parseFloat(value);
        }else if (TextUtils.equals(dkey, "orderquantity")) {
            this.orderQuantity = Integer.parseInt(value);
        }else if (TextUtils.equals(dkey, "headportraits")) {
            this.headPortraits = value;
        }else if (TextUtils.equals(dkey, "email")) {
            this.email = value;
        }else if (TextUtils.equals(dkey, "province")) {
            this.province = value;
        }else if (TextUtils.equals(dkey, "city")) {
            this.city = value;
        }else if (TextUtils.equals(dkey, "district")) {
            this.district = value;
        }else if (TextUtils.equals(dkey, "address")) {
            this.address = value;
        }else if (TextUtils.equals(dkey, "latitude")) {
            this.latitude = Double.parseDouble(value);
        }else if (TextUtils.equals(dkey, "longitude")) {
            this.longitude = Double.parseDouble(value);
        }
        // Passes the original, untrimmed key to the superclass whether or not a branch matched,
        // and returns the superclass result as this method's result.
        return super.setAttributeValue(key, value);
    }

    /**
     * Rebuilt from the current fields on every call, so a stored member carries later changes. The
     * column names here, such as "nickename" and "orderQuantity", differ in case or spelling from
     * the parse keys; setAttributeValue reads both.
     */
    @Override
    public ContentValues getContentValues() {
        // Clearing the inherited cache first makes the null check below always pass.
        contentValues = null;
        if (contentValues == null) {
            // A capacity of 20 leaves room for the 19 columns put below; appKey and auth are not
            // among them.
            contentValues = new ContentValues(20);
            contentValues.put("id", this.id);
            contentValues.put("lid", this.lid);
            contentValues.put("username", this.username);
            contentValues.put("nickename", this.nickename);
            contentValues.put("sex", this.sex);
            contentValues.put("age", this.age);
            contentValues.put("phone", this.phone);
            contentValues.put("scores", this.scores);
            contentValues.put("level", this.level);
            contentValues.put("comment", this.comment);
            contentValues.put("orderQuantity", this.orderQuantity);
            contentValues.put("headPortraits", this.headPortraits);
            contentValues.put("email", this.email);
            contentValues.put("province", this.province);
            contentValues.put("city", this.city);
            contentValues.put("district", this.district);
            contentValues.put("address", this.address);
            contentValues.put("latitude", this.latitude);
            contentValues.put("longitude", this.longitude);
        }
        return contentValues;
    }
}
