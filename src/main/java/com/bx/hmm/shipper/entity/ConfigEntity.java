/*
 * Configuration record that holds the owner-list display mode, the "find vehicle" filters (find*)
 * and the one-tap shipping defaults (fast*). The fast* defaults cover lookup IDs, address parts,
 * contact details and coordinates. setAttributeValue parses name/value strings into the typed
 * fields. getContentValues fills the inherited cached contentValues with every field under its
 * camel-case name and then returns the superclass result.
 */
package com.bx.hmm.shipper.entity;

import android.content.ContentValues;
import android.text.TextUtils;

import com.bx.hmm.service.entity.AbstractEntity;

/** 
 * @ClassName:     ConfigEntity
 * @Description:   配置信息
 */

public class ConfigEntity extends AbstractEntity{
	//车主列表显示模式 0、全部显示 1、定位后显示
	private int vehicleOwnerDisplayModel=1;
	//查车：出发地-省
	private String findProvince="";
	//查车：出发地-市
	private String findCity="";
	//查车：车长 lk_vehicleLength id
	private int findVehicleLengthID=0;
	//查车：车型 lk_vehicleCategory id
	private int findVehicleCategoryID=0;
	//查车：载重 lk_vehicleWeight id
	private int findVehicleWeightID=0;
	
	//一键发货：车长 lk_vehicleLength id
	private int fastVehicleLengthID=0;
	//一键发货：车型 lk_vehicleCategory id
	private int fastVehicleCategoryID=0;
	//一键发货：载重 lk_vehicleWeight id
	private int fastVehicleWeightID=0;
	//一键发货：货物类型 lk_goodsCategory id
	private int fastGoodsCategoryID=0;
	//一键发货：发货地址 详细地址
	private String fastProvince="";
	/**
	 * The shipping address is kept in separate parts: province, then city, district and the
	 * detailed street address. All of them default to empty strings.
	 */
	private String fastCity="";
	private String fastDistrict="";
	private String fastAddress="";
	//一键发货：姓名
	private String fastName="";
	//一键发货：手机号
	private String fastPhone="";
	//一键发货：纬度
	private double fastLatitude=0;
	//一键发货：经度
	private double fastLongitude=0;
	
	public int getVehicleOwnerDisplayModel() {
		return vehicleOwnerDisplayModel;
	}

	/**
	 * Any int is stored without checking, although only 0 and 1 are described for this mode.
	 */
	public void setVehicleOwnerDisplayModel(int vehicleOwnerDisplayModel) {
		this.vehicleOwnerDisplayModel = vehicleOwnerDisplayModel;
	}

	public String getFindProvince() {
		return findProvince;
	}

	public void setFindProvince(String findProvince) {
		this.findProvince = findProvince;
	}

	public String getFindCity() {
		return findCity;
	}

	public void setFindCity(String findCity) {
		this.findCity = findCity;
	}

	/**
	 * Lookup IDs default to 0 until set or parsed.
	 */
	public int getFindVehicleLengthID() {
		return findVehicleLengthID;
	}

	public void setFindVehicleLengthID(int findVehicleLengthID) {
		this.findVehicleLengthID = findVehicleLengthID;
	}

	public int getFindVehicleCategoryID() {
		return findVehicleCategoryID;
	}

	public void setFindVehicleCategoryID(int findVehicleCategoryID) {
		this.findVehicleCategoryID = findVehicleCategoryID;
	}

	public int getFindVehicleWeightID() {
		return findVehicleWeightID;
	}

	public void setFindVehicleWeightID(int findVehicleWeightID) {
		this.findVehicleWeightID = findVehicleWeightID;
	}

	public int getFastVehicleLengthID() {
		return fastVehicleLengthID;
	}

	public void setFastVehicleLengthID(int fastVehicleLengthID) {
		this.fastVehicleLengthID = fastVehicleLengthID;
	}

	public int getFastVehicleCategoryID() {
		return fastVehicleCategoryID;
	}

	public void setFastVehicleCategoryID(int fastVehicleCategoryID) {
		this.fastVehicleCategoryID = fastVehicleCategoryID;
	}

	public int getFastVehicleWeightID() {
		return fastVehicleWeightID;
	}

	public void setFastVehicleWeightID(int fastVehicleWeightID) {
		this.fastVehicleWeightID = fastVehicleWeightID;
	}

	public int getFastGoodsCategoryID() {
		return fastGoodsCategoryID;
	}

	public void setFastGoodsCategoryID(int fastGoodsCategoryID) {
		this.fastGoodsCategoryID = fastGoodsCategoryID;
	}

	public String getFastProvince() {
		return fastProvince;
	}

	public void setFastProvince(String fastProvince) {
		this.fastProvince = fastProvince;
	}

	public String getFastCity() {
		return fastCity;
	}

	public void setFastCity(String fastCity) {
		this.fastCity = fastCity;
	}

	public String getFastDistrict() {
		return fastDistrict;
	}

	public void setFastDistrict(String fastDistrict) {
		this.fastDistrict = fastDistrict;
	}

	public String getFastAddress() {
		return fastAddress;
	}

	public void setFastAddress(String fastAddress) {
		this.fastAddress = fastAddress;
	}

	public String getFastName() {
		return fastName;
	}

	public void setFastName(String fastName) {
		this.fastName = fastName;
	}

	public String getFastPhone() {
		return fastPhone;
	}

	public void setFastPhone(String fastPhone) {
		this.fastPhone = fastPhone;
	}

	/**
	 * Latitude and longitude both stay 0 until they are set or parsed.
	 */
	public double getFastLatitude() {
		return fastLatitude;
	}

	public void setFastLatitude(double fastLatitude) {
		this.fastLatitude = fastLatitude;
	}

	public double getFastLongitude() {
		return fastLongitude;
	}

	public void setFastLongitude(double fastLongitude) {
		this.fastLongitude = fastLongitude;
	}

	@Override
	public boolean setAttributeValue(String attrName, String attrValue) {
		// Matching ignores case and surrounding spaces, so " FastCity" sets fastCity.
		String buf = attrName.trim().toLowerCase();
		// Int fields use Integer.parseInt and the two coordinates use Double.parseDouble, so
		// "fastLatitude" with "31.25" stores 31.25. Malformed numbers throw NumberFormatException,
		// and the field they target is left unchanged.
		if (TextUtils.equals("id", buf))
			this.id = Integer.parseInt(attrValue);
		else if(TextUtils.equals("vehicleownerdisplaymodel", buf))
			this.vehicleOwnerDisplayModel = Integer.parseInt(attrValue);
		else if(TextUtils.equals("findprovince", buf))
			this.findProvince = attrValue;
		else if(TextUtils.equals("findcity", buf))
			this.findCity = attrValue;
		else if(TextUtils.equals("findvehiclelengthid", buf))
			this.findVehicleLengthID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("findvehiclecategoryid", buf))
			this.findVehicleCategoryID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("findvehicleweightid", buf))
			this.findVehicleWeightID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("fastvehiclelengthid", buf))
			this.fastVehicleLengthID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("fastvehiclecategoryid", buf))
			this.fastVehicleCategoryID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("fastvehicleweightid", buf))
			this.fastVehicleWeightID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("fastgoodscategoryid", buf))
			this.fastGoodsCategoryID = Integer.parseInt(attrValue);
		else if(TextUtils.equals("fastprovince", buf))
			this.fastProvince = attrValue;
		else if(TextUtils.equals("fastcity", buf))
			this.fastCity = attrValue;
		else if(TextUtils.equals("fastdistrict", buf))
			this.fastDistrict = attrValue;
		else if(TextUtils.equals("fastaddress", buf))
			this.fastAddress = attrValue;
		else if(TextUtils.equals("fastname", buf))
			this.fastName = attrValue;
		else if(TextUtils.equals("fastphone", buf))
			this.fastPhone = attrValue;
		else if(TextUtils.equals("fastlatitude", buf))
			this.fastLatitude = Double.parseDouble(attrValue);
		else if(TextUtils.equals("fastlongitude", buf))
			this.fastLongitude = Double.parseDouble(attrValue);

		// The superclass always sees the pair as well, even when a field above matched it.
		return super.setAttributeValue(attrName, attrValue);
	}

	@Override
	public ContentValues getContentValues() {
		// Filled only while the shared field is null. Fields changed after the first call are not
		// written into the cached object here.
		if (contentValues == null) {
			// No capacity is given; the map receives nineteen entries.
			contentValues = new ContentValues();
			contentValues.put("id", id);
			contentValues.put("vehicleOwnerDisplayModel", vehicleOwnerDisplayModel);
			contentValues.put("findProvince", findProvince);
			contentValues.put("findCity", findCity);
			contentValues.put("findVehicleLengthID", findVehicleLengthID);
			contentValues.put("findVehicleCategoryID", findVehicleCategoryID);
			contentValues.put("findVehicleWeightID", findVehicleWeightID);
			contentValues.put("fastVehicleLengthID", fastVehicleLengthID);
			contentValues.put("fastVehicleCategoryID", fastVehicleCategoryID);
			contentValues.put("fastVehicleWeightID", fastVehicleWeightID);

			contentValues.put("fastGoodsCategoryID", fastGoodsCategoryID);
			contentValues.put("fastProvince", fastProvince);
			contentValues.put("fastCity", fastCity);
			contentValues.put("fastDistrict", fastDistrict);
			contentValues.put("fastAddress", fastAddress);
			contentValues.put("fastName", fastName);
			contentValues.put("fastPhone", fastPhone);
			// The coordinates are stored as Double values.
			contentValues.put("fastLatitude", fastLatitude);
			contentValues.put("fastLongitude", fastLongitude);
		}

		// The value returned comes from the inherited getContentValues, called after this method
		// has filled the shared contentValues field.
		return super.getContentValues();
	}
	
}
