/*
 * Supplies rows for a list view of vehicle owners, backed by a list of VehicleOwnerEntity. getView
 * fills each recycled row with a short courtesy name, an avatar, certification badges, the plate
 * number, the count of finished orders and the rating. The adapter is also the click listener for
 * every row's phone button: each bind stores the owner's phone in the button tag, and onClick
 * reads it back to start a call. setOwners replaces the list reference, while addOwner and clear
 * change whichever list is held at that moment. None of these methods call notifyDataSetChanged,
 * so callers must do it.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bx.hmm.service.cache.ImageCache;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** 
 * @ClassName:     VehicleOwnerAdapter.java   
 * @Description:   车主列表适配器
 */
public class VehicleOwnerAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater mInflater; 
	/**
	 * Starts as an empty ArrayList; after setOwners it is the caller's own list object, so
	 * addOwner and clear change that list too.
	 */
	private List<VehicleOwnerEntity> items;
	private Context context;
	
	public VehicleOwnerAdapter(Context context) {
	
		mInflater = LayoutInflater.from(context);  
		this.context=context;
		
		items = new ArrayList<VehicleOwnerEntity>();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable when items are inserted or removed.
		return position;
	}

    /*保存所有在线车主*/
    public void setOwners(List<VehicleOwnerEntity> items)
    {
    	// Keeps the reference as given; nothing is copied.
    	this.items = items;
    }
    /*新增在线车主*/
    public void addOwner(List<VehicleOwnerEntity> items ){
    	this.items.addAll(items);
    }
    /*新增在线车主*/
    public void addOwner(VehicleOwnerEntity item ){
    	items.add(item);
    }
    public void clear(){
    	items.clear();
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VehicleOwnerEntity owner=items.get(position);
		// The listener is set only when a row is inflated, because a recycled row already carries
		// it.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.ui_owner_item, null);	
			ImageButton ibtnPhone=(ImageButton)convertView.findViewById(R.id.ibtnOwnerPhone);
			ibtnPhone.setOnClickListener(this);
		}
		
		// The tag is rewritten on every bind because a recycled row may still hold the previous
		// owner's phone.
		ImageButton ibtnPhone=(ImageButton)convertView.findViewById(R.id.ibtnOwnerPhone);
		ibtnPhone.setTag(owner.getPhone());
		
		CircleImageView  headImage = (CircleImageView ) convertView.findViewById(R.id.civOwnerItem);
		
		//车主称呼：姓氏加先生/女士
		TextView tvOwnerName = (TextView) convertView.findViewById(R.id.tvOnlineName);
		String name = owner.getName();
		// Builds the surname plus a title, e.g. "王五" with sex "男" gives "王先生". An empty name stays
		// empty and leaves the avatar image as it was.
		if(name.length()>0)
		{
			name = name.substring(0, 1);
			if (TextUtils.equals(owner.getSex(), "男")) {
				name+="先生";
		 		headImage.setImageResource(R.mipmap.shipper_man);
			}
			else if (TextUtils.equals(owner.getSex(), "女")) {
				name+="女士";
				headImage.setImageResource(R.mipmap.shipper_woman);
			}
			else
			{
				// Any sex other than the two known values falls back to the male title and icon.
				name+="先生";
				headImage.setImageResource(R.mipmap.shipper_man);
			}
		}
		tvOwnerName.setText(name);
		
		
		// A remote avatar, if present, is loaded over the default icon, with the male icon as
		// placeholder.
		if (!TextUtils.isEmpty(owner.getHeadPortraits())) {
			HmmApplication app = HmmApplication.get(context);
			ImageCache ic = app.getDataServiceCenter().getDataCache()
					.getImageCache();
			
			ic.loadImage(HmmNetworkUrl.HmmUrl+owner.getHeadPortraits(), R.mipmap.shipper_man,headImage);
		}
		 
		TextView txtAuthName=(TextView)convertView.findViewById(R.id.txtAuthName);
		// Both badges are reset to unverified first, because a recycled row may still show the
		// previous owner's badges.
		txtAuthName.setBackgroundResource(R.drawable.auth_no_background);
		
		TextView txtAuthVehicle=(TextView)convertView.findViewById(R.id.txtAuthVehicle);
		txtAuthVehicle.setBackgroundResource(R.drawable.auth_no_background);
		
		// 1 lights the name badge, 2 the vehicle badge and 3 both; any other value leaves both
		// unverified.
		switch (owner.getAuth()) {
		case 1:
			txtAuthName.setBackgroundResource(R.drawable.auth_background);
			break;
		case 2:
			txtAuthVehicle.setBackgroundResource(R.drawable.auth_background);
			break;
		case 3:
			txtAuthName.setBackgroundResource(R.drawable.auth_background);
			txtAuthVehicle.setBackgroundResource(R.drawable.auth_background);
			break;
		}
		
		//车牌号码
		TextView tvOwnerVehicleNum = (TextView) convertView.findViewById(R.id.tvOnlinePhone);
		tvOwnerVehicleNum.setText(owner.getLicensePlateNumber());
		
		//已完成订单数量
		TextView tvOwnerOrderQuantity = (TextView) convertView.findViewById(R.id.tvOwnerOrderQuantity);
		tvOwnerOrderQuantity.setText("完成"+owner.getOrderQuantity()+"单");
		
		//评价五星级显示
		RatingBar rbarComment = (RatingBar) convertView.findViewById(R.id.rbarComment);
		rbarComment.setRating((float)owner.getComment());
		
		//评价：具体分数标识
		TextView tvCommentLable = (TextView) convertView.findViewById(R.id.tvCommentLable);
		// Always shows two decimals: 4.5 gives "4.50" and 0 gives "0.00".
		DecimalFormat df  = new DecimalFormat("######0.00");
		tvCommentLable.setText(df.format(owner.getComment()));
		
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Only the phone buttons register this listener, so the type check picks them out.
		if(view instanceof ImageButton){
			String phone=view.getTag().toString();
			
			// ACTION_CALL places the call directly instead of opening the dialer, which on Android
			// needs the CALL_PHONE permission.
			Intent intent   = new   Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));  
			context.startActivity(intent);
		}
	}

}
