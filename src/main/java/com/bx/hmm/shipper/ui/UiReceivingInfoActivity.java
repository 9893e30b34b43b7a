/*
 * Shows the vehicle owner who took a shipper's goods order, and lets the shipper phone that owner
 * or cancel the taking. onCreate reads the owner and goods passed in the starting Intent, fills
 * the bound views and wires both buttons to onClick. The cancel request goes through the app's
 * network service. A successful reply hands the owner back to the caller with result code 1010
 * before the screen closes.
 */
package com.bx.hmm.shipper.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bx.hmm.service.net.INetService;
import com.bx.hmm.service.net.ParameterCollection;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.GoodsEntity;
import com.bx.hmm.shipper.entity.VehicleOwnerEntity;
import com.bx.hmm.shipper.uitl.HmmNetworkUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物主派单，查看接单人信息
 */
public class UiReceivingInfoActivity extends UiHeadBaseActivity {

    @Bind(R.id.tvOnlineName)
    TextView tvOwnerName;
    @Bind(R.id.tvOnlinePhone)
    TextView tvOwnerVehicleNum;
    @Bind(R.id.tvOwnerOrderNum)
    TextView tvOwnerOrderNum;
    @Bind(R.id.tvOwnerContent)
    TextView tvOwnerContent;
    @Bind(R.id.rbarRating)
    RatingBar rbarRating;
    @Bind(R.id.ibtnOwnerPhone)
    ImageButton ibtnOwnerPhone;
    @Bind(R.id.btnCancleGradOrder)
    Button btnCancleGradOrder;

    private GoodsEntity goods;
    private VehicleOwnerEntity owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_receiving_owner_info);
        ButterKnife.bind(this);
        initializeTitle();
        super.setTitle(R.string.receiving_owner_title);

        Intent intent = getIntent();
        // Both extras are read as Serializable, but only owner is checked; without it the screen
        // closes at once because nothing can be shown.
        owner = (VehicleOwnerEntity) intent.getSerializableExtra("owner");
        goods = (GoodsEntity) intent.getSerializableExtra("goods");
        if (owner != null) {
            tvOwnerName.setText(owner.getDisplayName());
            tvOwnerVehicleNum.setText(owner.getLicensePlateNumber());
            tvOwnerOrderNum.setText("已接(" + owner.getOrderQuantity() + ")单");
            tvOwnerContent.setText("分类-" + owner.getVehicleCategory() + "-长度-" + owner.getVehicleLength() + "-载重-" + owner.getVehicleWeight());
            rbarRating.setRating((float) owner.getComment());
            ibtnOwnerPhone.setOnClickListener(this);
            // The phone number is kept in the button's tag so onClick can build the tel: URI from
            // the clicked view itself.
            ibtnOwnerPhone.setTag(owner.getPhone());
            btnCancleGradOrder.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (ibtnOwnerPhone == view) {
            // ACTION_CALL dials straight away rather than opening the dialer, so it needs the
            // call-phone permission on the device.
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + view.getTag()));
            startActivity(call);
        } else if (btnCancleGradOrder == view) {
            INetService service = app.getNetService();
            if (service != null) {
                ParameterCollection parameterCollection = new ParameterCollection();
                parameterCollection.add("gid", goods.getId());
                parameterCollection.add("oid", owner.getId());

                // The handler is set on the service before requestPost is called. A reply with
                // arg1 1100 carries JSON text in msg.obj, and arg1 4100 marks a failed request.
                service.setHandler(new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.arg1 == 1100) {
                            try {
                                JSONObject json = new JSONObject(msg.obj.toString());
                                int status = json.getInt("status");

                                // Only status 1000 counts as cancelled; any other status is
                                // ignored with no message and leaves the screen open.
                                if (status == 1000) {
                                    Intent intent = new Intent(UiReceivingInfoActivity.this, UiGoodsInfoActivity.class);
                                    intent.putExtra("owner", owner);
                                    // Result code 1010, with the owner as an extra, is what the
                                    // starting activity receives in onActivityResult.
                                    setResult(1010, intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(UiReceivingInfoActivity.this, "取消失败", Toast.LENGTH_LONG).show();
                            }
                        } else if (msg.arg1 == 4100) {
                            Toast.makeText(UiReceivingInfoActivity.this, "取消失败", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                service.requestPost(HmmNetworkUrl.GoodsCancleReceivingUrl, parameterCollection);
            }
        }
        // The base class's onClick runs for every click, including the two handled above.
        super.onClick(view);
    }
}
