/*
 * Resets a shipper's password: the user enters an 11-character phone number, a new password and an
 * SMS code, requests the code with one button and submits all three with another. Both requests go
 * through the app's network service, with a Handler set just before posting, and the replies drive
 * the UI. A successful code request starts a 60-second countdown on the code button. A successful
 * submit updates the app's member from the reply and returns RESULT_OK to the caller. While the
 * screen lives, an SMS receiver copies a matching four-digit code into the code field.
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
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.receiver.SmsAuthCodeReceiver;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class UiForgotPwdActivity extends UiHeadBaseActivity {

    /**
     * Reply handler for the submit request; it is built in initializeHandler and installed on the
     * net service on each submit.
     */
    private Handler handler;
    @Bind(R.id.btnForgetSubmit)
    Button btnSubmit;
    @Bind(R.id.etForgetAuthCode)
    EditText etAuthCode;
    @Bind(R.id.btnForgetAuthCode)
    Button btnAuthCode;
    @Bind(R.id.etNewPassword)
    EditText etPassword;
    @Bind(R.id.etForgetUserName)
    EditText etUserName;
    /**
     * Created in onCreate with a 60000 ms span and 1000 ms ticks. It is started only after a
     * successful code request, and cancelled on a successful reset or on destroy.
     */
    TimeCount timeAuthCode;//验证码倒计时;通过验证码获取接口获得;
    private SmsAuthCodeReceiver smsReceiver;//监听短信获得验证码;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_forget);
        ButterKnife.bind(this);
        // Prefills the phone field from the "phone" extra; without the extra the field stays
        // empty.
        etUserName.setText(getIntent().getStringExtra("phone"));
        initializeTitle();
        super.setTitle(R.string.forget_title);
        initializeEvent();
        initializeHandler();
        timeAuthCode = new TimeCount(60000, 1000);//验证码倒计时60s

        //注册短信监听
        smsReceiver=new SmsAuthCodeReceiver(etAuthCode);
        // The receiver writes straight into etAuthCode, so it is registered after binding.
        // onDestroy unregisters this same instance, and the two calls must stay paired.
        IntentFilter filter=new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer change the code button once the activity
        // is gone.
        timeAuthCode.cancel();
        unregisterReceiver(smsReceiver);
    }

    private void initializeEvent() {
        btnSubmit.setOnClickListener(this);
        btnAuthCode.setOnClickListener(this);
    }

    private void initializeHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message m) {
                super.handleMessage(m);
                // Every reply, whatever arg1 holds, makes submit clickable again after onClick
                // disabled it.
                btnSubmit.setClickable(true);
                // arg1 4100 shows the reply text, or the register_error string when that text is
                // null or empty. arg1 1100 carries a JSON body. Any other value only re-enables
                // the button.
                if (m.arg1 == 4100) {
                    if (m.obj == null || TextUtils.isEmpty(m.obj.toString())) {
                        Toast.makeText(UiForgotPwdActivity.this, getText(R.string.register_error), Toast.LENGTH_LONG).show();
                    }
                    else {
                        Toast.makeText(UiForgotPwdActivity.this, m.obj.toString(), Toast.LENGTH_LONG).show();
                    }
                }
                else if (m.arg1 == 1100) {
                    try {
                        JSONObject json = new JSONObject(m.obj.toString());
                        int status = json.getInt("status");
                        String message = json.getString("message");
                        // A status other than 1000 shows the server's message and keeps the screen
                        // open for another try.
                        if (status != 1000) {
                            Toast.makeText(UiForgotPwdActivity.this, message, Toast.LENGTH_LONG).show();
                        }
                        else {
                            timeAuthCode.cancel();
                            // On status 1000 the "results" object is parsed into the app's member.
                            // The caller then gets RESULT_OK with the extra view=forgot, and this
                            // screen finishes.
                            MemberEntity member = app.getMember();
                            JSONObject oitem = json.getJSONObject("results");
                            member.parseJSONToObject(oitem);
                            Toast.makeText(UiForgotPwdActivity.this, message, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(UiForgotPwdActivity.this, UiLoginActivity.class);
                            intent.putExtra("view", "forgot");
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged and no toast appears, though the button
                        // is already clickable again.
                        log.error("Forgot", e);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v == btnSubmit) {
            String username = etUserName.getText().toString();
            String password = etPassword.getText().toString();
            String authCode = etAuthCode.getText().toString();
            // The phone must be exactly 11 characters, so a 10-digit entry fails here and sets the
            // error on the field.
            if (TextUtils.isEmpty(username) || username.length() != 11) {
                etUserName.setError(getText(R.string.login_username_empty));
                // Clearing focus before requesting it moves the cursor to the failing field so its
                // error shows. The checks run in the order phone, password, code and stop at the
                // first failure.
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
            if (TextUtils.isEmpty(authCode)) {
                etAuthCode.setError(getText(R.string.login_authCode_empty));
                etAuthCode.clearFocus();
                etAuthCode.requestFocus();
                return;
            }
            // With no net service the submit is dropped without notice, and the button stays
            // clickable.
            INetService netService = app.getNetService();
            if (netService == null) return;
            // Stays disabled until the handler gets a reply, so repeated taps cannot post again
            // meanwhile.
            btnSubmit.setClickable(false);
            ParameterCollection params = new ParameterCollection();
            params.add("username", username);
            params.add("password", password);
            params.add("authCode", authCode);

            // Must be set before posting. The code request installs its own handler on the same
            // service in the same way.
            netService.setHandler(handler);//设置UI线程处理服务线程;
            netService.requestPost(HmmNetworkUrl.ShipperForgetUrl, params);
        }
        else if (btnAuthCode == v) {
            // Only emptiness is checked here, while submit also requires exactly 11 characters.
            String _username = etUserName.getText().toString();
            if (TextUtils.isEmpty(_username)) {
                etUserName.setError(getText(R.string.login_username_empty));
                etUserName.clearFocus();
                etUserName.requestFocus();
                return;
            }
            // The code button is disabled before the service check and enabled again when there is
            // no service.
            btnAuthCode.setClickable(false);
            INetService netService = app.getNetService();
            if (netService == null) {
                btnAuthCode.setClickable(true);
                return;
            }
            ParameterCollection params = new ParameterCollection();
            params.add("appKey", HmmNetworkUrl.AppKey);
            params.add("phone", _username);
            params.add("action", "forgot");
            netService.setHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Re-enabled on every reply; on success the countdown's first tick disables it
                    // again.
                    btnAuthCode.setClickable(true);
                    if (msg.arg1 == 1100) {
                        try {
                            JSONObject json = new JSONObject(msg.obj.toString());
                            int _status = json.getInt("status");
                            String _message = json.getString("message");
                            if (_status == 1000) {
                                // The code goes to the phone only; the server checks the one that
                                // submit sends.
                                timeAuthCode.start();
                            }
                            else {
                                Toast.makeText(UiForgotPwdActivity.this, _message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            log.error("ForgotPwd", e);
                            Toast.makeText(UiForgotPwdActivity.this, "验证码获取失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    else {
                        // Any arg1 other than 1100, like a JSON parse failure above, shows the
                        // same fixed failure toast.
                        Toast.makeText(UiForgotPwdActivity.this, "验证码获取失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
            netService.requestPost(HmmNetworkUrl.ShipperSmsAuthCodeUrl, params);
        }
        // Runs after either branch posts its request, and for every other clicked view.
        super.onClick(v);
    }

    /**
     * 验证码倒计时;
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * When time runs out the button is relabelled and made clickable so a new code can be
         * requested.
         */
        @Override
        public void onFinish() {
            btnAuthCode.setText("重新验证");
            btnAuthCode.setClickable(true);
        }

        /**
         * Keeps the button disabled and shows whole seconds left, truncated: 45300 ms left shows
         * 45.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            btnAuthCode.setClickable(false);
            btnAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
