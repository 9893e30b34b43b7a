/*
 * Base for screens with a title bar made of a back image, a title text and a function button.
 * After binding, subclasses call initializeTitle so both buttons' clicks reach onClick, and they
 * set the title through the setTitle overloads. Tapping back finishes the screen once the parent's
 * click handling has run.
 */
package com.bx.hmm.shipper.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bx.hmm.shipper.R;

public class UiHeadBaseActivity extends UiFragmentBaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle; // 标题栏标题
    @Bind(R.id.btnBack)
    ImageView btnBack; // 标题栏返回按钮
    @Bind(R.id.btnFunction)
    Button btnFunction; // 标题栏功能按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // 无TitleBar不要调用
    protected void initializeTitle() {
        // Precondition: btnFunction must be bound whenever btnBack is, since only btnBack is
        // checked.
        if (this.btnBack != null) {
            this.btnBack.setOnClickListener(this);
            this.btnFunction.setOnClickListener(this);
        }
    }
    // 设置Title
    protected void setTitle(String title) {
        if (tvTitle != null) {
            this.tvTitle.setText(title);
        }
    }
    /**
     * This overrides Activity.setTitle(int), so the text goes into the custom tvTitle rather than
     * the window title. The call is ignored until binding has filled tvTitle.
     */
    @Override
    public void setTitle(int rid) {
        if (tvTitle != null) {
            this.tvTitle.setText(getText(rid));
        }
    }
    protected void setFunctionVisible(boolean visibility) {
        if (visibility) {
            this.btnFunction.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the bar, unlike GONE.
            this.btnFunction.setVisibility(View.INVISIBLE);
        }
    }
    protected void setFunctionLable(CharSequence lable) {
        this.btnFunction.setText(lable);
    }

    @Override
    public void onClick(View view) {
        // The parent's handler runs first, then back closes this screen.
        super.onClick(view);
        if (view == this.btnBack) {
            finish();
        }
    }
}
