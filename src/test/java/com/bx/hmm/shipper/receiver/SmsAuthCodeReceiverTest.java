/*
 * Checks that the register screen fills its code field from an incoming SMS. pdu prepends a fixed
 * header to the UTF-16BE text, and receiveSms broadcasts it in the pdus extra the way the system
 * does. The test sends three messages, and only the last one may change the field.
 */
package com.bx.hmm.shipper.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.ui.UiRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 短信验证码自动填写：注册界面收到来短信广播（pdus 里是真实格式的 SMS-DELIVER PDU）
 */
@RunWith(RobolectricTestRunner.class)
public class SmsAuthCodeReceiverTest {

    /** 一条 GSM SMS-DELIVER PDU：无短信中心地址，发送方 10690000000，UCS2 正文 */
    static byte[] pdu(String text) {
        // Each character takes two bytes, and the header's last byte carries body.length. The cast
        // keeps only the low 8 bits, so the text must stay within 127 characters.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x91, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, (byte) 0xF0,
                0x00, 0x08, 0x52, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00, (byte) body.length};
        out.write(head, 0, head.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** 像系统一样广播一条收到的短信 */
    public static void receiveSms(String text) throws Exception {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(text)});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling once delivers the broadcast and any view update it posts before the caller
        // asserts.
        Host.waitFor(() -> true);
    }

    @Test
    public void onlyAMarkedSmsWithFourDigitsInARowFillsTheCode() throws Exception {
        UiRegisterActivity screen = Host.<UiRegisterActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), UiRegisterActivity.class)).get();
        EditText code = screen.findViewById(R.id.etRegisterAuthCode);

        // Has four digits but no bracketed marker, so the field must stay empty.
        receiveSms("您的验证码是 4821，请勿告诉他人");
        assertEquals("", code.getText().toString());
        // Marked, but the digit runs are only 12, 345 and 77, with no run of four.
        receiveSms("【货满满】编号12a345，验证码 77");
        assertEquals("", code.getText().toString());
        // The digit runs are 12, 3456 and 5, so 3456 is the only four-digit run and becomes the
        // code.
        receiveSms("【货满满】编号12a3456，5分钟内有效");
        assertEquals("3456", code.getText().toString());
    }
}
