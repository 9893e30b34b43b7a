/*
 * Reuses ProvinceAdapter's list rows and index highlighting for county names.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;

public class CountyAdapter extends ProvinceAdapter{
    public CountyAdapter(Context context, String[] countys) {
        super(context, countys);
    }
}
