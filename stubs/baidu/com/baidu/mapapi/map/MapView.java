/*
 * Unlike the SDK's map view, which renders map tiles and pans or zooms on drag and pinch, this
 * view is a plain FrameLayout with a fixed background colour. It consumes every touch and turns
 * only a finger lift into a map click.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the map SDK (com.baidu.mapapi), written for this project: only what the app calls.
 * 地图控件：一个普通的 FrameLayout，标记和信息窗是它的子视图，按坐标摆放
 * （视图底边中点对准坐标）；开启定位图层后在我的位置画一个圆点；
 * 点在标记上交给标记单击监听，点在空白处交给地图单击监听。
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        if (getBackground() == null) {
            setBackgroundColor(0xFFF2EFE9);
        }
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * 销毁地图：清除覆盖物和信息窗
     */
    public void onDestroy() {
        map.clear();
    }

    /**
     * 按坐标摆放的子视图，index 为 -1 时放在最上层
     */
    void addPinned(View view, int index, LatLng position, int yOffset) {
        addView(view, index, new Pin(position, yOffset));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof Pin) {
                Pin pin = (Pin) child.getLayoutParams();
                Point p = map.getProjection().toScreenLocation(pin.position);
                int x = p.x - child.getMeasuredWidth() / 2;
                int y = p.y + pin.yOffset;
                child.layout(x, y - child.getMeasuredHeight(), x + child.getMeasuredWidth(), y);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        MyLocationData data = map.myLocationData;
        if (map.myLocationEnabled && data != null) {
            Point p = map.getProjection().toScreenLocation(new LatLng(data.latitude, data.longitude));
            float density = getResources().getDisplayMetrics().density;
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(p.x, p.y, 8 * density, paint);
            paint.setColor(0xFF3385FF);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onMapClick(map.getProjection().fromScreenLocation(new Point((int) event.getX(), (int) event.getY())));
        }
        return true;
    }

    /**
     * 子视图的坐标和纵向像素偏移
     */
    static class Pin extends FrameLayout.LayoutParams {

        final LatLng position;
        final int yOffset;

        Pin(LatLng position, int yOffset) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.position = position;
            this.yOffset = yOffset;
        }
    }
}
