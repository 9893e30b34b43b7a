/*
 * Runs the personal-centre page. It binds its views, routes taps on four menu rows and the avatar
 * to their activities, and keeps the avatar in step with the app-wide member. The fragment
 * registers itself as a change listener on that member when its view is created and when it
 * becomes visible. It unregisters when hidden or when its view is destroyed. onEntityChange
 * reloads the avatar whenever the member reports a new headPortraits value.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.cache.ImageCache;
import com.bx.hmm.service.entity.OnEntityChangeListener;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.ui.UiAuthActivity;
import com.bx.hmm.shipper.ui.UiMessageActivity;
import com.bx.hmm.shipper.ui.UiOnlineServiceActivity;
import com.bx.hmm.shipper.ui.UiPersonalActivity;
import com.bx.hmm.shipper.ui.UiSetActivity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;
import com.bx.hmm.shipper.view.CircleImageView;

/**
 *  个人中心
 */
public class UiMyCenterFragment extends UiBaseFragment implements OnEntityChangeListener {

    @Bind(R.id.btnMyMessage)
    RelativeLayout btnMyMessage;
    @Bind(R.id.btnMyCertifications)
    RelativeLayout btnMyCertifications;
    @Bind(R.id.btnOnlineService)
    RelativeLayout btnOnlineService;
    @Bind(R.id.btnSet)
    RelativeLayout btnSet;

    @Bind(R.id.civHead)
    CircleImageView civHead;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_my_center, container, false);
        // Binding fills the @Bind fields through the generated ViewBinder. It has to come before
        // the setOnClickListener calls, which would otherwise meet null fields.
        ButterKnife.bind(this, view);

        btnMyMessage.setOnClickListener(this);
        btnMyCertifications.setOnClickListener(this);
        btnOnlineService.setOnClickListener(this);
        btnSet.setOnClickListener(this);
        civHead.setOnClickListener(this);

        // With no member, no listener is added and the avatar keeps its layout image. Otherwise
        // the stored portrait path is loaded at once, and later changes arrive through
        // onEntityChange.
        MemberEntity member = app.getMember();
        if (member != null){
            member.addEntityChangeListener(this);

            if (!TextUtils.isEmpty(member.getHeadPortraits())) {
                ImageCache ic = app.getDataServiceCenter().getDataCache().getImageCache();
                //头像
                ic.loadImage(HmmNetworkUrl.HmmUrl + member.getHeadPortraits(), R.mipmap.shipper_man, civHead);
            }
        }
        return view;
    }

    @Override
    public void onEntityChange(String attributeName, Object attributeValue) {
        // Only headPortraits changes are acted on. The new value is treated as a path and appended
        // to HmmUrl, with shipper_man as the placeholder.
        if (TextUtils.equals(attributeName, "headPortraits") ){
            ImageCache ic = app.getDataServiceCenter().getDataCache().getImageCache();
            //头像
            ic.loadImage(HmmNetworkUrl.HmmUrl + attributeValue.toString(), R.mipmap.shipper_man, civHead);
        }
    }

    /**
     * The app-wide member outlives this view, so the listener goes with the view.
     */
    @Override
    public void onDestroyView() {
        app.getMember().removeEntityChangeListener(this);
        super.onDestroyView();
    }

    /**
     * Hiding the page removes the change listener; showing it again adds it back.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser == false) {
            if (app != null) {
                MemberEntity member = app.getMember();
                if (member != null){
                    member.removeEntityChangeListener(this);
                }
            }
        } else if (app != null && app.getMember() != null) {
            app.getMember().addEntityChangeListener(this);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        // Each tap on one of the five views opens one activity through checkStartActivity. Clicks
        // on any other view do nothing.
        if( view == btnMyMessage) {
            // 跳转到我的消息
            Intent intent = new Intent(getActivity(), UiMessageActivity.class);
            checkStartActivity(intent);
        } else if (view == btnMyCertifications) {
            // 跳转到我的认证
            Intent intent = new Intent(getActivity(), UiAuthActivity.class);
            checkStartActivity(intent);
        } else if (view == btnOnlineService) {
            // 跳转到在线客服
            Intent intent = new Intent(getActivity(), UiOnlineServiceActivity.class);
            checkStartActivity(intent);
        } else if (view == btnSet) {
            // 跳转到设置
            Intent intent = new Intent(getActivity(), UiSetActivity.class);
            checkStartActivity(intent);
        } else if (view == civHead) {
            // 跳转到个人信息
            Intent intent = new Intent(getActivity(), UiPersonalActivity.class);
            checkStartActivity(intent);
        }
    }
}
