/*
 * Runs the personal identity verification screen: it fetches the member's verification record,
 * shows one of four panels for its state, and lets the user submit a name, an ID number of at
 * least 18 characters, and an ID photo. The record is kept in authModel; the fetch task fills it,
 * and loadingAuthInfo maps its state to a panel through setViewDisplay. A photo picked in
 * UiSelectPhotoActivity arrives in onActivityResult as a scaled bitmap in imageIcon and sets
 * isUpdatePhoto to 1. Submit sends the fields in the URL query and the photo as a multipart part.
 * Loading follows page visibility, so it repeats each time the page is shown.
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
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.entity.PersonageAuthEntity;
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
 * 个人用户认证
 */
public class UiPersonageAuthFragment extends UiBaseFragment {
    /**
     * Panel 1 of setViewDisplay: the form with the photo picker, name, ID number and submit
     * button.
     */
    private RelativeLayout rlFillInfo;
    private ImageButton ibtnIcardImage;
    private ImageView ivIdCardPhoto;
    private EditText etUserName;
    private EditText etIdCard;
    private Button btnPersonageSubmit;
    private TextView tvImageInfo;

    /**
     * Panel 2, shown after a successful submit or when the fetched state is 0.
     */
    private RelativeLayout rlSumbitInfo;

    /**
     * Panel 4, shown for state 2 with the verified name and ID number filled in.
     */
    private RelativeLayout rlSuccessInfo;
    private TextView tvAuthSuccessName;
    private TextView tvAuthSuccessIdcard;

    /**
     * Panel 3, shown for state 1; its button reopens the form filled with the stored values.
     */
    private RelativeLayout rlRestAuth;
    private TextView tvAuthErrorMessage;
    private Button btnAuthError;

    /**
     * Set only in onActivityResult; the submit check requires it, so a photo shown through Picasso
     * does not count.
     */
    private Bitmap imageIcon;
    /**
     * 0 until a photo is picked, then 1; it is sent with the submit, and AuthRefresh attaches the
     * image only when it is above 0.
     */
    private int isUpdatePhoto;

    /**
     * Created at the first view creation and kept when the view is recreated; the fetch task
     * writes into it and submit reads its id.
     */
    private PersonageAuthEntity authModel;

    //判断当前页面是否显示(用于选项卡是页面加载数据)
    private boolean isVisibleToUser = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_auth_personage, container, false);

        rlFillInfo = (RelativeLayout) view.findViewById(R.id.rlFillInfo);
        ibtnIcardImage = (ImageButton) view.findViewById(R.id.ibtnIcardImage);
        ivIdCardPhoto = (ImageView) view.findViewById(R.id.ivIdCardPhoto);
        etUserName = (EditText) view.findViewById(R.id.etUserName);
        etIdCard = (EditText) view.findViewById(R.id.etIdCard);
        btnPersonageSubmit = (Button) view.findViewById(R.id.btnPersonageSubmit);
        tvImageInfo = (TextView) view.findViewById(R.id.tvImageInfo);

        ibtnIcardImage.setOnClickListener(this);
        btnPersonageSubmit.setOnClickListener(this);

        rlSuccessInfo = (RelativeLayout) view.findViewById(R.id.rlSuccessInfo);
        tvAuthSuccessName = (TextView) view.findViewById(R.id.tvAuthCompanyName);
        tvAuthSuccessIdcard = (TextView) view.findViewById(R.id.tvAuthSuccessIdcard);

        rlRestAuth = (RelativeLayout) view.findViewById(R.id.rlRestAuth);
        rlSumbitInfo = (RelativeLayout) view.findViewById(R.id.rlSumbitInfo);
        tvAuthErrorMessage = (TextView) view.findViewById(R.id.tvAuthCompanyErrorMessage);
        btnAuthError = (Button) view.findViewById(R.id.btnAuthError);
        btnAuthError.setOnClickListener(this);

        super.onCreateView(inflater, container, savedInstanceState);

        // Only the first view creation builds the model, resets isUpdatePhoto and shows the form;
        // later views reuse the existing model.
        if (authModel == null) {
            authModel = new PersonageAuthEntity();
            isUpdatePhoto = 0;

            setViewDisplay(1);
        }

        // Visible at creation: start the fetch and show the panel for the current model right
        // away, before the reply updates it.
        if (isVisibleToUser) {
            loadData();
            loadingAuthInfo(authModel);
        }

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // Runs on every show, so each return to the page fetches the record again; before
        // onCreateView authModel is null, and loadingAuthInfo then does nothing.
        if (this.isVisibleToUser) {
            loadData();
            loadingAuthInfo(authModel);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * load个人用户认证数据
     */
    public void loadData() {
        // Skipped while app is null; otherwise posts the member id to the info URL, and
        // parserPersonageInfo handles the reply.
        if (app != null) {
            MemberEntity member = app.getMember();

            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("mid", Integer.toString(member.getId()));

            try {
                new PersonageInfoAsync().execute(HmmNetworkUrl.PersonageInfoUrl, parameters.getParameters());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前页面显示的内容
     */
    private void setViewDisplay(int position) {
        rlFillInfo.setVisibility(View.INVISIBLE);
        rlSumbitInfo.setVisibility(View.INVISIBLE);
        rlRestAuth.setVisibility(View.INVISIBLE);
        rlSuccessInfo.setVisibility(View.INVISIBLE);

        if (position == 1) {
            rlFillInfo.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            rlSumbitInfo.setVisibility(View.VISIBLE);
        } else if (position == 3) {
            rlRestAuth.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            rlSuccessInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ibtnIcardImage) {
            // Request code 1; onActivityResult below checks only the result code.
            startActivityForResult(new Intent(getActivity(), UiSelectPhotoActivity.class), 1);
        } else if (view == btnPersonageSubmit) {
            String userName = etUserName.getText().toString();
            String idCard = etIdCard.getText().toString();

            boolean isError = false;

            // Each field's error is cleared before its check, and all three checks run before
            // returning, so every failing field is marked at once; the empty message marks a field
            // without text.
            etUserName.setError(null);
            if (TextUtils.isEmpty(userName)) {
                isError = true;
                etUserName.setError("");
            }

            etIdCard.setError(null);
            // For example, a 17-character ID fails and an 18-character one passes; only the length
            // is checked.
            if (TextUtils.isEmpty(idCard) || idCard.length() < 18) {
                isError = true;
                etIdCard.setError("");
            }

            tvImageInfo.setError(null);
            // imageIcon is set only together with isUpdatePhoto = 1, so once this check passes the
            // image part is attached.
            if (imageIcon == null) {
                isError = true;
                tvImageInfo.setError("");
            }

            if (isError) {
                return;
            }


            MemberEntity member = app.getMember();

            ParameterCollection parameters = new ParameterCollection();
            parameters.add("appKey", HmmNetworkUrl.AppKey);
            parameters.add("mid", Integer.toString(member.getId()));
            parameters.add("id", Integer.toString(authModel.getId()));
            parameters.add("isUpdatePhoto", isUpdatePhoto);
            parameters.add("username", userName);
            parameters.add("idcard", idCard);

            try {
                // The form fields go in the URL query after the base URL, joined with &, while the
                // request body carries only the image part.
                String postUrl = HmmNetworkUrl.PersonageAuthUrl + "&" + parameters.getParameters();
                new AuthRefresh().execute(postUrl);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else if (view == btnAuthError) {
            // Reopens the form filled with the last fetched name and ID number; the stored photo
            // path is relative and is appended to HmmUrl.
            setViewDisplay(1);
            etUserName.setText(authModel.getName());
            etIdCard.setText(authModel.getIdcard());

            if (!TextUtils.isEmpty(authModel.getCardPhoto())) {
                Picasso.with(getActivity()).load(HmmNetworkUrl.HmmUrl + authModel.getCardPhoto()).into(ivIdCardPhoto);
            }
        }

        // An invalid submit returns above and never reaches this call; every other click does.
        super.onClick(view);
    }

    /**
     * Posts the encoded parameters in params[1] to params[0]; failures and unsuccessful HTTP codes
     * give an empty string, which parserPersonageInfo reports as a network error.
     */
    private class PersonageInfoAsync extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            String responseStr = "";

            RequestBody body = RequestBody.create(HmmNetworkUrl.TextFrom, params[1]);
            Request request = new Request.Builder()
                    .url(params[0])
                    .post(body)
                    .build();

            Response response;
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    responseStr = response.body().string();
                }
            } catch (IOException e) {
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            parserPersonageInfo(result);
        }
    }

    private void parserPersonageInfo(String item) {
        if (!TextUtils.isEmpty(item)) {
            try {
                JSONObject jitem = new JSONObject(item);
                JSONObject oitem;
                if (jitem != null) {
                    // Only status 1000 updates the model and the panel; any other status leaves
                    // both unchanged and shows no message.
                    if (jitem.getInt("status") == 1000) {
                        oitem = jitem.getJSONObject("results");
                        authModel.setId(oitem.getInt("id"));
                        authModel.setName(oitem.getString("name"));
                        authModel.setIdcard(oitem.getString("idcard"));
                        authModel.setCardPhoto(oitem.getString("cardPhoto"));
                        // In loadingAuthInfo, state 0 shows panel 2, 1 shows panel 3, 2 shows
                        // panel 4, and anything else shows the form.
                        authModel.setState(oitem.getInt("state"));

                        loadingAuthInfo(authModel);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(app, R.string.hmm_system_net_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Maps the record state to a panel: state 2 shows panel 4 and fills its name and ID number,
     * and an unknown state such as 5 falls back to the form. A null record changes nothing.
     */
    private void loadingAuthInfo(PersonageAuthEntity authInfo) {
        if (authInfo != null) {
            if (authInfo.getState() == 0) {
                setViewDisplay(2);
            } else if (authInfo.getState() == 1) {
                setViewDisplay(3);
            } else if (authInfo.getState() == 2) {
                setViewDisplay(4);
                tvAuthSuccessName.setText(authInfo.getName());
                tvAuthSuccessIdcard.setText(authInfo.getIdcard());
            } else {
                setViewDisplay(1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code alone, so any request that returns RESULT_PHOTO is handled
        // as a photo pick; an empty imgPath keeps the earlier photo and flag.
        switch (resultCode) {
            case UiSelectPhotoActivity.RESULT_PHOTO:
                String imagePath = data.getStringExtra("imgPath");
                if (!TextUtils.isEmpty(imagePath)) {
                    imageIcon = HmmUitl.BitmapScale(imagePath);
                    ivIdCardPhoto.setImageBitmap(imageIcon);
                    isUpdatePhoto = 1;
                }
                break;
        }
    }

    /**
     * Sends the submit built in onClick: params[0] already holds the query string, and the body is
     * a multipart form with at most one image part.
     */
    private class AuthRefresh extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();
            String responseStr = "";
            RequestBody requestBody;

            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (isUpdatePhoto > 0) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] data;
                try {
                    // PNG is lossless, so Android ignores the quality value 70; if compression
                    // fails the error is printed and no image part is added.
                    imageIcon.compress(Bitmap.CompressFormat.PNG, 70, bos);
                    data = bos.toByteArray();
                    builder.addFormDataPart("image", "image.png", RequestBody.create(HmmNetworkUrl.ImageFrom, data));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            requestBody = builder.build();


            Request request = new Request.Builder()
                    .url(params[0])
                    .post(requestBody)
                    .build();

            Response response;
            try {
                response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    responseStr = response.body().string();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.v("shipper", e.getMessage());
            }

            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONObject jitem;
            try {
                // If the request failed, result is "". new JSONObject then throws, and the catch
                // shows the network error.
                jitem = new JSONObject(result);
                if (jitem != null) {
                    // Status 1000 switches to the submitted panel without fetching again; any
                    // other status shows the server's message text.
                    if (jitem.getInt("status") == 1000) {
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
