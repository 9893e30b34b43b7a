/*
 * Listens for incoming SMS broadcasts and copies a four-digit code from matching messages into the
 * TextView given to the constructor. Once the owner registers the receiver, onReceive decodes each
 * PDU from the intent's "pdus" extra. It keeps only message bodies that contain a fixed marker
 * string and scans each one for the first run of four adjacent digits.
 */
package com.bx.hmm.shipper.receiver;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.widget.TextView;

/**
 * 短信广播监听
 */
public class SmsAuthCodeReceiver extends BroadcastReceiver {

    /**
     * Target for the extracted code; when it is null, codes are still found but shown nowhere.
     */
    private TextView authCodeView;//验证码显示视图；

    public SmsAuthCodeReceiver(TextView _view) {
        this.authCodeView = _view;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object[] smsObj = (Object[]) bundle.get("pdus");
            if (smsObj != null) {
                for (Object object : smsObj) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) object);
                    String _content = sms.getDisplayMessageBody();
                    String _authCode = "";
                    //如果短信含有特定字符串"货满满"才提取验证码
                    if (_content.indexOf("货满满") > -1) {
                        int _count = _content.length();
                        // Digits extend the current run and any other character resets it, so only
                        // four adjacent digits count: for "ab12x3456" the run "12" is dropped at x
                        // and "3456" is kept, and for "123456" the loop stops at "1234".
                        for (int i = 0; i < _count; i++) {
                            if (Character.isDigit(_content.charAt(i))) {
                                _authCode += _content.charAt(i);
                                if (_authCode.length() == 4) {
                                    break;
                                }
                            } else {
                                _authCode = "";
                                continue;
                            }
                        }
                    }
                    // A run shorter than four at the end of the body leaves no code. Each PDU is
                    // handled on its own, so a later matching PDU overwrites the view.
                    if (_authCode.length() == 4) {
                        if (authCodeView != null) {
                            authCodeView.setText(_authCode);
                        }
                    }
                }
            }
        }
    }

}
