/*
 * Shows the signed-in member's profile, sends edits of single fields to the server, and uploads a
 * new head image. onCreate binds the views, fills them from the app's member object and wires the
 * clicks. Each click either opens an editor screen (request codes 1000, 1100 and 1) or shows the
 * sex dialog. onActivityResult and the dialog callback pass the new value to updatePersonalData.
 * That method changes both the label and the member object in place, then posts to the net
 * service. The reply goes to handler, which re-saves the member. A chosen photo is scaled into
 * imageIcon, and AuthRefresh uploads it on a background thread.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.cache.ImageCache;
import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.ui.dialog.IDialog;
import com.bx.hmm.shipper.ui.dialog.OnDialogClickListener;
import com.bx.hmm.shipper.ui.dialog.SexDialog;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.uitl.HmmUitl;
import com.bx.hmm.shipper.view.CircleImageView;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 个人信息
 */
public class UiPersonalActivity extends UiHeadBaseActivity implements OnDialogClickListener {

    @Bind(R.id.tvPersonalLevel)
    TextView tvLevel;
    @Bind(R.id.tvPersonalIntegral)
    TextView tvIntegral;
    @Bind(R.id.tvPersonalName)
    TextView tvName;
    //btn
    @Bind(R.id.btnMifUserName)
    RelativeLayout btnUserName;
    @Bind(R.id.btnMifEmail)
    RelativeLayout btnEmail;
    @Bind(R.id.btnMifAddress)
    RelativeLayout btnAddress;
    @Bind(R.id.btnMyPhone)
    RelativeLayout btnMyPhone;
    @Bind(R.id.btnMifSex)
    RelativeLayout btnSex;
    @Bind(R.id.btnMifAge)
    RelativeLayout btnAge;
    @Bind(R.id.tvSex)
    TextView tvSex;
    @Bind(R.id.tvAge)
    TextView tvAge;
    @Bind(R.id.tvPersonalPhone)
    TextView tvPhone;
    @Bind(R.id.tvPersonalEmail)
    TextView tvEmail;
    @Bind(R.id.tvPersonalAddress)
    TextView tvAddress;
    @Bind(R.id.civPersonal)
    CircleImageView civPersonal;
    /**
     * The net service posts its replies here. updatePersonalData passes it to the service;
     * onCreate creates it before any click can reach that method.
     */
    private Handler handler;
    /**
     * The dialog is compared by identity in onClick(IDialog) to recognise its OK callback.
     */
    private SexDialog sexDialog;
    /**
     * Written by onActivityResult on the UI thread and read by AuthRefresh on its worker thread.
     * On a successful upload it is also shown in civPersonal.
     */
    private Bitmap imageIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_personal);
        // Binding must come before initializeData and initializeEvent, because both use the bound
        // fields; reordering them would give NullPointerExceptions.
        ButterKnife.bind(this);
        initializeTitle();
        setTitle(R.string.personal_title);
        initializeData();
        initializeEvent();
        initializeHandler();
    }

    /**
     * Copies the cached member into the labels; if there is no member, the labels keep their
     * layout text. The numbers are turned into text with toString, so a level of 4.5f shows "4.5"
     * and scores of 120 show "120.0". The head image is requested only when a path is stored, and
     * that path is appended to HmmNetworkUrl.HmmUrl.
     */
    private void initializeData() {
        MemberEntity member = app.getMember();
        if (member != null) {
            tvLevel.setText(Float.toString(member.getLevel()));
            tvIntegral.setText(Double.toString(member.getScores()));
            tvName.setText(member.getName());
            tvAge.setText(member.getAge());
            tvSex.setText(member.getSex());
            tvPhone.setText(member.getPhone());
            tvEmail.setText(member.getEmail());
            tvAddress.setText(member.getAddress());
             /*HeadPortraits*/
            if (!TextUtils.isEmpty(member.getHeadPortraits())) {
                ImageCache ic = app.getDataServiceCenter().getDataCache().getImageCache();
                ic.loadImage(HmmNetworkUrl.HmmUrl + member.getHeadPortraits(), R.mipmap.shipper_man,
                        civPersonal);
            }
        }
    }

    /**
     * All seven clickable views route to onClick(View) below. The sex dialog receives tvSex, and
     * onClick(IDialog) later reads tvSex's text as the chosen value.
     */
    private void initializeEvent() {
        btnUserName.setOnClickListener(this);
        btnAge.setOnClickListener(this);
        btnSex.setOnClickListener(this);
        btnMyPhone.setOnClickListener(this);
        btnEmail.setOnClickListener(this);
        btnAddress.setOnClickListener(this);
        civPersonal.setOnClickListener(this);
        //sex
        ChannelItem item = new ChannelItem(1, "", "");
        sexDialog = new SexDialog(this, item, tvSex);
        sexDialog.setOnOkClickListener(this);
    }

    private void initializeHandler() {
        // arg1 4100 shows the sync-error toast, and 1100 means a reply arrived in msg.obj; any
        // other value is ignored. When the JSON cannot be parsed, json stays null, so the catch
        // and the null branch both show the error toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.arg1 == 4100) {
                    Toast.makeText(UiPersonalActivity.this, getText(R.string.personal_syn_error), Toast.LENGTH_LONG).show();
                } else if (msg.arg1 == 1100) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(msg.obj.toString());
                    } catch (JSONException e) {
                        Toast.makeText(UiPersonalActivity.this,
                                getText(R.string.personal_syn_error),
                                Toast.LENGTH_LONG).show();
                    }
                    if (json == null) {
                        Toast.makeText(UiPersonalActivity.this,
                                getText(R.string.personal_syn_error),
                                Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            // The member was already changed in place by updatePersonalData, so
                            // clearing the "member" table and then inserting it leaves exactly
                            // that updated entry stored. The server's "message" is then shown.
                            MemberEntity member = app.getMember();
                            app.getGlobalDataCache().getDatabaseCache().clearEntitys("member");
                            app.getGlobalDataCache().getDatabaseCache().insertEntity("member", member);
                            String message = json.getString("message");
                            Toast.makeText(UiPersonalActivity.this, message, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Toast.makeText(UiPersonalActivity.this,
                                    getText(R.string.personal_syn_error),
                                    Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Text fields open UiPersonalEditActivity with request code 1000. Each passes a label, the
        // current text and a dataType key, and the editor returns that key so onActivityResult
        // knows which field changed. The address uses code 1100 and the photo uses code 1.
        if (view == btnUserName) {
            Intent intent = new Intent(this, UiPersonalEditActivity.class);
            intent.putExtra("personalLable", getText(R.string.personal_mif_username_lable));
            intent.putExtra("personalValue", tvName.getText().toString());
            intent.putExtra("dataType", "name");
            startActivityForResult(intent, 1000);
        } else if (view == btnEmail) {
            Intent intent = new Intent(this, UiPersonalEditActivity.class);
            intent.putExtra("personalLable", getText(R.string.personal_mif_email_lable));
            intent.putExtra("personalValue", tvEmail.getText().toString());
            intent.putExtra("dataType", "email");
            startActivityForResult(intent, 1000);
        } else if (view == btnAddress) {
            Intent intent = new Intent(this, UiSelectedAddressActivity.class);
            MemberEntity member = app.getMember();
            // The extra keys, including the spelling "provice", are the same keys onActivityResult
            // reads back for request 1100.
            intent.putExtra("provice", member.getProvince());
            intent.putExtra("city", member.getCity());
            intent.putExtra("district", member.getDistrict());
            intent.putExtra("address", member.getAddress());
            intent.putExtra("title", "地址");
            startActivityForResult(intent, 1100);
        } else if (civPersonal == view) {
            Intent intent = new Intent(this, UiSelectPhotoActivity.class);
            startActivityForResult(intent, 1);
        } else if (view == btnAge) {
            Intent intent = new Intent(this, UiPersonalEditActivity.class);
            intent.putExtra("personalLable", getText(R.string.personal_mif_age_lable));
            intent.putExtra("personalValue", tvAge.getText().toString());
            intent.putExtra("dataType", "age");
            startActivityForResult(intent, 1000);
        } else if (view == btnSex) {
            // Sex is edited in a dialog rather than a screen; its OK arrives through
            // onClick(IDialog).
            sexDialog.show();
        } else if (view == btnMyPhone) {
            Intent intent = new Intent(this, UiPersonalEditActivity.class);
            intent.putExtra("personalLable", getText(R.string.personal_mif_phone_lable));
            intent.putExtra("personalValue", tvPhone.getText().toString());
            intent.putExtra("dataType", "phone");
            startActivityForResult(intent, 1000);
        }
        // Runs for every view, so header controls handled by the base class keep working.
        super.onClick(view);
    }

    /**
     * Builds the post parameters: appKey, the member id when a member exists, any address extras,
     * then always dataType and personalValue. It updates the label and the member object together,
     * so the handler's later save stores the new value. Both "name" and "nickname" write the name.
     * An unknown dataType is still sent, with no local change. For example, ("age", "30") sets
     * tvAge and the member's age, and posts appKey, id, dataType=age, personalValue=30. Nothing is
     * sent if the app has no net service.
     */
    public void updatePersonalData(String dataType, String personalValue) {
        ParameterCollection parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        MemberEntity member = app.getMember();
        if (member != null) {
            parameters.add("id", member.getId());
        }
        if (TextUtils.equals(dataType, "email")) {
            tvEmail.setText(personalValue);
            member.setEmail(personalValue);
        } else if (TextUtils.equals(dataType, "name")) {
            tvName.setText(personalValue);
            member.setName(personalValue);
        } else if (TextUtils.equals(dataType, "nickname")) {
            tvName.setText(personalValue);
            member.setName(personalValue);
        } else if (TextUtils.equals(dataType, "sex")) {
            tvSex.setText(personalValue);
            member.setSex(personalValue);
        } else if (TextUtils.equals(dataType, "age")) {
            tvAge.setText(personalValue);
            member.setAge(personalValue);
        } else if (TextUtils.equals(dataType, "phone")) {
            tvPhone.setText(personalValue);
            member.setPhone(personalValue);
        } else if (TextUtils.equals(dataType, "address")) {
            tvAddress.setText(personalValue);
            member.setAddress(personalValue);
            // Province, city, district and coordinates were already copied into the member by
            // onActivityResult before this call.
            parameters.add("provice", member.getProvince());
            parameters.add("city", member.getCity());
            parameters.add("district", member.getDistrict());
            parameters.add("latitude", member.getLatitude());
            parameters.add("longitude", member.getLongitude());
        }
        parameters.add("dataType", dataType);
        parameters.add("personalValue", personalValue);
        INetService service = app.getNetService();
        if (service != null) {
            service.setHandler(handler);
            service.requestPost(HmmNetworkUrl.ShipperPersonalUrl, parameters);
        }
    }

    /**
     * Sends the member id as "mid", both in the URL's query string and as a second task argument.
     * AuthRefresh reads only params[0], so only the URL counts. If encoding the parameters throws
     * UnsupportedEncodingException, no upload starts.
     */
    private void updatePersonalHead() {
        MemberEntity member = app.getMember();
        ParameterCollection parameters = new ParameterCollection();
        parameters.add("appKey", HmmNetworkUrl.AppKey);
        parameters.add("mid", Integer.toString(member.getId()));
        try {
            String postUrl = HmmNetworkUrl.PersonageHeadUrl + "&" + parameters.getParameters();
            new AuthRefresh().execute(postUrl, parameters.getParameters());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // 1010 is the result code UiPersonalEditActivity sets when its function button is
        // accepted.
        if (1000 == requestCode
                && resultCode == 1010) {
            String dataType = data.getStringExtra("dataType");
            String personalValue = data.getStringExtra("personalValue");
            updatePersonalData(dataType, personalValue);
        } else if (1100 == requestCode
                && resultCode == UiSelectedAddressActivity.RESULT_ADDRESS) {
            // The chosen address is copied into the member first, so updatePersonalData("address")
            // can read the province, city, district and coordinates from it. A missing coordinate
            // defaults to 0.0.
            MemberEntity member = app.getMember();
            member.setProvince(data.getStringExtra("provice"));
            member.setCity(data.getStringExtra("city"));
            member.setDistrict(data.getStringExtra("district"));
            member.setAddress(data.getStringExtra("address"));
            member.setLongitude(data.getDoubleExtra("longitude", 0.0));
            member.setLatitude(data.getDoubleExtra("latitude", 0.0));
            updatePersonalData("address", member.getAddress());
        } else {
            // Only resultCode is checked here, so a photo result is accepted whatever the request
            // code was. A null intent or an empty image path is ignored.
            switch (resultCode) {
                case UiSelectPhotoActivity.RESULT_PHOTO://选中头像图片
                    if (data != null) {
                        String imagePath = data.getStringExtra("imgPath");
                        if (!TextUtils.isEmpty(imagePath)) {
                            imageIcon = HmmUitl.BitmapScale(imagePath);
                            updatePersonalHead();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(IDialog dialog) {
        // Sends whatever text tvSex holds when the dialog's OK fires.
        if (dialog == sexDialog) {
            updatePersonalData("sex", tvSex.getText().toString());
        }
    }

    /**
     * Uploads imageIcon as a multipart form and applies the server's reply on the UI thread.
     */
    private class AuthRefresh extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                // PNG compression is lossless, so Android ignores the quality value of 70. If
                // imageIcon is null, this line throws, the catch swallows it, and the empty body
                // below is sent instead.
                imageIcon.compress(Bitmap.CompressFormat.PNG, 70, bos);
                byte[] data = bos.toByteArray();
                builder.addFormDataPart("image", "image.png", RequestBody.create(HmmNetworkUrl.ImageFrom, data));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 没有图片时发送空表单（没有部分的multipart无法生成）
            RequestBody requestBody = imageIcon != null ? builder.build() : RequestBody.create(HmmNetworkUrl.TextFrom, "");
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                String returnString = "";
                // A non-2xx response, like an IOException, yields an empty string, which
                // onPostExecute cannot parse.
                if (response.isSuccessful()) {
                    returnString = response.body().string();
                }
                return returnString;
            } catch (IOException e) {
                e.printStackTrace();
                Log.v("shipper", e.getMessage());
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty or malformed result ends in the silent JSONException catch, so no toast is
            // shown. The server message is shown for any parsed status, but only status 1000
            // stores the returned "results" path as the head image, re-saves the member, and shows
            // the local bitmap.
            try {
                JSONObject jitem = new JSONObject(result);
                if (jitem != null) {
                    int status = jitem.getInt("status");
                    String message = jitem.getString("message");
                    Toast.makeText(UiPersonalActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (status < 4000) {
                        if (status == 1000) {
                            MemberEntity member = app.getMember();
                            member.setHeadPortraits(jitem.getString("results"));
                            app.getGlobalDataCache().getDatabaseCache().clearEntitys("member");
                            app.getGlobalDataCache().getDatabaseCache().insertEntity("member", member);
                            civPersonal.setImageBitmap(imageIcon);
                        }
                    }
                }
            } catch (JSONException e) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
