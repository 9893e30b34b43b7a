/*
 * Shows a vehicle owner's profile and lets the user phone them. onCreate reads a
 * VehicleOwnerEntity from the "data" extra. It picks a default avatar, starts a remote avatar load
 * when a portrait path exists, and fills the name, plate, order count, vehicle details and rating.
 * The phone number is stored in the call button's tag, and onClick reads it from there to start a
 * call.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.cache.ImageCache;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.view.CircleImageView;

public class UiOwnerInfoActivity extends UiHeadBaseActivity {
	@Bind(R.id.tvOnlineName)
	TextView tvOwnerName;
	@Bind(R.id.tvOnlinePhone)
	TextView tvOwnerVehicleNum;
	@Bind(R.id.tvOwnerOrderNum)
	TextView tvOwnerOrderNum;
	@Bind(R.id.tvOwnerContent)
	TextView tvOwnerContent;
	@Bind(R.id.rbarRating)
	RatingBar rbarRating;
	@Bind(R.id.ibtnOwnerPhone)
	ImageButton ibtnOwnerPhone;
	@Bind(R.id.ivHeadImage)
	CircleImageView ivHeadImage;
	private VehicleOwnerEntity owner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_owner_info);
		ButterKnife.bind(this);
		initializeTitle();
		super.setTitle(R.string.owner_title);
		// 得到车主信息
		owner = (VehicleOwnerEntity) getIntent().getSerializableExtra("data");
		// Dereferences owner and its name with no null check, so the launching intent must supply
		// a "data" extra with a non-null name.
		String strName = owner.getName();
		// The default avatar is only chosen for a non-empty name. It is the woman image when sex
		// equals "女" and the man image otherwise.
		if(strName.length() > 0){
			if(TextUtils.equals(owner.getSex(), "女")){
				ivHeadImage.setImageResource(R.mipmap.shipper_woman);
			}else{
				ivHeadImage.setImageResource(R.mipmap.shipper_man);
			}
		}
		tvOwnerName.setText(strName);
		// The remote image is fetched from the base URL plus the portrait path, with the man image
		// as placeholder. Once loaded it replaces the sex-based default.
		if (!TextUtils.isEmpty(owner.getHeadPortraits())) {
			ImageCache ic = app.getDataServiceCenter().getDataCache().getImageCache();
			ic.loadImage(HmmNetworkUrl.HmmUrl + owner.getHeadPortraits(), R.mipmap.shipper_man, ivHeadImage);
		}
		// Overwrites the raw name set just above. The raw name only decides whether a default
		// avatar is set.
		tvOwnerName.setText(owner.getDisplayName());
		tvOwnerVehicleNum.setText(owner.getLicensePlateNumber());
		// An order quantity of 5, for example, shows as "已接(5)单".
		tvOwnerOrderNum.setText("已接(" + owner.getOrderQuantity() + ")单");
		tvOwnerContent.setText("分类-" + owner.getVehicleCategory() + "-长度-" + owner.getVehicleLength() + "-载重-"
				+ owner.getVehicleWeight());
		// The comment score is narrowed to float for the rating bar.
		rbarRating.setRating((float) owner.getComment());
		ibtnOwnerPhone.setOnClickListener(this);
		// The tag carries the number to onClick, so the number does not need to be read from owner
		// again.
		ibtnOwnerPhone.setTag(owner.getPhone());
	}

	@Override
	public void onClick(View v) {
		if (v == ibtnOwnerPhone) {
			// The tag is always set in onCreate, so it is non-null whenever this button is tapped.
			String num = v.getTag().toString();
			// ACTION_CALL dials at once rather than opening the dialer, which Android only allows
			// with the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
			startActivity(intent);
		}
		super.onClick(v);
	}

}
