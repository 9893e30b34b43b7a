/*
 * Base FragmentActivity that gives subclasses the app object and the log, and keeps the app's
 * activity list matched to this activity's lifetime. It also offers helpers for version info,
 * network checks and guarded activity starts. onCreate fills app and log, so subclasses must call
 * super.onCreate before using them. onDestroy and the finish overrides remove the activity from
 * the app list, and onDestroy also releases ButterKnife bindings.
 */
package com.bx.hmm.shipper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bx.hmm.service.net.INetService;
import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.LogCollect;
import com.bx.hmm.shipper.R;

public class UiFragmentBaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set in onCreate and null before it.
     */
    protected HmmApplication app;
    protected LogCollect log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = HmmApplication.get(this);
        // Every activity is registered with the app on create; finishing it or its destroy removes
        // it again.
        app.addActivity(this);
        configLog();
    }

    /**
     * 配置日志;
     */
    protected void configLog(){
        log= LogCollect.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        app.removeActivity(this);
        // Clears the fields filled by ButterKnife.bind(this) through the matching view binder.
        ButterKnife.unbind(this);
    }

    /**
     * 当前APP版本名称；
     */
    public String getAppVersionName() {
        String _version = "1.0.0.1";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            _version = pi.versionName;
            if (_version == null || _version.length() <= 0) {
                _version = "1.0.0.1";
            }
        } catch (Exception e) {
        }
        return _version;
    }

    /**
     * 当前APP版本号VersionCode
     */
    public int getAppVersionCode() {
        // Stays 1 when the package lookup throws.
        int _version = 1;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            _version = pi.versionCode;
        } catch (Exception e) {
        }
        return _version;
    }

    /**
     * 获得系统数据；
     */
    public int getAppVersionData(){
        // Reads the int stored under versionData in the shared cache, giving 0 when nothing is
        // stored.
        return HmmApplication.get(this).getGlobalDataCache()
                .getSharedCache().getInt("versionData",0);
    }

    /**
     * 判断网络是否通；
     */
    public boolean isNetConnection() {
        INetService service = app.getNetService();
        return service.isNetConnection();
    }

    /**
     * Empty here; subclasses handle their own views and call up to this.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 判断网络和是否登录，未登录时跳转登录界面；
     */
    public void checkStartActivity(final Intent _intent) {
        if (_intent == null) {
            return;
        }
        // Three outcomes: online and logged in starts the intent; online but logged out opens the
        // login screen and drops the intent; offline only shows a toast.
        if (isNetConnection()) {
            if (app.isLogin()) {
                startActivity(_intent);
            }
            else {
                Intent loginIntent = new Intent(UiFragmentBaseActivity.this, UiLoginActivity.class);
                startActivity(loginIntent);
            }
        }
        else {
            // The toast is made on a new thread that prepares its own Looper and then loops, since
            // Toast needs a Looper on the thread that creates it.
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(UiFragmentBaseActivity.this, getResources().getText(R.string.hmm_system_net_error), Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }
    }

    /**
     * 检查网络，并启动Activity;
     */
    public void checkStartActivityForResult(final Intent _intent, final int _requestCode) {
        if (_intent == null) {
            return;
        }
        // Unlike checkStartActivity, this checks only the network, not login, and passes the
        // request code on for onActivityResult.
        if (isNetConnection()) {
            startActivityForResult(_intent, _requestCode);
        }
        else {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    Toast.makeText(UiFragmentBaseActivity.this, getResources().getText(R.string.hmm_system_net_error), Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }.start();
        }
    }

    @Override
    public void finish() {
        // The app list is updated before the real finish; the variants that finish this activity do
        // the same.
        app.removeActivity(this);
        super.finish();
    }

    @Override
    public void finishAffinity() {
        app.removeActivity(this);
        super.finishAffinity();
    }

    @Override
    public void finishFromChild(Activity child) {
        app.removeActivity(this);
        super.finishFromChild(child);
    }

    /**
     * This and finishActivityFromChild finish activities started for a result, not this one, so
     * the app list is left unchanged.
     */
    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    public void finishActivityFromChild(Activity child, int requestCode) {
        super.finishActivityFromChild(child, requestCode);
    }
}
