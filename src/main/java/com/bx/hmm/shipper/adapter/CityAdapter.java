/*
 * Reuses ProvinceAdapter's list rows and index highlighting for city names.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;

public class CityAdapter extends ProvinceAdapter {
    public CityAdapter(Context context, String[] citys) {
        super(context, citys);
    }
}
