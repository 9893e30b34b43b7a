/*
 * Shows nearby vehicle owners as markers on a Baidu map, as the map mode of the vehicle-finding
 * page. onCreateView inflates the layout, looks up the views and calls initialization, which
 * prepares the map, hides its built-in zoom controls and registers the click handlers. Data loads
 * through initData whenever the page is visible, either when the view is created or when the
 * visibility hint arrives. Each loaded result passes through LoadingDataToObject into
 * addOwnerOverlay, which redraws one marker per owner and stores the owner in that marker's
 * Bundle. The marker click handler reads that owner back to build the info window. The owners
 * list, pages, direction, app and dataSyn come from the superclass.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.Bind;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bx.hmm.service.cache.ImageCache;
import com.bx.hmm.service.net.location.ILocationService;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.ui.UiOwnerInfoActivity;
import com.bx.hmm.shipper.uitl.HmmCrashHandler;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.view.CircleImageView;

import java.text.DecimalFormat;

/**
 * Lint is silenced because the only constructor takes the parent fragment instead of being a
 * no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class UiMapVehicleOwnerFragment extends UiVehicleOwnerFragment {

	@Bind(R.id.bmapView)
	MapView mMapView;
	@Bind(R.id.btnMapRefresh)
	Button btnMapRefresh;
	@Bind(R.id.btnMapLocation)
	Button btnMapLocation;

	@Bind(R.id.btnZoomIn)
	Button btnZoomIn;

	@Bind(R.id.btnZoomOut)
	Button btnZoomOut;

	// 百度地图
	BaiduMap mBaiduMap;
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mIconMarker;
	private InfoWindow mInfoWindow;

	boolean isFirstLoc = true;
	private BitmapDescriptor bitmap;

	/**
	 * Holds the last visibility hint, so onCreateView knows whether the page is already showing
	 * and should load data at once.
	 */
	private boolean isVisibleToUser = false;


	public UiMapVehicleOwnerFragment(UiFindVehicleFragment parentFragment) {
		super(parentFragment);
		findModel = "map";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view;
		try {
			// Any exception while inflating or preparing the map is caught below, and the
			// superclass view is returned in its place.
			view = inflater.inflate(R.layout.ui_map_list, container, false);

			// 获取地图控件引用
			mMapView = (MapView) view.findViewById(R.id.bmapView);
			btnMapRefresh = (Button) view.findViewById(R.id.btnMapRefresh);
			btnMapLocation = (Button) view.findViewById(R.id.btnMapLocation);
			btnZoomIn = (Button) view.findViewById(R.id.btnZoomIn);
			btnZoomOut = (Button) view.findViewById(R.id.btnZoomOut);

			// This must run after the lookups above, because initialization uses mMapView and all
			// four buttons.
			initialization();

			// When the page was already visible before its view existed, the load happens here.
			// Otherwise setUserVisibleHint(true) triggers it later.
			if(isVisibleToUser) {
				initData();
			}
		} catch (Exception e) {
			e.printStackTrace();
			HmmCrashHandler.getStackTraceString(e);

			view = super.onCreateView(inflater, container, savedInstanceState);
		}

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		this.isVisibleToUser = isVisibleToUser;

		// Every switch to visible reloads the data and re-centres on the user. Becoming hidden
		// does not clear anything.
		if(isVisibleToUser) {
			initData();
		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void initialization() {
		// mBaiduMap must be set first, because both click-registration helpers attach listeners to
		// it.
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 去掉百度的缩放按钮
		int childCount = mMapView.getChildCount();
		View zoom = null;
		// Only direct children of the MapView are searched, and only the first ZoomControls found
		// is hidden. If none is found, nothing changes.
		for (int i = 0; i < childCount; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls) {
				zoom = child;
				break;
			}
		}
		if (zoom != null)
			zoom.setVisibility(View.GONE);

		// One icon is shared by every marker that addOwnerOverlay creates.
		mIconMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_location_icon);
		initMarkerClickEvent();
		// 地图点击事件处理
		initMapClickEvent();
	}

	private void initData() {
		// 订单列表显示类型
		direction = "none";

		// 数据同步
		dataSyn();
		// 定位我的位置
		myLocation();
	}

	/**
	 * 地图按钮事件处理函数  
	 */
	private void initMapClickEvent() {
		btnMapRefresh.setOnClickListener(this);
		btnMapLocation.setOnClickListener(this);
		btnZoomIn.setOnClickListener(this);
		btnZoomOut.setOnClickListener(this);
		// POI taps are left unhandled because the method returns false. A plain tap anywhere on
		// the map closes the open info window.
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
			@Override
			public void onMapClick(LatLng latLng) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	private void initMarkerClickEvent() {
		// 对Marker的点击
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The owner is read back from the Bundle that addOwnerOverlay attached under the
				// key "owner".
				VehicleOwnerEntity owner = (VehicleOwnerEntity) marker.getExtraInfo().get("owner");

				// 初始化View
				View location = LayoutInflater.from(getActivity()).inflate(R.layout.ui_map_make, null);
				// The card carries the owner as its tag. Tapping the card opens
				// UiOwnerInfoActivity with that owner under the extra "data".
				location.setTag(owner);
				location.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), UiOwnerInfoActivity.class);
						VehicleOwnerEntity oitem = (VehicleOwnerEntity)v.getTag();
						intent.putExtra("data",oitem);
						startActivity(intent);
					}
				});
				// 获取按钮内存对象
				ImageButton ibtnPhone = (ImageButton) location.findViewById(R.id.ibtnOwnerPhone);
				// 设置数据
				ibtnPhone.setTag(owner.getPhone());
				// 设置响应事件
				ibtnPhone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The number comes from the button's tag, which was set from
						// owner.getPhone() above.
						String phone = v.getTag().toString();
						// 系统拨号界面
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
						startActivity(intent);
					}
				});

				// 获取头像内存
				CircleImageView headImage = (CircleImageView) location.findViewById(R.id.civOwnerItem);
				// 获取货主名称内存
				TextView tvOwnerName = (TextView) location.findViewById(R.id.tvOnlineName);
				// 设置名称数据
				String name = owner.getName();
				// The name becomes its first character plus a title chosen by sex. For example,
				// "Wang" with sex "女" becomes "W女士". Any sex other than "女" gets "先生" and the male
				// avatar. An empty name stays empty, and the avatar is left at its layout default.
				if (name.length() > 0) {
					name = name.substring(0, 1);
					if (TextUtils.equals(owner.getSex(), "男")) {
						name += "先生";
						headImage.setImageResource(R.mipmap.shipper_man);
					} else if (TextUtils.equals(owner.getSex(), "女")) {
						name += "女士";
						headImage.setImageResource(R.mipmap.shipper_woman);
					} else {
						name += "先生";
						headImage.setImageResource(R.mipmap.shipper_man);
					}
				}
				tvOwnerName.setText(name);

				// When a portrait path exists, the image is fetched from HmmUrl plus that path,
				// with shipper_man as the placeholder. This replaces the sex-based avatar set
				// above.
				if (!TextUtils.isEmpty(owner.getHeadPortraits())) {
					ImageCache ic = app.getDataServiceCenter().getDataCache().getImageCache();
					//头像
					ic.loadImage(HmmNetworkUrl.HmmUrl + owner.getHeadPortraits(), R.mipmap.shipper_man, headImage);
				}

				//姓名认证
				TextView txtAuthName = (TextView) location.findViewById(R.id.txtAuthName);
				// Both badges start as not authenticated. The auth value 1 marks the name badge, 2
				// marks the vehicle badge and 3 marks both; any other value leaves both unmarked.
				txtAuthName.setBackgroundResource(R.drawable.auth_no_background);
				TextView txtAuthVehicle = (TextView) location.findViewById(R.id.txtAuthVehicle);
				txtAuthVehicle.setBackgroundResource(R.drawable.auth_no_background);

				switch (owner.getAuth())
				{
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

				// The view with id tvOnlinePhone receives the licence plate number.
				TextView tvOwnerVehicleNum = (TextView) location.findViewById(R.id.tvOnlinePhone);
				tvOwnerVehicleNum.setText(owner.getLicensePlateNumber());

				TextView tvOwnerOrderQuantity = (TextView) location.findViewById(R.id.tvOwnerOrderQuantity);
				tvOwnerOrderQuantity.setText("完成" + owner.getOrderQuantity() + "单");

				RatingBar rbarComment = (RatingBar) location.findViewById(R.id.rbarComment);
				rbarComment.setRating((float) owner.getComment());
				TextView tvCommentLable = (TextView) location.findViewById(R.id.tvCommentLable);

				// This pattern gives at least one integer digit and exactly two decimals. For
				// example, 4.5 becomes "4.50" and 0.333 becomes "0.33".
				DecimalFormat df = new DecimalFormat("######0.00");
				tvCommentLable.setText(df.format(owner.getComment()));

				// 将marker所在的经纬度的信息转化成屏幕上的坐标
				LatLng ll = marker.getPosition();
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				// The marker's screen point is moved 18 pixels up and converted back to a LatLng,
				// so the window sits above the icon. A further y offset of -7 is passed to the
				// InfoWindow.
				p.y -= 18;
				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow infoWindow = new InfoWindow(location, llInfo, -7);
				// 显示InfoWindow
				mBaiduMap.showInfoWindow(infoWindow);

				// Returning true marks the marker click as consumed.
				return true;
			}
		});
	}

	@Override
	protected void dataSyn() {
		// This only delegates to the superclass request.
		super.dataSyn();
	}

	/**
	 * 更新主界面百度地图数据和搜索结果数据
	 */
	@Override
	public void updataContent() {
		// 清空搜索结果集合
		owners.clear();
		// 清空百度地图标记点
		mBaiduMap.clear();

		// pages is reset to 0 after the list and the markers are emptied, so the next dataSyn
		// starts from the beginning.
		pages = 0;
		// 向服务器请求数据
		dataSyn();
	}

	/**
	 * 同步数据后加载结果并更新地图标记点
	 * @param item 返回的数据
	 */
	@Override
	protected void LoadingDataToObject(String item) {
		// 清空搜索结果集合
		owners.clear();

		// 更新搜索结果到集合中
		super.LoadingDataToObject(item);
		// owners is cleared before the superclass parses item, so the markers show only the latest
		// response and not an accumulation of responses.
		addOwnerOverlay();
	}

	/**
	 * 创建OWNER标记点
	 */
	public void addOwnerOverlay() {
		// 清空百度地图中的图标点
		mBaiduMap.clear();
		// 初始化经纬度点
		LatLng latLng = null;
		// If owners is empty, latLng stays null and the map keeps its centre.
		for (VehicleOwnerEntity owner : owners) {
			// 经纬度点
			latLng = new LatLng(owner.getLatitude(), owner.getLongitude());
			// 图标选项
			OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(mIconMarker).zIndex(0);
			// The Bundle attached here is what onMarkerClick reads back under "owner".
			Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			Bundle bundle = new Bundle();
			bundle.putSerializable("owner", owner);
			marker.setExtraInfo(bundle);
		}
		// 移动地图中心点到最后一个标记点
		if (latLng != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.setMapStatus(u);
		}
	}

	/**
	 * This does nothing until app is set. It takes the radius and position from the location
	 * service and uses a fixed direction of 100.
	 */
	private void myLocation() {
		// 校正我的定位
		if (app != null) {
			// 获取服务对象
			ILocationService location = app.getDataServiceCenter().getLocationService();
			// 数据结构对象
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude())
					.build();
			// 设置定位数据
			mBaiduMap.setMyLocationData(locData);

			// 校正定位位置
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			// Unlike setMapStatus in addOwnerOverlay, this moves the map centre with an animation.
			mBaiduMap.animateMapStatus(u);
		}
	}
	
	@Override
	public void onClick(View view) {
		// The views are matched by identity against the looked-up buttons. Every click is also
		// passed to super.onClick at the end.
		if(view == btnMapRefresh) {
			dataSyn();
		} else if (view == btnMapLocation) {
			myLocation();
		} else if (view == btnZoomIn) {
			float zoomLevel = mBaiduMap.getMapStatus().zoom;
			float zoomMaxLevel = mBaiduMap.getMaxZoomLevel();
			if(zoomLevel <= zoomMaxLevel) {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
			}
		} else if (view == btnZoomOut) {
			float zoomLevel = mBaiduMap.getMapStatus().zoom;
			float zoomMinLevel = mBaiduMap.getMinZoomLevel();
			// Zooming out happens only while above the minimum. For example, with a minimum of 3
			// and a current zoom of 3, nothing happens.
			if (zoomLevel > zoomMinLevel) {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
			}
		}
		// The superclass also sees each click, including the four handled above.
		super.onClick(view);
	}
	// 生命周期相关部分
	@Override
	public void onDestroyView() {
		// 视图销毁时销毁其中的地图（之后解绑会清空 mMapView），再建视图时 onCreateView 另建地图
		if (mMapView != null)
			mMapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
