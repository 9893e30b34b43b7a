/*
 * Base fragment that keeps the application object once attached, shows an empty view unless a
 * subclass supplies its own layout, and releases ButterKnife bindings when its view is destroyed.
 * Starting another screen goes through the hosting UiFragmentBaseActivity. The plain variant hands
 * the intent straight to the activity. The for-result variant first asks the activity whether the
 * network is up, and when it is not, shows a toast from a background thread. Both helpers cast
 * getActivity(), so they work only while the fragment is attached to a UiFragmentBaseActivity.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bx.hmm.shipper.HmmApplication;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.UiFragmentBaseActivity;

/**
 * 所有Fragment的基类；网络和登录的检查交给所在的UiFragmentBaseActivity。
 * 单独使用时（页签的默认页）显示一个空白视图。
 */
public class UiBaseFragment extends Fragment implements View.OnClickListener {

    protected HmmApplication app;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // app stays null until the fragment is attached; subclasses check it before loading.
        app = HmmApplication.get(activity);
    }

    /**
     * 默认视图：空白页面；子类覆盖并加载自己的布局。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view references ButterKnife bound to this fragment, so they do not outlive
        // the destroyed view.
        ButterKnife.unbind(this);
    }

    /**
     * Empty by default; subclasses override it to handle clicks on views that use this fragment as
     * their listener.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 判断网络和是否登录，未登录时跳转登录界面；交给所在的界面处理。
     */
    public void checkStartActivity(final Intent _intent) {
        ((UiFragmentBaseActivity) getActivity()).checkStartActivity(_intent);
    }

    /**
     * 检查网络，并启动Activity，结果返回本Fragment;
     */
    public void checkStartActivityForResult(final Intent _intent, final int _requestCode) {
        // A null intent is ignored silently instead of reaching startActivityForResult.
        if (_intent == null) {
            return;
        }
        if (((UiFragmentBaseActivity) getActivity()).isNetConnection()) {
            // The fragment's own startActivityForResult sends the result to this fragment's
            // onActivityResult rather than only to the activity.
            startActivityForResult(_intent, _requestCode);
        } else {
            showNetError();
        }
    }

    /**
     * 网络错误提示，与UiFragmentBaseActivity相同在新线程中显示;
     */
    private void showNetError() {
        // The activity is read once on the calling thread, and the new thread uses that instance.
        final Activity activity = getActivity();
        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on the thread that shows it, so this thread prepares one
                // and then loops to process the toast's messages.
                Looper.prepare();
                Toast.makeText(activity, activity.getResources().getText(R.string.hmm_system_net_error), Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
    }
}
