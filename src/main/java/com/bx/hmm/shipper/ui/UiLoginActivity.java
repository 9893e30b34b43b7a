/*
 * Runs the login screen. Submit checks that the username is 11 characters long and the password is
 * not empty, then posts both with the current location to the login URL. When the reply's status
 * is 1000, the handler fills the app member, replaces the stored member row, saves "mid" and
 * finishes with RESULT_OK. Register and forgot-password screens are opened for a result, and
 * RESULT_OK from either saves the app's current member in the same way and finishes.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.service.net.location.ILocationService;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 
 */
public class UiLoginActivity extends UiHeadBaseActivity {
	@Bind(R.id.etLoginUserName)
	EditText etUserName;
	@Bind(R.id.etLoginPassword)
	EditText etPassword;
	@Bind(R.id.btnLoginSubmit)
	Button btnSubmit;
	@Bind(R.id.btnRegister)
	Button btnRegister;
	@Bind(R.id.btnForget)
	TextView btnForget;
	/**
	 * Created once in onCreate and handed to the net service before each login request.
	 */
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_login);
		//必须加
		ButterKnife.bind(this);
		super.initializeTitle();
		super.setTitle(R.string.login_title);
		this.initializeEvent();
		this.initializeHandler();
	}

	private void initializeEvent() {
		super.btnBack.setOnClickListener(this);
		this.btnSubmit.setOnClickListener(this);
		this.btnRegister.setOnClickListener(this);
		this.btnForget.setOnClickListener(this);
	}

	private void initializeHandler() {
		this.handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// An arg1 of 4100 shows the reply text, or the login error string when there is
				// none.
				if (msg.arg1 == 4100) {
					if (msg.obj == null
							|| TextUtils.isEmpty(msg.obj.toString())) {
						Toast.makeText(UiLoginActivity.this,
								UiLoginActivity.this.getText(R.string.login_error),
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(UiLoginActivity.this, msg.obj.toString(),
								Toast.LENGTH_LONG).show();
					}
					return;
				} else if (msg.arg1 == 1100) {
					try {
						JSONObject json = new JSONObject(msg.obj.toString());
						int status = json.getInt("status");
						String message = json.getString("message");
						// Any status other than 1000 only shows the server message and leaves the
						// user on this screen.
						if (status != 1000) {
							Toast.makeText(UiLoginActivity.this, message,
									Toast.LENGTH_LONG).show();
						} else {
							MemberEntity member = app.getMember();
							JSONObject oitem = json.getJSONObject("results");
							member.parseJSONToObject(oitem);
							// The table is cleared first so it holds only this member, and "mid"
							// is saved so UiHomeActivity can reload the member by id at startup.
							app.getGlobalDataCache().getDatabaseCache().clearEntitys("member");
							app.getGlobalDataCache().getDatabaseCache().insertEntity("member", member);
							SharedPreferences shared=app.getDataServiceCenter().getDataCache().getSharedCache();
							shared.edit().putInt("mid", member.getId()).commit();
							Toast.makeText(UiLoginActivity.this, message,
									Toast.LENGTH_LONG).show();
							Intent intent = new Intent(UiLoginActivity.this,
									UiMainActivity.class);
							// Returned to the caller through setResult so it can tell that the
							// result came from a login.
							intent.putExtra("view", "login");
							UiLoginActivity.this.setResult(RESULT_OK, intent);
							UiLoginActivity.this.finish();
						}
					} catch (JSONException e) {
						log.error("Login", e);
					} catch (Exception e) {
						log.error("Login", e);
					}
				}
			}
		};
	}

	/**
	 * Request 2000 is the forgot-password screen and 2001 is registration. Both save whatever
	 * member the app holds at this point, and any other result leaves this screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==2000&&resultCode==RESULT_OK) {
			try {
				MemberEntity member = app.getMember();
				app.getGlobalDataCache().getDatabaseCache().clearEntitys("member");
				app.getGlobalDataCache().getDatabaseCache().insertEntity("member", member);
				SharedPreferences shared=app.getDataServiceCenter().getDataCache().getSharedCache();
				shared.edit().putInt("mid", member.getId()).commit();
			} catch (Exception e) {
				log.error("Login", e);
			}
			super.finish();
		}else if (requestCode==2001&&resultCode==RESULT_OK) {
			try {
				MemberEntity member = app.getMember();
				app.getGlobalDataCache().getDatabaseCache().clearEntitys("member");
				app.getGlobalDataCache().getDatabaseCache().insertEntity("member", member);
				SharedPreferences shared=app.getDataServiceCenter().getDataCache().getSharedCache();
				shared.edit().putInt("mid", member.getId()).commit();
			} catch (Exception e) {
				log.error("Login", e);
			}
			super.finish();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == this.btnSubmit) {
			String userName = this.etUserName.getText().toString();
			String password = this.etPassword.getText().toString();
			// The username must be exactly 11 characters; otherwise the field shows an error and
			// takes focus, and no request is sent.
			if (TextUtils.isEmpty(userName) || userName.length() != 11) {
				etUserName.setError(this.getText(R.string.login_username_empty));
				etUserName.clearFocus();
				etUserName.requestFocus();
				return;
			} else if (TextUtils.isEmpty(password)) {
				etPassword.setError(this.getText(R.string.login_password_empty));
				etPassword.clearFocus();
				etPassword.requestFocus();
				return;
			}
			INetService service = super.app.getNetService();
			ILocationService location=super.app.getDataServiceCenter().getLocationService();
			// With no net service the tap does nothing, and no message is shown.
			if (service == null) {
				return;
			}
			ParameterCollection parameters = new ParameterCollection();
			parameters.add("appKey", HmmNetworkUrl.AppKey);
			parameters.add("username", userName);
			parameters.add("password", password);
			parameters.add("address", location.getAddress());
			parameters.add("latitude", Double.toString(location.getLatitude()));
			parameters.add("longitude", Double.toString(location.getLongitude()));
			// The handler is set before the post so the reply reaches this screen's handler.
			service.setHandler(this.handler);
			service.requestPost(HmmNetworkUrl.ShipperLoginUrl, parameters);
		}else if (view==this.btnRegister) {
			Intent intent=new Intent(this,UiRegisterActivity.class);
			startActivityForResult(intent, 2001);
		}else if (view==this.btnForget) {
			Intent intent=new Intent(this,UiForgotPwdActivity.class);
			// Passes the typed username, possibly empty, as "phone" for the forgot-password
			// screen.
			intent.putExtra("phone", this.etUserName.getText().toString())	;
			startActivityForResult(intent, 2000);
		}
		super.onClick(view);
	}
}
