/*
 * Company verification screen: fetches the member's verification record, shows one of four panels
 * for its state, and lets the user submit a company name with an optional business licence photo.
 * Becoming visible, or creating the view while already visible, runs CompanyInfoAsync, and
 * parserCompanyInfo turns its result into a panel choice and copies the record into authModel. The
 * photo picker returns through onActivityResult, which stores the scaled bitmap and sets
 * isUpdatePhoto. Submit then posts through AuthRefresh, which attaches the bitmap only when that
 * flag is set. The retry button reopens the form prefilled from authModel.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.CompanyAuthEntity;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.ui.UiSelectPhotoActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.uitl.HmmUitl;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业信息审核表
 */
public class UiCompanyAuthFragment extends UiBaseFragment {
    private EditText etCompanyName;
    private ImageButton ibtnCompanyImager;
    private Button btnCompanySubmit;
    private RelativeLayout rlCompanyFillInfo;
    private RelativeLayout rlCompanySuccessInfo;
    private ImageView ivCompanyImage;
    private TextView tvAuthCompanyName;
    private RelativeLayout rlCompanyRestAuth;
    private RelativeLayout rlCompanySumbitInfo;
    private TextView tvAuthCompanyErrorMessage;
    private Button btnAuthCompanyError;

    /**
     * Holds the last fetched record's id, name and photo path. It is created on first visibility,
     * and its id is sent with each submission.
     */
    private CompanyAuthEntity authModel;
    /**
     * Scaled photo from the picker, uploaded only while isUpdatePhoto is above 0.
     */
    private Bitmap imageIcon;
    /**
     * 0 until a photo is picked in onActivityResult, then 1. It is reset to 0 each time the view
     * is created and is sent to the server with the submission.
     */
    private int isUpdatePhoto;
    private String imagePath;
    /**
     * Remembers the last visibility hint, so onCreateView can fetch data when the hint arrived
     * before the view existed.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_auth_company, container, false);

        //填写信息
        rlCompanyFillInfo = (RelativeLayout) view.findViewById(R.id.rlCompanyFillInfo);
        etCompanyName = (EditText) view.findViewById(R.id.etCompanyName);
        ibtnCompanyImager = (ImageButton) view.findViewById(R.id.ibtnCompanyImager);
        ivCompanyImage = (ImageView) view.findViewById(R.id.ivCompanyImage);
        btnCompanySubmit = (Button) view.findViewById(R.id.btnCompanySubmit);

        ibtnCompanyImager.setOnClickListener(this);
        btnCompanySubmit.setOnClickListener(this);

        //审核成功
        rlCompanySuccessInfo = (RelativeLayout) view.findViewById(R.id.rlCompanySuccessInfo);
        tvAuthCompanyName = (TextView) view.findViewById(R.id.tvAuthCompanyName);

        rlCompanyRestAuth = (RelativeLayout) view.findViewById(R.id.rlCompanyRestAuth);

        rlCompanySumbitInfo = (RelativeLayout) view.findViewById(R.id.rlCompanySumbitInfo);
        tvAuthCompanyErrorMessage = (TextView) view.findViewById(R.id.tvAuthCompanyErrorMessage);
        btnAuthCompanyError = (Button) view.findViewById(R.id.btnAuthCompanyError);

        btnAuthCompanyError.setOnClickListener(this);

        super.onCreateView(inflater, container, savedInstanceState);
        // Resetting the flag means an older imageIcon is not uploaded until a new photo is picked.
        isUpdatePhoto = 0;
        imagePath = "";

        //设置默认值
        setViewDisplay(1);
        if (isVisibleToUser) {
            initializeData();
        }

        return view;
    }

    /**
     * Fetches on every change to visible, not only the first, so the panel follows the latest
     * server state each time the page is shown. authModel is created first because
     * parserCompanyInfo writes into it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (authModel == null) {
                authModel = new CompanyAuthEntity();
            }
            initializeData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Posts appKey and the member id as a form body to the company info URL. Nothing happens when
     * app is null, and an encoding failure is only printed, with no request made.
     */
    public void initializeData() {
        if (app != null) {
            MemberEntity member = app.getMember();

            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("mid", Integer.toString(member.getId()));

            try {
                new CompanyInfoAsync().execute(HmmNetworkUrl.CompanyInfoUrl, parameters.getParameters());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides all four panels, then shows one: 1 rlCompanyFillInfo, 2 rlCompanySumbitInfo, 3
     * rlCompanyRestAuth, 4 rlCompanySuccessInfo. Any other value leaves all four hidden.
     */
    private void setViewDisplay(int position) {
        rlCompanyFillInfo.setVisibility(View.INVISIBLE);
        rlCompanyRestAuth.setVisibility(View.INVISIBLE);
        rlCompanySumbitInfo.setVisibility(View.INVISIBLE);
        rlCompanySuccessInfo.setVisibility(View.INVISIBLE);

        if (position == 1) {
            rlCompanyFillInfo.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            rlCompanySumbitInfo.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            rlCompanyRestAuth.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            rlCompanySuccessInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Request code 1 is not checked on return, because onActivityResult switches on the result
        // code alone.
        if (view == ibtnCompanyImager) {
            Intent i = new Intent(getActivity(), UiSelectPhotoActivity.class);
            startActivityForResult(i, 1);
        } else if (view == btnCompanySubmit) {
            String companyName = etCompanyName.getText().toString();

            //检查
            etCompanyName.setError(null);
            boolean isError = false;
            // An empty error message flags the field without text, and an empty name stops the
            // submit before any request.
            if (TextUtils.isEmpty(companyName)) {
                isError = true;
                etCompanyName.setError("");
            }
            if (isError) {
                return;
            }

            MemberEntity member = app.getMember();
            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("mid", Integer.toString(member.getId()));
            // This is the id copied from the last fetch by parserCompanyInfo.
            parameters.add("id", Integer.toString(authModel.getId()));
            parameters.add("isUpdatePhoto", isUpdatePhoto);
            parameters.add("username", companyName);

            try {
                // The parameters travel in the query string, joined after '&', while the POST body
                // carries only the photo, if any.
                String postUrl = HmmNetworkUrl.CompanyAuthUrl + "&" + parameters.getParameters();
                new AuthRefresh().execute(postUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (view == btnAuthCompanyError) {
            // Retry goes back to the form, prefilled from the record parserCompanyInfo copied in.
            // The stored photo path is relative and is loaded against HmmUrl.
            setViewDisplay(1);

            etCompanyName.setText(authModel.getCompanyName());

            if (!TextUtils.isEmpty(authModel.getBusinessLicensePhoto())) {
                Picasso.with(getActivity()).load(HmmNetworkUrl.HmmUrl + authModel.getBusinessLicensePhoto()).into(ivCompanyImage);
            }
        }
        // Every click, handled here or not, is also passed to the base fragment.
        super.onClick(view);
    }

    /*
    * 初始化先获取用户信息
    * */
    private class CompanyInfoAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            // params[0] is the URL and params[1] the encoded form body, in the order initializeData
            // passes them.
            RequestBody body = RequestBody.create(HmmNetworkUrl.TextFrom, params[1]);
            Request request = new Request.Builder().url(params[0]).post(body).build();
            // Stays empty on an I/O failure or a non-2xx response, and parserCompanyInfo reports
            // that as a network error.
            String result = "";
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } catch (IOException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            parserCompanyInfo(result);
        }
    }

    /**
     * Maps the server reply to a panel. With status 1000, state 0 shows panel 2, state 1 shows 3,
     * state 2 shows 4 with the company name, and any other state shows the form. For a positive
     * state, the id, name and photo path are copied into authModel first. A status other than 1000
     * changes nothing.
     */
    private void parserCompanyInfo(String item) {
        // An empty response, from a network failure, leaves the current panel as it is and shows
        // the network error.
        if (!TextUtils.isEmpty(item)) {
            JSONObject jitem;
            try {
                jitem = new JSONObject(item);
                if (jitem != null) {
                    int code = jitem.getInt("status");
                    if (code == 1000) {
                        JSONObject citem = jitem.getJSONObject("results");
                        int status = citem.getInt("state");
                        if (status == 0) {
                            setViewDisplay(2);
                        } else {
                            // For example, state 3 copies the record and then falls through to the
                            // form, while state -1 falls through to the form with authModel
                            // untouched.
                            if (status > 0) {
                                authModel.setId(citem.getInt("id"));
                                authModel.setCompanyName(citem.getString("companyName"));
                                authModel.setBusinessLicensePhoto(citem.getString("businessLicensePhoto"));
                            }
                            if (status == 1) {
                                setViewDisplay(3);
                            } else if (status == 2) {
                                setViewDisplay(4);
                                String name = citem.getString("companyName");
                                tvAuthCompanyName.setText(name);
                            } else {
                                setViewDisplay(1);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(app, R.string.hmm_system_net_error, Toast.LENGTH_SHORT).show();
        }
    }

    private class AuthRefresh extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            // The photo becomes a part named image only when a picture was picked since the view
            // was created and the bitmap exists.
            if (isUpdatePhoto > 0 && imageIcon != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                imageIcon.compress(Bitmap.CompressFormat.PNG, 70, bos);
                byte[] data = bos.toByteArray();
                builder.addFormDataPart("image", "image.png", RequestBody.create(HmmNetworkUrl.ImageFrom, data));
            }

            // 没有新照片时发送空表单（没有部分的multipart无法生成），后台沿用已存的照片
            RequestBody requestBody = isUpdatePhoto > 0 && imageIcon != null ? builder.build() : RequestBody.create(HmmNetworkUrl.TextFrom, "");

            Request request = new Request.Builder().url(params[0]).post(requestBody).build();

            String result = "";
            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    result = response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.v("shipper", e.getMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject jitem;
            try {
                // An empty result from a failed request makes JSONObject throw JSONException,
                // which is logged and shown as the network error.
                jitem = new JSONObject(result);
                if (jitem != null) {
                    int code = jitem.getInt("status");
                    // Success shows the submitted panel. A failure status keeps the current panel
                    // and shows the server's message.
                    if (code == 1000) {
                        setViewDisplay(2);
                    } else {
                        Toast.makeText(app, jitem.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(app, R.string.hmm_system_net_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_PHOTO with a non-empty imgPath changes state. Other results, including a
        // cancel, leave the current photo and flag as they were.
        switch (resultCode) {
            case UiSelectPhotoActivity.RESULT_PHOTO:
                if (data != null) {
                    String imagePath = data.getStringExtra("imgPath");

                    if (!TextUtils.isEmpty(imagePath)) {
                        // The picked file is scaled by HmmUitl.BitmapScale, shown as the preview
                        // and marked for upload.
                        imageIcon = HmmUitl.BitmapScale(imagePath);
                        ivCompanyImage.setImageBitmap(imageIcon);
                        isUpdatePhoto = 1;
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
