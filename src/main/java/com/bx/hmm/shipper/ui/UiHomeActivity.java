/*
 * Runs the shipper's home screen. On creation it asks the server about software and data updates,
 * reloads the stored member and refreshes it from the server, and sets up an advertising pager
 * with radio-button dots. A background thread sends the next page index to viewHandler every five
 * seconds; touching the pager pauses it through isContinue, and onStop ends it through isAutoAd.
 * Tapping a tile opens UiMainActivity with a "function" extra, and pressing back twice within 1.5
 * seconds saves the config and ends the process.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.service.net.location.ILocationService;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.AdPagerAdapter;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.entity.SoftwareUpdateEntity;
import com.bx.hmm.shipper.ui.dialog.SoftwareUpdataDialog;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class UiHomeActivity extends UiFragmentBaseActivity implements
		ViewPager.OnPageChangeListener {
	@Bind(R.id.rlFastGoods)
	RelativeLayout rlFastGoods;
	@Bind(R.id.rlFindVehicle)
	RelativeLayout rlFindVehicle;
	@Bind(R.id.rlMyCenter)
	RelativeLayout rlMyCenter;
	@Bind(R.id.rlMyOrder)
	RelativeLayout rlMyOrder;
	@Bind(R.id.vpAdvertising)
	ViewPager vpAdvertising;
	@Bind(R.id.rgAdvertising)
	RadioGroup rgAdvertising;
	/**
	 * Supplies the ad pages and the dots; its page count bounds every page index used below.
	 */
	private AdPagerAdapter adAdapter;
	/**
	 * Replaced each time initializationAd runs; onResume checks whether the current one is still
	 * alive.
	 */
	private Thread adAutoThread;
	/**
	 * Read by the ad thread on every loop pass; onStop sets it false, and onCreate and onResume
	 * set it true.
	 */
	private boolean isAutoAd;
	/**
	 * Page whose dot is currently highlighted, so setCurDot can skip a page that is already shown.
	 */
	private int currentIndex;
	/**
	 * Next page index the ad thread sends; whatOption wraps it back into the adapter's range.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * False while a finger is down or moving on the pager, so the thread sends no page during a
	 * swipe.
	 */
	private boolean isContinue = true;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long firstTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_home);
		// 必须加
		ButterKnife.bind(this);
		// The bound fields must exist before the steps below, because initializationEvent and
		// initialization dereference them.
		this.asyncUpdate();
		this.initializationEvent();
		// Must come before initializationAd, because the ad thread's whatOption reads
		// adAdapter.getCount() and the adapter is created here.
		this.initialization();
		// Set before the ad thread starts, which stops at once while it is false.
		isAutoAd = true;
		this.initializationAd();
		// The location service is started here and stopped in onDestroy; a failure is only logged.
		ILocationService locationService = this.app.getDataServiceCenter()
				.getLocationService();
		if (locationService != null) {
			try {
				locationService.start();
			} catch (Exception e) {
				super.log.error("location", e);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isAutoAd = true;
		// The thread left its loop if the screen was stopped for longer than one ad period.
		if (!adAutoThread.isAlive())
			this.initializationAd();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The thread sees this at its next check, which can be up to five seconds later if it is
		// inside whatOption's sleep.
		isAutoAd = false;
	}

	/**
	 * All four tiles send their clicks to onClick, which tells them apart by reference.
	 */
	private void initializationEvent() {
		this.rlFastGoods.setOnClickListener(this);
		this.rlFindVehicle.setOnClickListener(this);
		this.rlMyCenter.setOnClickListener(this);
		this.rlMyOrder.setOnClickListener(this);
	}

	private void initialization() {
		// Gives -1 when no login has been stored, so the query below then looks up "id=-1".
		int mid=super.app.getGlobalDataCache().getSharedCache().getInt("mid", -1);
		
		try {
			// Any exception from here to the request is logged and skips the member refresh, but
			// the pager setup after the catch still runs.
			MemberEntity member=(MemberEntity) super.app.getGlobalDataCache().getDatabaseCache().queryEntity("member", "id="+mid);
			super.app.setMember(member);
			
			ParameterCollection parameters=new ParameterCollection();
			parameters.add("appKey", HmmNetworkUrl.AppKey);
			parameters.add("mid", mid);
			
			INetService service=this.app.getNetService();
			// The refresh is requested only when a net service exists and the app reports a
			// connection.
			if (service!=null&&this.app.isNetConnection()) {
				service.setHandler(new Handler(){

					@Override
					public void handleMessage(Message msg) {
						// Acts only when arg1 is 1100 and the JSON status is 1000; it then fills
						// the app's existing member object from "results" in place.
						if(msg.arg1==1100){
							try {
								JSONObject item=new JSONObject(msg.obj.toString());
								if (item.getInt("status")==1000) {
									JSONObject mitem=item.getJSONObject("results");
									MemberEntity member=app.getMember();
									member.parseJSONToObject(mitem);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}});
				service.requestPost(HmmNetworkUrl.ShipperInfoUrl, parameters);
			}
		} catch (Exception e1) {
			super.log.error("Member", e1);
		}
		
		// The adapter is given the radio group so it can highlight dots; the first dot is set
		// directly, and currentIndex is set to 0 so a later setCurDot(0) does nothing.
		this.adAdapter = new AdPagerAdapter(this, rgAdvertising);
		this.adAdapter.setOnClickListener(this);
		this.vpAdvertising.setAdapter(this.adAdapter);
		this.vpAdvertising.setOnPageChangeListener(this);
		this.vpAdvertising.setCurrentItem(0);
		this.adAdapter.setPagerTitle(0);
		this.currentIndex = 0;
		// Returns false so the pager still handles the gesture; the listener only pauses or
		// resumes auto paging, and any other action, such as a cancel, resumes it.
		this.vpAdvertising.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isContinue = false;
					break;
				case MotionEvent.ACTION_UP:
					isContinue = true;
					break;
				case MotionEvent.ACTION_MOVE:
					isContinue = false;
					break;
				default:
					isContinue = true;
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Each call starts a new thread. While isAutoAd holds it loops, and whenever isContinue is
	 * true it posts the current index to viewHandler and then advances and sleeps in whatOption.
	 */
	private void initializationAd() {

		this.adAutoThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					if (!isAutoAd)
						break;
					if (isContinue) {
						// Sending through viewHandler moves the pager on the thread the handler
						// was created on rather than on this worker thread.
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		});
		this.adAutoThread.start();
	}

	/**
	 * Advances the index with wraparound and then sleeps five seconds. With 3 pages, an index of 2
	 * becomes 3, which exceeds 2, so 3 is subtracted and the index becomes 0.
	 */
	private void whatOption() {
		this.what.incrementAndGet();
		if (this.what.get() > this.adAdapter.getCount() - 1) {
			this.what.getAndAdd(-this.adAdapter.getCount());
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Runs for swipes and for programmatic page changes alike, so the dot follows the pager either
	 * way.
	 */
	@Override
	public void onPageSelected(int position) {
		this.setCurDot(position);
	}

	/**
	 * Ignores positions outside 0 to count-1, so a bad tag cannot move the pager.
	 */
	private void setCurView(int position) {
		if (position < 0 || position >= this.adAdapter.getCount()) {
			return;
		}
		vpAdvertising.setCurrentItem(position);
	}

	/**
	 * Skips out-of-range positions and the page already highlighted, so the adapter is updated
	 * only when the dot changes.
	 */
	private void setCurDot(int position) {
		if (position < 0 || position > this.adAdapter.getCount() - 1
				|| this.currentIndex == position) {
			return;
		}
		this.adAdapter.setPagerTitle(position);
		this.currentIndex = position;
	}

	/**
	 * msg.what carries the page index, which sets both the pager and the dot.
	 */
	private final Handler viewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			vpAdvertising.setCurrentItem(msg.what);
			setCurDot(msg.what);
			super.handleMessage(msg);
		}

	};

	/**
	 * Posts the app's version name and code with the stored data version; the handler decides from
	 * the reply's status whether to refresh the lookup tables and whether to show the update
	 * dialog.
	 */
	private void asyncUpdate() {
		INetService service = super.app.getNetService();
		if (service != null && super.app.isNetConnection()) {
			service.setHandler(new Handler() {

				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// An arg1 of 4100 shows only the generic data sync error text.
					if (msg.arg1 == 4100) {
						Toast.makeText(
								UiHomeActivity.this,
								UiHomeActivity.this
										.getText(R.string.hmm_system_data_sny_error),
								Toast.LENGTH_LONG).show();
					} else if (msg.arg1 == 1100) {
						if (TextUtils.isEmpty(msg.obj.toString())) {
							return;
						}
						try {
							JSONObject jitem = new JSONObject(msg.obj
									.toString());
							if (jitem != null) {
								int status = jitem.getInt("status");
								String message = jitem.getString("message");
								// A status of 4000 or more shows the server's message and stops
								// there.
								if (status >= 4000) {
									Toast.makeText(UiHomeActivity.this,
											message, Toast.LENGTH_LONG).show();
								} else {
									// Only the last three digits matter from here. For example,
									// 1011 becomes 11: it is above 0, so "results.sofware" is
									// parsed; 11 % 10 is 1, so the tables are refilled; and 11 is
									// at least 10, so the dialog appears. A status of 2000 becomes
									// 0 and does nothing.
									status = status % 1000;
									JSONObject oitem = null,sofware=null;
									SoftwareUpdateEntity sue = new SoftwareUpdateEntity();
									if (status > 0) {
										oitem = jitem.getJSONObject("results");
										sofware=oitem.getJSONObject("sofware");
										sue.parseJSONToObject(sofware);										
									}
									// When the last digit is 1, six cache tables are each cleared
									// and then refilled from the reply, and the new data version
									// is stored so the next request sends it.
									if (status % 10 == 1 && oitem != null) {
										sue.parseJSONToObject(oitem);
										DatabaseCache database = app
												.getGlobalDataCache()
												.getDatabaseCache();
										if (database != null) {
											database.clearEntitys("vehiclelength");
											database.insertEntitys(
													"vehiclelength",
													sue.getVehicleLengthItems());
											database.clearEntitys("vehiclecategory");
											database.insertEntitys(
													"vehiclecategory",
													sue.getVehicleCategoryItems());
											database.clearEntitys("vehicleweight");
											database.insertEntitys(
													"vehicleweight",
													sue.getVehicleWeightItems());
											database.clearEntitys("goodscategory");
											database.insertEntitys(
													"goodscategory",
													sue.getGoodsCategoryItems());
											database.clearEntitys("onlineservice");
											database.insertEntitys(
													"onlineservice",
													sue.getOnlineServiceItems());
											database.clearEntitys("advertising");
											database.insertEntitys(
													"advertising",
													sue.getAdvertisingItems());
										}
										// sofware is set here, because oitem is non-null only when
										// the status > 0 branch has parsed it.
										int versionData = sofware.getInt("versionData");
										app.getGlobalDataCache().getSharedCache().edit().putInt("versionData", versionData).commit();
									}
									// A reduced status of 10 or more shows the update dialog with
									// whatever sue holds.
									if (status>=10) {
										SoftwareUpdataDialog sud=new SoftwareUpdataDialog(UiHomeActivity.this, sue);
										sud.show();
									}
								}
							}
						} catch (JSONException e) {
							log.error("Home", e);
						} catch (Exception e) {
							log.error("Home", e);
						}
					}
				}
			});
			
			// Defaults to 0 when no data version has been stored yet.
			int versionData = super.app.getGlobalDataCache().getSharedCache().getInt("versionData", 0);
			ParameterCollection parameters = new ParameterCollection();
			parameters.add("appKey", HmmNetworkUrl.AppKey);
			parameters.add("clientType", "shipper");//发货人客户端类型
			parameters.add("versionName", super.getAppVersionName());//app的版本名称
			parameters.add("versionCode", super.getAppVersionCode());//app的版本号
			parameters.add("versionData", versionData);//app数据版本号
			service.requestPost(HmmNetworkUrl.SoftwareUpdateUrl, parameters);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A page the ad thread sent before onStop must not reach the unbound pager.
		viewHandler.removeCallbacksAndMessages(null);
		try {
			ILocationService locationService = this.app.getDataServiceCenter()
					.getLocationService();
			if (locationService != null) {
				locationService.stop();
			}
		} catch (Exception e) {
			super.log.error("location", e);
		}
	}

	/**
	 * A first back press shows a hint and records the time. A second press within 1500 ms saves
	 * the serialized config to shared preferences, finishes all activities and ends the process.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime=System.currentTimeMillis();
			if (secondTime-firstTime>1500) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				firstTime=secondTime;
				return true;
			}else{
				SharedPreferences shared=this.app.getDataServiceCenter().getDataCache().getSharedCache();
				String config=this.app.getConfig().serialize();
				shared.edit().putString("config", config).commit();
				this.app.finishAllActivity();
				android.os.Process.killProcess(android.os.Process.myPid()); 
				System.exit(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Tiles open UiMainActivity, with "function" naming the tapped tile. Radio buttons carry their
	 * page index as an Integer tag and move both the pager and the dot. super.onClick runs in
	 * every case.
	 */
	@Override
	public void onClick(View view) {
		if (view instanceof RelativeLayout) {
			Intent intent = new Intent(this, UiMainActivity.class);
			if (this.rlFastGoods == view) {
				intent.putExtra("function", "fastgoods");
			} else if (this.rlFindVehicle == view) {
				intent.putExtra("function", "findvehicle");
			} else if (this.rlMyCenter == view) {
				intent.putExtra("function", "mycenter");
			} else if (this.rlMyOrder == view) {
				intent.putExtra("function", "myorder");
			}
			super.checkStartActivity(intent);
		} else if (view instanceof RadioButton) {
			int position = (Integer) view.getTag();
			this.setCurView(position);
			this.setCurDot(position);
		}
		super.onClick(view);
	}
}
