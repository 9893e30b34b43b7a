/*
 * Splash screen that waits two seconds and then routes by network state. With a connection it
 * opens the guide screen on first launch, recording the isGuide flag, or the home screen
 * otherwise, and then finishes itself. Without a connection it runs a dialog on its own thread,
 * offering to open the wireless settings or to quit.
 */
package com.bx.hmm.shipper.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

//启动界面
public class UiStartActivity extends UiFragmentBaseActivity
{

	@Bind(R.id.ivStartImage)
	ImageView ivStartImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_start);
		// Views must be bound before init, which posts work through ivStartImage.
		ButterKnife.bind(this);
		this.init();
	}

	/**
	 * 初始化组件
	 */
	private void init()
	{
		// Posting through the view runs the check on the UI thread once 2000 ms have passed.
		ivStartImage.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (isNetConnection())
				{
					Intent intent = null;
					SharedPreferences shared = app.getDataServiceCenter().getDataCache().getSharedCache();
					// The flag defaults to false, so the first launch sees the guide; it is set to
					// true before the guide starts, so later launches go straight to home.
					boolean isGuide = shared.getBoolean("isGuide", false);
					if(!isGuide)
					{
						intent = new Intent(UiStartActivity.this, UiGuideActivity.class);
						shared.edit().putBoolean("isGuide", true).commit();
					}
					else
					{
						intent = new Intent(UiStartActivity.this, UiHomeActivity.class);
					}
					
					if (intent != null)
					{
						UiStartActivity.this.startActivity(intent);
						UiStartActivity.this.finish();
					}
					else
						UiStartActivity.this.finish();
				}
				else
				{
					// The offline dialog runs on a new thread, which needs its own Looper for the
					// dialog to get events; loop() blocks that thread until the dialog is dismissed.
					Thread splash = new Thread()
					{
						@Override
						public void run()
						{
							Looper.prepare();
							new AlertDialog.Builder(UiStartActivity.this).setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?")
									.setPositiveButton("设置", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											Intent intent = null;
											// 判断手机系统的版本！如果API大于10
											// 就是3.0+
											if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
											{
												intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
											}
											else
											{
												// Older releases lack that settings action, so the
												// wireless settings component of the settings app is
												// named directly instead.
												intent = new Intent();
												ComponentName component = new ComponentName("com.android.settings",
														"com.android.settings.WirelessSettings");
												intent.setComponent(component);
												intent.setAction("android.intent.action.VIEW");
											}
											UiStartActivity.this.startActivity(intent);
											// Both dialog buttons finish the splash screen, so the
											// app closes whether or not the user goes to the
											// settings screen.
											UiStartActivity.this.finish();
										}
									}).setNegativeButton("取消", new DialogInterface.OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											dialog.dismiss();
											UiStartActivity.this.finish();
										}
									}).setOnDismissListener(new DialogInterface.OnDismissListener()
									{
										@Override
										public void onDismiss(DialogInterface dialog)
										{
											// Quitting this thread's looper lets loop() return, so
											// the thread ends once the dialog closes.
											Looper.myLooper().quit();
										}
									}).show();
							Looper.loop();
						}
					};
					splash.start();
				}
			}
		}, 2000);
	}
}
