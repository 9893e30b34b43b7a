/*
 * Hosts a two-page ViewPager holding a personal and a company authentication fragment, switched by
 * two radio buttons. onCreate sets the layout, binds the views, sets the title and click
 * listeners, then builds the fragment list and adapter. onClick maps each radio button to its page
 * index and passes every click on to the parent.
 */
package com.bx.hmm.shipper.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.adapter.AuthFragmentAdapter;
import com.bx.hmm.shipper.ui.fragment.UiBaseFragment;
import com.bx.hmm.shipper.ui.fragment.UiCompanyAuthFragment;
import com.bx.hmm.shipper.ui.fragment.UiPersonageAuthFragment;
import com.bx.hmm.shipper.view.HmmViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 货主认证主界面
 */
public class UiAuthActivity extends UiHeadFragmentBaseActivity {

    private UiPersonageAuthFragment personageFragment;//个人认证Fragment;
    private UiCompanyAuthFragment companyFragment;//企业认证Fragment;
    private View currentView;//当前显示视图;
    @Bind(R.id.rbtnCompany)
    RadioButton rbtnCompany;
    @Bind(R.id.rbtnPersonage)
    RadioButton rbtnPersonager;
    @Bind(R.id.hvpAuth)
    HmmViewPager hvpAuth;
    private AuthFragmentAdapter authAdapter;
    private FragmentManager fManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auth);
        // Binding must come before the listeners and initViews use rbtnCompany, rbtnPersonager and
        // hvpAuth, which are null until then.
        ButterKnife.bind(this);
        initializeTitle();
        super.setTitle(R.string.certifications_title);
        rbtnCompany.setOnClickListener(this);
        rbtnPersonager.setOnClickListener(this);
        initViews();
    }

    private void initViews() {
        List<UiBaseFragment> fragments = initFragments();//Fragment集合
        authAdapter = new AuthFragmentAdapter(fragments, getSupportFragmentManager());
        hvpAuth.setAdapter(authAdapter);
        // Page 0 and the checked personal button start out matching, in line with the index
        // mapping in onClick.
        hvpAuth.setCurrentItem(0);//当前显示页;
        rbtnPersonager.setChecked(true);//个人界面默认选中;
    }

    /**
     * The list order fixes the page indexes used in onClick: the personal fragment is page 0 and
     * the company fragment is page 1. Both are also kept in fields.
     */
    private List<UiBaseFragment> initFragments() {
        List<UiBaseFragment> fragments = new ArrayList<>();
        personageFragment = new UiPersonageAuthFragment();
        fragments.add(personageFragment);
        companyFragment = new UiCompanyAuthFragment();
        fragments.add(companyFragment);
        return fragments;
    }

    @Override
    public void onClick(View v) {
        if (v == rbtnCompany || v == rbtnPersonager) {
            if (v == currentView) return;
            // Personal goes to page 0 and company to page 1, the order initFragments builds.
            if (rbtnPersonager == v) {
                hvpAuth.setCurrentItem(0);
            }
            else if (rbtnCompany == v) {
                hvpAuth.setCurrentItem(1);
            }
        }
        // Reached for every view, including the two radio buttons, unless the early return fires.
        super.onClick(v);
    }
}
