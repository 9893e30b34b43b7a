/*
 * Settings screen with three controls: log out, a toggle for the vehicle-owner display model kept
 * in the app config, and a software update check. onCreate binds the views and sends all three
 * clicks to onClick, which picks the action by comparing the clicked view. The update check
 * installs a Handler on the app's net service before posting the request, so the reply arrives in
 * handleMessage. That handler may refresh several cached lookup tables, store the new data
 * version, and show either an update dialog or a toast.
 */
package com.bx.hmm.shipper.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ConfigEntity;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.entity.SoftwareUpdateEntity;
import com.bx.hmm.shipper.ui.dialog.SoftwareUpdataDialog;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class UiSetActivity extends UiHeadBaseActivity
{

	@Bind(R.id.btnExitSystem)
	Button btnExitSystem;

	@Bind(R.id.tglFindModel)
	ToggleButton tglFindModel;
	
	@Bind(R.id.rlCheckUpdata)
	RelativeLayout rlCheckUpdata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_my_set);
		// Binding must follow setContentView so the fields below are non-null before listeners are
		// attached.
		ButterKnife.bind(this);
		this.initializeTitle();
		super.setTitle(R.string.set_title);

		btnExitSystem.setOnClickListener(this);
		tglFindModel.setOnClickListener(this);
		rlCheckUpdata.setOnClickListener(this);
		
		ConfigEntity ce = app.getConfig();
		if(ce != null)
		{
			// Checked means display model 0 and unchecked means 1, matching the mapping onClick
			// writes back; with no config the toggle keeps its layout default.
			tglFindModel.setChecked(ce.getVehicleOwnerDisplayModel() == 0);
		}
	}

	@Override
	public void onClick(View v)
	{
		// The base class gets the click first so its header handling still runs.
		super.onClick(v);
		if(btnExitSystem == v)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("您确定要退出吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认", 
				new android.content.DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						
						try
						{
							// Logout clears the cached member table, swaps in an empty member, and
							// stores mid as -1; if any step throws, the rest, including
							// exitActivity, is skipped and the trace is printed.
							app.getGlobalDataCache().getDatabaseCache().clearEntitys("member");
							app.setMember(new MemberEntity());
							
							SharedPreferences shared = app.getDataServiceCenter().getDataCache().getSharedCache();
							shared.edit().putInt("mid", -1).commit();
							
							app.exitActivity();
						}catch(Exception e) {e.printStackTrace();}
					}
				});

			builder.setNegativeButton("取消", 
				new android.content.DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

			builder.create().show();
			
		}
		else if(tglFindModel == v)
		{
			// Writes the toggle's new state straight into the shared config: checked gives 0,
			// unchecked gives 1.
			ConfigEntity ce = app.getConfig();
			if(tglFindModel.isChecked())
				ce.setVehicleOwnerDisplayModel(0);
			else
				ce.setVehicleOwnerDisplayModel(1);
		}
		else if(rlCheckUpdata == v)
		{
			asyncUpdate();
		}
	}
	
	private void asyncUpdate()
	{
		INetService netService = app.getNetService();
		// Returns with no message when there is no net service or no connection.
		if(netService ==null || !app.isNetConnection()) return;
		else
		{
			// The handler is set before requestPost so the reply to this request is delivered to
			// it.
			netService.setHandler(new Handler()
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					// arg1 4100 only shows the sync-error toast; arg1 1100 carries the JSON reply
					// text in obj.
					if(msg.arg1 == 4100)
					{
						Toast.makeText(UiSetActivity.this, UiSetActivity.this.getText(R.string.hmm_system_data_sny_error), Toast.LENGTH_LONG).show();
					}
					else if(msg.arg1 == 1100)
					{
						if(!TextUtils.isEmpty(msg.obj.toString()))
						{
							try
							{
								JSONObject jitem = new JSONObject(msg.obj.toString());
								if(jitem != null)
								{
									int status = jitem.getInt("status");//status<4000验证通过
									String message = jitem.getString("message");
									if(status >= 4000)
									{
										Toast.makeText(UiSetActivity.this, message, Toast.LENGTH_LONG).show();
									}
									else
									{
										// Only the last three digits are used: the ones digit 1
										// triggers a table refresh, and a value of 10 or more
										// triggers the update dialog. For example, 1011 becomes
										// 11, so the tables are refreshed and the dialog shows.
										// 1010 becomes 10, giving the dialog only. 1000 becomes 0,
										// so nothing is parsed and the up-to-date toast shows.
										status = status % 1000;
										JSONObject oitem = null;
										JSONObject sofware = null;
										SoftwareUpdateEntity sue = new SoftwareUpdateEntity();
										if(status > 0)
										{
											// Results are read only when the reduced status is
											// positive; otherwise oitem stays null and the refresh
											// below is skipped.
											oitem = jitem.getJSONObject("results");
											sofware = oitem.getJSONObject("sofware");
											sue.parseJSONToObject(sofware);//软件信息json
											
										}
										
										if(status % 10 == 1 && oitem != null)
										{										
											sue.parseJSONToObject(oitem);//软件内置信息json
											
											DatabaseCache database = app.getGlobalDataCache().getDatabaseCache();
											if(database != null)
											{
												// Each table is cleared before it is refilled, so
												// rows dropped by the server do not linger; with no
												// database the tables are left as they were, but the
												// version is still stored.
												database.clearEntitys("vehiclelength");
												database.insertEntitys("vehiclelength", sue.getVehicleLengthItems());
												
												database.clearEntitys("vehiclecategory");
												database.insertEntitys("vehiclecategory", sue.getVehicleCategoryItems());
												
												database.clearEntitys("vehicleweight");
												database.insertEntitys("vehicleweight", sue.getVehicleWeightItems());
												
												database.clearEntitys("goodscategory");
												database.insertEntitys("goodscategory", sue.getGoodsCategoryItems());
												
												database.clearEntitys("onlineservice");
												database.insertEntitys("onlineservice", sue.getOnlineServiceItems());
												
												database.clearEntitys("advertising");
												database.insertEntitys("advertising", sue.getAdvertisingItems());
											}

											// Saving versionData here means the next check sends
											// it back, so the server sees which data version the
											// app already holds.
											int versionData = sofware.getInt("versionData");
											app.getGlobalDataCache().getSharedCache().edit().putInt("versionData", versionData).commit();
										}
										
										if(status >= 10)
										{
											SoftwareUpdataDialog sud = new SoftwareUpdataDialog(UiSetActivity.this, sue);
											sud.show();
										}
										else
										{
											Toast.makeText(UiSetActivity.this, "您的以是最新的程序了!", Toast.LENGTH_LONG).show();
										}
									}
								}
							}catch(JSONException e) {log.error("Home", e);}
							catch(Exception e){log.error("Home", e);}
						}
					}
				}
			});
			
			SharedPreferences shared = app.getGlobalDataCache().getSharedCache();
			// Defaults to 0 when no data version has been stored yet.
			int versionData = shared.getInt("versionData", 0);
			
			ParameterCollection paramCollection = new ParameterCollection();
			paramCollection.add("appKey", HmmNetworkUrl.AppKey);
			paramCollection.add("clientType", "shipper");
			paramCollection.add("versionName", this.getAppVersionName());
			paramCollection.add("versionCode", this.getAppVersionCode());
			paramCollection.add("versionData", versionData);
			netService.requestPost(HmmNetworkUrl.SoftwareUpdateUrl, paramCollection);
		}
	}
}
