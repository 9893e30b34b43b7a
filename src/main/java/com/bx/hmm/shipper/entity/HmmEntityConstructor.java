/*
 * Creates an empty entity from a type name. The name is trimmed, lowercased and compared with
 * seven known names, and the matching entity class is instantiated. Unrecognised names give null.
 */
package com.bx.hmm.shipper.entity;

import android.text.TextUtils;

import com.bx.hmm.service.entity.IEntity;
import com.bx.hmm.service.entity.IEntityConstructor;

/** 
 * @ClassName:     HmmEntityConstructor
 * @Description:   按名称创建实体对象
 */

public class HmmEntityConstructor implements IEntityConstructor {

	@Override
	public IEntity createEntity(String entityName) {
		// " Member" and "MEMBER" both match "member". A null entityName throws
		// NullPointerException here.
		String buf=entityName.trim().toLowerCase();
		IEntity entity=null;
		if(TextUtils.equals("vehiclecategory", buf))
			entity= new VehicleCategoryEntity();
		else if(TextUtils.equals("vehiclelength", buf))
			entity= new VehicleLengthEntity();
		else if(TextUtils.equals("vehicleweight", buf))
			entity= new VehicleWeightEntity();
		else if(TextUtils.equals("goodscategory", buf))
			entity= new GoodsCategoryEntity();
		else if(TextUtils.equals("onlineservice", buf))
			entity=new OnlineServiceEntity();
		else if(TextUtils.equals("advertising", buf))
			entity=new AdvertisingEntity();
		else if(TextUtils.equals("member", buf))
			entity=new MemberEntity();
		
		// Null when no name matched, so callers must check the result before using it.
		return entity;
	} 

}
