/*
 * Edits one profile field chosen by the caller. onCreate shows the label and current value passed
 * as extras and keeps the dataType. The header function button checks that the input is not empty.
 * It then returns result code 1010 with the unchanged dataType and the new value, and closes the
 * screen.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;

/***
 * 个别信息编辑页
 */
public class UiPersonalEditActivity extends UiHeadBaseActivity {

    /**
     * Echoed back so the caller knows which field the value belongs to.
     */
    private String dataType;
    @Bind(R.id.tvPersonalLable)
    TextView tvPersonalLable;
    @Bind(R.id.etPersonalValue)
    EditText etPersonalValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_personage_edit);
        ButterKnife.bind(this);
        /*header*/
        initializeTitle();
        setTitle(R.string.personal_mif_title);
        setFunctionVisible(true);
        setFunctionLable(getText(R.string.personal_edit_function));
        //data
        Intent intent = getIntent();
        tvPersonalLable.setText(intent.getStringExtra("personalLable"));
        etPersonalValue.setText(intent.getStringExtra("personalValue"));
        dataType = intent.getStringExtra("dataType");
    }

    @Override
    public void onClick(View view) {
        if (view == btnFunction) {
            String value = etPersonalValue.getText().toString();
            // Any earlier error is cleared first. An empty value marks the field with "请输入" plus
            // the label text and leaves the screen open.
            etPersonalValue.setError(null);
            if (TextUtils.isEmpty(value)) {
                etPersonalValue.setError("请输入" + tvPersonalLable.getText());
                return;
            }
            Intent intent = new Intent(this, UiPersonalActivity.class);
            intent.putExtra("dataType", dataType);
            intent.putExtra("personalValue", value);
            // 1010 is the code UiPersonalActivity checks for request 1000. Only the extras matter
            // to the caller, not the intent's target class.
            setResult(1010, intent);
            finish();
        }
        // Still runs after finish, and also passes other header clicks to the base class.
        super.onClick(view);
    }
}
