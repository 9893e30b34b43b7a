/*
 * Collects a freight order form: pickup and unload dates, sender and receiver names, addresses and
 * phones, goods and vehicle choices, and a note. onCreateView binds the views, and initializeData
 * runs once per bound view when the fragment is visible. It wires the click listeners and builds
 * the picker dialogs around ChannelItem objects that the fragment reads back later. The two
 * addresses come from UiSelectedAddressActivity through onActivityResult, which stores their
 * regions and coordinates. Submit checks eight required fields, computes the straight-line
 * distance between the two coordinates and hands everything to UiGoodsVerifyActivity in one
 * Bundle.
 */
package com.bx.hmm.shipper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.ChannelItem;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.ui.UiGoodsVerifyActivity;
import com.bx.hmm.shipper.ui.UiSelectedAddressActivity;
import com.bx.hmm.shipper.ui.dialog.DateDialog;
import com.bx.hmm.shipper.ui.dialog.GoodsCategoryDialog;
import com.bx.hmm.shipper.ui.dialog.GoodsWeightDialog;
import com.bx.hmm.shipper.ui.dialog.IDialog;
import com.bx.hmm.shipper.ui.dialog.OnDialogClickListener;
import com.bx.hmm.shipper.ui.dialog.SupplyGoodsDialog;
import com.bx.hmm.shipper.ui.dialog.VehicleCategoryDialog;
import com.bx.hmm.shipper.ui.dialog.VehicleLengthDialog;
import com.bx.hmm.shipper.ui.dialog.VehicleWeightDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Serves as both the View click listener, through onClick(View), and the dialogs' OK listener,
 * through onClick(IDialog). initializeData registers this object for both.
 */
public class UiGoodsFragment extends UiBaseFragment implements OnDialogClickListener {
    @Bind(R.id.tvSelectDate)
    TextView tvSelectDate;
    @Bind(R.id.tvUnloadDate)
    TextView tvUnloadDate;
    @Bind(R.id.etSendName)
    EditText etSendName;
    @Bind(R.id.etSendAddress)
    TextView etSendAddress;
    @Bind(R.id.etSendPhone)
    EditText etSendPhone;
    @Bind(R.id.etPutName)
    EditText etPutName;
    @Bind(R.id.etPutAddress)
    TextView etPutAddress;
    @Bind(R.id.etPutPhone)
    EditText etPutPhone;
    @Bind(R.id.etGoodsName)
    EditText etGoodsName;
    @Bind(R.id.tvGoodsCategory)
    TextView tvGoodsCategory;
    @Bind(R.id.tvGoodsInfo)
    TextView tvGoodsInfo;
    @Bind(R.id.tvVehicleLength)
    TextView tvVehicleLength;
    @Bind(R.id.tvVehicleWeight)
    TextView tvVehicleWeight;
    @Bind(R.id.tvGoodsWeight)
    TextView tvGoodsWeight;
    @Bind(R.id.tvVehicleType)
    TextView tvVehicleType;
    @Bind(R.id.etNote)
    EditText etNote;
    @Bind(R.id.btnGoodsSubmit)
    Button btnSubmit;
    /**
     * Each dialog is created in initializeData together with the click listener that opens it, so
     * a click never reaches a dialog that is still null. Most dialogs get the TextView they fill
     * in.
     */
    private DateDialog dateDialog;
    private DateDialog unloadDialog;
    private VehicleLengthDialog vlDialog;
    private VehicleWeightDialog vwDialog;
    private VehicleCategoryDialog vtDialog;
    private GoodsCategoryDialog gcDialog;
    private SupplyGoodsDialog sgDialog;
    private GoodsWeightDialog gwDialog;

    /**
     * Passed to the dialogs and read back on submit for order ids, names, values and the selected
     * flag. The same objects stay in use for as long as the current view lives.
     */
    private ChannelItem gcItem, gwItem;
    private ChannelItem vlItem, vwItem, vtItem;
    private ChannelItem sgItem;
    /**
     * Mirrors the last visibility hint, so onCreateView can set up a view that is created after
     * the fragment has already become visible.
     */
    private boolean isVisibleToUser = false;
    /**
     * True until initializeData has set up the current view, so showing the page again keeps the
     * picks, while a rebuilt view is set up again.
     */
    private boolean isInitialize = true;

    /**
     * Default to 0.0 until the address picker returns a result. They go back to the picker as
     * starting values and are used for the distance on submit.
     */
    private double startLatitude, startLongitude;
    private double endLatitude, endLongitude;
    /**
     * The Provice spelling matches the "provice" extra key used with the address activity.
     */
    private String startProvice, startCity, startDistrict, startAddress;
    private String endProvice, endCity, endDistrict, endAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.ui_fast_goods, container, false);
        ButterKnife.bind(this, view);
        // A freshly inflated view has no listeners or dialogs yet, so it must be set up again even
        // if an earlier view already was.
        isInitialize = true;

        // When the fragment is already visible, no further visibility hint may arrive, so the new
        // view is set up here instead.
        if(isVisibleToUser) {
            initializeData();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        // The dialogs and ChannelItems are built once per view, so earlier picks and the pickup
        // date stay when the fragment becomes visible again.
        if(isVisibleToUser) {
            //fragment可见时加载数据
            initializeData();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == UiSelectedAddressActivity.RESULT_ADDRESS) {
            endProvice = data.getStringExtra("provice");
            endCity = data.getStringExtra("city");
            endDistrict = data.getStringExtra("district");
            endAddress = data.getStringExtra("address");
            endLongitude = data.getDoubleExtra("longitude", endLongitude);
            endLatitude = data.getDoubleExtra("latitude", endLatitude);
            // The shown text joins province, city, district and street with no separator. On
            // submit this text, not endAddress, is sent as "endAddress".
            etPutAddress.setText(endProvice + endCity + endDistrict + endAddress);
        } else if (requestCode == 1002 && resultCode == UiSelectedAddressActivity.RESULT_ADDRESS) {
            startProvice = data.getStringExtra("provice");
            startCity = data.getStringExtra("city");
            startDistrict = data.getStringExtra("district");
            startAddress = data.getStringExtra("address");
            startLongitude = data.getDoubleExtra("longitude", startLongitude);
            startLatitude = data.getDoubleExtra("latitude", startLatitude);
            etSendAddress.setText(startProvice + startCity + startDistrict + startAddress);
        }
    }

    /**
     * Runs only when app is set and the current view has not been set up yet. The flag is cleared
     * first, so a repeated visibility hint does nothing.
     */
    private void initializeData() {
        if (app != null && isInitialize) {
            isInitialize = false;
            MemberEntity member = app.getMember();
            // Today's date is prefilled only when a member is logged in. Calendar.MONTH is
            // zero-based, hence the +1, and the parts are not zero-padded: month index 2 and day 5
            // end the text with "-3-5".
            if (member != null) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String valDate = year+"-"+(month+1)+"-"+day;
                tvSelectDate.setText(valDate);
            }

            tvSelectDate.setOnClickListener(this);
            tvUnloadDate.setOnClickListener(this);
            tvVehicleLength.setOnClickListener(this);
            tvVehicleType.setOnClickListener(this);
            tvVehicleWeight.setOnClickListener(this);
            tvGoodsCategory.setOnClickListener(this);
            tvGoodsInfo.setOnClickListener(this);
            btnSubmit.setOnClickListener(this);
            etSendAddress.setOnClickListener(this);
            etPutAddress.setOnClickListener(this);
            tvGoodsWeight.setOnClickListener(this);

            // Two DateDialog instances, so the pickup and unload dates each write to their own
            // TextView.
            dateDialog = new DateDialog(getActivity(), tvSelectDate);
            unloadDialog = new DateDialog(getActivity(), tvUnloadDate);

            vlItem = new ChannelItem(1, "", "");
            vwItem = new ChannelItem(1, "", "");
            vtItem = new ChannelItem(1, "", "");
            gcItem = new ChannelItem(1, "", "");
            // The name 重货 starts the goods weight on the 吨 unit in onClick(IDialog); any other
            // name gives 方.
            gwItem = new ChannelItem(1, "重货", "");
            sgItem = new ChannelItem(1, "", "");
            // This selected value is sent on submit as "supply" unless the dialog changes it.
            sgItem.setSelected(1);

            vlDialog = new VehicleLengthDialog(getActivity(), tvVehicleLength, vlItem);
            vlDialog.setOnOkClickListener(this);
            vwDialog = new VehicleWeightDialog(getActivity(), tvVehicleWeight, vwItem);
            vwDialog.setOnOkClickListener(this);
            vtDialog = new VehicleCategoryDialog(getActivity(), tvVehicleType, vtItem);
            vtDialog.setOnOkClickListener(this);
            gcDialog = new GoodsCategoryDialog(getActivity(), tvGoodsCategory, gcItem);
            gcDialog.setOnOkClickListener(this);
            // This is the only dialog built without a TextView. The fragment writes tvGoodsWeight
            // itself when the dialog's OK is clicked.
            gwDialog = new GoodsWeightDialog(getActivity(), gwItem);
            gwDialog.setOnOkClickListener(this);

            sgDialog = new SupplyGoodsDialog(getActivity(), sgItem, tvGoodsInfo);
            sgDialog.setOnOkClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        if (v == tvSelectDate) {
            dateDialog.show();
        } else if (v == tvUnloadDate) {
            unloadDialog.show();
        } else if (v == tvVehicleLength) {
            vlDialog.show();
        } else if (v == tvVehicleWeight) {
            vwDialog.show();
        } else if (v == tvVehicleType) {
            vtDialog.show();
        } else if (v == tvGoodsCategory) {
            gcDialog.show();
        } else if (v == tvGoodsInfo) {
            sgDialog.show();
        } else if (v == etPutAddress) {
            // Passes the current end address and coordinates so the picker can start from them.
            // Request code 1001 routes the result back into the end fields.
            Intent intent = new Intent(getActivity(), UiSelectedAddressActivity.class);
            intent.putExtra("provice", endProvice);
            intent.putExtra("city", endCity);
            intent.putExtra("district", endDistrict);
            intent.putExtra("address", endAddress);
            intent.putExtra("latitude", endLatitude);
            intent.putExtra("longitude", endLongitude);
            intent.putExtra("title", "收货地址");
            startActivityForResult(intent, 1001);
        } else if (v == etSendAddress) {
            Intent intent = new Intent(getActivity(), UiSelectedAddressActivity.class);
            intent.putExtra("provice", startProvice);
            intent.putExtra("city", startCity);
            intent.putExtra("district", startDistrict);
            intent.putExtra("address", startAddress);
            intent.putExtra("latitude", startLatitude);
            intent.putExtra("longitude", startLongitude);
            intent.putExtra("title", "发货地址");
            startActivityForResult(intent, 1002);
        } else if (v == tvGoodsWeight) {
            gwDialog.show();
        } else if (v == btnSubmit) {
            //数据验证
            String date = tvSelectDate.getText().toString();
            // count tallies the blocking errors.
            int count = 0;
            // Every field is checked before returning, so all empty fields are marked in one pass.
            // setError("") marks a field with an empty message. The unload date, category, vehicle
            // and note fields are optional.
            if (TextUtils.isEmpty(date.trim())) {
                tvSelectDate.setError("");
                count++;
            }

            String unloadDate = tvUnloadDate.getText().toString();

            String sendName = etSendName.getText().toString();
            if (TextUtils.isEmpty(sendName.trim())) {
                etSendName.setError("");
                count++;
            }

            String sendAddress = etSendAddress.getText().toString();
            if (TextUtils.isEmpty(sendAddress.trim())) {
                etSendAddress.setError("");
                count++;
            }

            String sendPhone = etSendPhone.getText().toString();
            if (TextUtils.isEmpty(sendPhone.trim())) {
                etSendPhone.setError("");
                count++;
            }

            String putName = etPutName.getText().toString();
            if (TextUtils.isEmpty(putName.trim())) {
                etPutName.setError("");
                count++;
            }

            String putAddress = etPutAddress.getText().toString();
            if (TextUtils.isEmpty(putAddress.trim())) {
                etPutAddress.setError("");
                count++;
            }

            String putPhone = etPutPhone.getText().toString();
            if (TextUtils.isEmpty(putPhone.trim())) {
                etPutPhone.setError("");
                count++;
            }

            String goodsName = etGoodsName.getText().toString();
            if (TextUtils.isEmpty(goodsName.trim())) {
                etGoodsName.setError("");
                count++;
            }

            // Any empty required field stops the submit here, before super.onClick runs.
            if (count > 0) {
                return;
            }

            String goodsCategory = tvGoodsCategory.getText().toString();
            String vc = tvVehicleType.getText().toString();
            String vw = tvVehicleWeight.getText().toString();
            String note = etNote.getText().toString();

            Intent intent = new Intent(getActivity(), UiGoodsVerifyActivity.class);
            LatLng startLatLng = new LatLng(startLatitude, startLongitude);
            LatLng endLatLng = new LatLng(endLatitude, endLongitude);
            // DistanceUtil returns metres along a straight line. For example, 12345.678 m divided
            // by 1000 and formatted with "0.00" gives "12.35". If no address was picked, the
            // coordinates stay at 0.0 and the distance is measured from that point.
            double distance = DistanceUtil.getDistance(startLatLng, endLatLng);
            DecimalFormat df = new DecimalFormat("0.00");
            Bundle bundle = new Bundle();
            bundle.putCharSequence("distance", df.format(distance / 1000));
            bundle.putCharSequence("startDate", date);
            bundle.putCharSequence("unloadDate", unloadDate);
            bundle.putCharSequence("startName", sendName);
            bundle.putCharSequence("startProvice", startProvice);
            bundle.putCharSequence("startCity", startCity);
            bundle.putCharSequence("startDistrict", startDistrict);
            bundle.putDouble("startLatitude", startLatitude);
            bundle.putDouble("startLongitude", startLongitude);
            // Sends the full text shown on screen (province, city, district and street), while the
            // separate region parts go under their own keys.
            bundle.putCharSequence("startAddress", sendAddress);
            bundle.putCharSequence("startPhone", sendPhone);
            bundle.putCharSequence("endName", putName);
            bundle.putCharSequence("endProvice", endProvice);
            bundle.putCharSequence("endCity", endCity);
            bundle.putCharSequence("endDistrict", endDistrict);
            bundle.putDouble("endLatitude",endLatitude);
            bundle.putDouble("endLongitude",endLongitude);
            bundle.putCharSequence("endAddress", putAddress);
            bundle.putCharSequence("endPhone", putPhone);
            bundle.putCharSequence("goodsName", goodsName);
            // Ids come from the ChannelItems shared with the dialogs. The text next to each id
            // comes from the TextView each dialog fills in.
            bundle.putInt("gcid", gcItem.getOrderId());
            bundle.putCharSequence("gc", goodsCategory);
            bundle.putInt("vlid", vlItem.getOrderId());
            // The vehicle length is taken from the dialog item's name. The other picks send the
            // TextView text next to their order id.
            bundle.putCharSequence("vl", vlItem.getName());
            bundle.putInt("vcid", vtItem.getOrderId());
            bundle.putCharSequence("vc", vc);
            bundle.putInt("vwid", vwItem.getOrderId());
            bundle.putCharSequence("vw", vw);
            // The goods weight is sent as its unit name and value from gwItem, not as the
            // formatted TextView text.
            bundle.putCharSequence("gwn", gwItem.getName());
            bundle.putCharSequence("gwv", gwItem.getValue());
            bundle.putInt("supply", sgItem.getSelected());
            bundle.putCharSequence("supplyName", sgItem.getValue());
            bundle.putCharSequence("note", note);
            intent.putExtra("data", bundle);
            // Request code 2000; this class's onActivityResult handles only 1001 and 1002.
            startActivityForResult(intent, 2000);
        }

        // Runs after every branch except a failed validation, which returns earlier.
        super.onClick(v);
    }

    @Override
    public void onClick(IDialog dlg) {
        if (dlg == gwDialog) {
            String val = gwItem.getName() +
                    gwItem.getValue().toString() +
                    (TextUtils.equals(gwItem.getName(), "重货") ? "吨" : "方");
            tvGoodsWeight.setText(val);
        }
    }

}
