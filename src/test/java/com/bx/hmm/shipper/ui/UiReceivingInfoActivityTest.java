/*
 * Opens the owner detail screen for goods 2 and owner 2 with the cancel-receiving URL pointed at
 * localhost port 1, where nothing normally listens, so the request cannot connect. Pressing cancel
 * must end in the 取消失败 toast and leave the result at RESULT_CANCELED. The real URL is restored in
 * finally even if an assertion fails.
 */
package com.bx.hmm.shipper.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bx.hmm.shipper.Host;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.GoodsEntity;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 接单车主详情：取消接单的请求没能送到后台时提示失败，也不交回结果
 */
@RunWith(RobolectricTestRunner.class)
public class UiReceivingInfoActivityTest {

    @Test
    public void aCancelThatNeverReachesTheServerSaysItFailed() throws Exception {
        Host.signIn();
        String url = HmmNetworkUrl.GoodsCancleReceivingUrl;
        // Swapped after sign-in and before launch, so the screen uses the unreachable address.
        HmmNetworkUrl.GoodsCancleReceivingUrl = "http://127.0.0.1:1/service.php";
        try {
            GoodsEntity goods = new GoodsEntity();
            goods.setId(2);
            VehicleOwnerEntity owner = new VehicleOwnerEntity();
            owner.setId(2);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiReceivingInfoActivity.class)
                    .putExtra("owner", owner).putExtra("goods", goods);
            UiReceivingInfoActivity screen = Host.<UiReceivingInfoActivity>launch(intent).get();
            screen.findViewById(R.id.btnCancleGradOrder).performClick();
            Host.waitFor(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
            // A failed request must not set RESULT_OK.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        } finally {
            HmmNetworkUrl.GoodsCancleReceivingUrl = url;
        }
    }
}
