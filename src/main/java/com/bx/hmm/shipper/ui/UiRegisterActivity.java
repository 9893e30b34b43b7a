/*
 * Registers a new shipper account from a phone number, password, SMS auth code and an optional
 * inviter phone. Pressing the auth-code button asks the server to send a code and, on success,
 * starts a 60-second countdown that keeps that button disabled; an SMS receiver registered in
 * onCreate is handed the code field. Pressing submit checks the inputs, adds the current location
 * from the app's location service and posts the form. The shared handler reads the reply, fills
 * the app's member object and returns RESULT_OK to the login screen. onDestroy undoes the timer
 * and receiver that onCreate started.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.service.net.location.ILocationService;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.receiver.SmsAuthCodeReceiver;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册用户
 */
public class UiRegisterActivity extends UiHeadBaseActivity {
    @Bind(R.id.etRegisterUserName)
    EditText etUserName;
    @Bind(R.id.etRegisterPassword)
    EditText etPassword;
    @Bind(R.id.btnRegisterSubmit)
    Button btnSubmit;
    @Bind(R.id.etRegisterAuthCode)
    EditText etAuthCode;
    @Bind(R.id.etInviterPhone)
    EditText etInviterPhone;
    @Bind(R.id.btnRegisterAutoCode)
    Button btnAuthCode;
    /**
     * Created in onCreate and started only after the server accepts an auth-code request.
     */
    TimeCount timeAuthCode;


    private  SmsAuthCodeReceiver smsReceiver;

    /**
     * Handles replies to the register request only; the auth-code request installs its own handler
     * on the service.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_register);
        ButterKnife.bind(this);
        initializeTitle();
        super.setTitle(R.string.register_title);
        initializeEvent();
        initializeHandler();

        // The countdown runs 60000 ms in total with a tick each 1000 ms, so the button counts down
        // about sixty times.
        timeAuthCode = new TimeCount(60000, 1000);

        smsReceiver = new SmsAuthCodeReceiver(etAuthCode);
        // The filter is the system SMS-received broadcast, so the receiver sees incoming messages
        // while this activity is alive.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
    }
    
    private void initializeEvent() {
        btnSubmit.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the button after the activity is
        // gone.
        timeAuthCode.cancel();
        // 注销短信读取服务
        unregisterReceiver(smsReceiver);
    }

    /**
     * 初始化消息队列
     */
    private void initializeHandler() {
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Submit was disabled when the request went out, and it is re-enabled for every
                // reply, including failures and bad JSON.
                btnSubmit.setClickable(true);
                if(msg.arg1 == 4100){
                    Toast.makeText(UiRegisterActivity.this,getText(R.string.register_error), Toast.LENGTH_LONG).show();
                }else if (msg.arg1 == 1100){
                    try{
                        JSONObject json = new JSONObject(msg.obj.toString());
                        int status = json.getInt("status");
                        String message = json.getString("message");
                        // Any status other than 1000 is a server-side rejection, and its message
                        // is shown as it is.
                        if(status != 1000){
                            Toast.makeText(UiRegisterActivity.this,message, Toast.LENGTH_LONG).show();
                        }else{
                            timeAuthCode.cancel();
                            MemberEntity member = app.getMember();
                            JSONObject oitem = json.getJSONObject("results");
                            // The member instance held by app is filled from the results object,
                            // so the rest of the app sees the new account's data.
                            member.parseJSONToObject(oitem);
                            Toast.makeText(UiRegisterActivity.this,message, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(UiRegisterActivity.this,UiLoginActivity.class);
                            intent.putExtra("view", "login");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch(JSONException e){
                        // A malformed reply is only logged; the user sees no message.
                        log.error("Register", e);
                    }
                }
            }
        };
    }

    /**
     * 注册过程触及的所有事件
     */
    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {//注册按钮
            String userName = etUserName.getText().toString();
            String password = etPassword.getText().toString();
            String authCode = etAuthCode.getText().toString();
            String inviter = etInviterPhone.getText().toString();

            // Only the length is checked, so any 11 characters pass while 10 or 12 fail.
            if (TextUtils.isEmpty(userName) || userName.length() != 11) {
                etUserName.setError(getText(R.string.login_username_empty));
                // Clearing focus and then requesting it again puts the cursor back on the field
                // with the error.
                etUserName.clearFocus();
                etUserName.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                etPassword.setError(getText(R.string.login_password_empty));
                etPassword.clearFocus();
                etPassword.requestFocus();
                return;
            }

            if(TextUtils.isEmpty(authCode)){
                etAuthCode.setError(getText(R.string.login_authCode_empty));
                etAuthCode.clearFocus();
                etAuthCode.requestFocus();
                return;
            }

            INetService service = app.getNetService();
            ILocationService locationService = app.getDataServiceCenter().getLocationService();
            // A missing service ends the click silently; submit has not been disabled yet, so it
            // stays usable.
            if (service == null) {
                return;
            }
            // Submit is disabled to stop duplicate posts until the handler re-enables it on the
            // reply.
            btnSubmit.setClickable(false);
            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("username", userName);
            parameters.add("password", password);
            parameters.add("authCode", authCode);
            // The location fields hold whatever the location service has at the moment of the
            // click; coordinates go as Double.toString text such as 30.5.
            parameters.add("province", locationService.getProvince());
            parameters.add("city", locationService.getCity());
            parameters.add("district", locationService.getDistrict());
            parameters.add("address", locationService.getAddress());
            parameters.add("latitude", Double.toString(locationService.getLatitude()));
            parameters.add("longitude", Double.toString(locationService.getLongitude()));
            // The inviter phone is optional and is sent even when it is empty.
            parameters.add("inviter", inviter);
            // The register handler is set here rather than once in onCreate, because the auth-code
            // click replaces the service's handler with its own.
            service.setHandler(handler);
            service.requestPost(HmmNetworkUrl.ShipperRegisterUrl, parameters);
        }else if (btnAuthCode == view) {
            // The button is disabled up front and re-enabled on every early return and on every
            // reply, so only one code request is outstanding at a time.
            btnAuthCode.setClickable(false);
            String userName = etUserName.getText().toString();
            // Unlike submit, only emptiness is checked here, not the 11-character length.
            if (TextUtils.isEmpty(userName)) {
                etUserName.setError(getText(R.string.login_username_empty));
                etUserName.clearFocus();
                etUserName.requestFocus();
                btnAuthCode.setClickable(true);
                return;
            }
            INetService service = app.getNetService();

            if (service == null) {
                btnAuthCode.setClickable(true);
                return;
            }
            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("phone", userName);
            parameters.add("action", "register");
            service.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The button is re-enabled first; on success timer.start follows, and its
                    // ticks disable the button again for the countdown.
                    btnAuthCode.setClickable(true);
                    if (msg.arg1 == 1100) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int status = json.getInt("status");
                            String message = json.getString("message");
                            if (status == 1000) {
                                // 开启倒计时，限制短信频繁发送行为
                                timeAuthCode.start();
                            } else {
                                Toast.makeText(UiRegisterActivity.this, message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            log.error("Register", e);
                            Toast.makeText(UiRegisterActivity.this, "验证码获取失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Any arg1 other than 1100 is treated as a failed request.
                        Toast.makeText(UiRegisterActivity.this, "验证码获取失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
            service.requestPost(HmmNetworkUrl.ShipperSmsAuthCodeUrl, parameters);
        }
        super.onClick(view);
    }

    /**
     * 短信验证码倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the full minute the button is usable again with a retry label.
            btnAuthCode.setText("重新验证");
            btnAuthCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnAuthCode.setClickable(false);
            // Integer division truncates, so 45300 ms left shows as 45 seconds.
            btnAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
