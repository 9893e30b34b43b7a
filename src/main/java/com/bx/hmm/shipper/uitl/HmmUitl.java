/*
 * Static helpers that read the screen width and shrink a photo so its long side is at most 800
 * pixels. They also load the bundled address hierarchy from assets as JSON. getNames turns one
 * level of that JSON into a name array, and indexOfName finds a name's position in such an array,
 * defaulting to the first entry.
 */
package com.bx.hmm.shipper.uitl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 公用工具方法
 */
public class HmmUitl {

    /**
     * 缩放后图片长边的最大像素
     */
    private static final int IMAGE_MAX_SIZE = 800;

    /**
     * 随应用发布的地址数据文件（assets目录）
     */
    public static final String ADDRESS_FILE = "address.json";

    /**
     * 屏幕宽度（像素）；
     */
    public static int getWindowsWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 读取图片文件并按比例缩小，长边不超过IMAGE_MAX_SIZE；小图原样返回，读不出时返回null。
     */
    public static Bitmap BitmapScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight);
        // 先按2的幂抽样解码，省内存
        int sample = 1;
        // Doubles the sample size while the halved image would still be at least 800 long. For
        // example, at 4000 px: 4000/2=2000 and 4000/4=1000 both pass, 4000/8=500 fails, so the
        // sample is 4 and the decode is about 1000 px.
        while (max / (sample * 2) >= IMAGE_MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second decode actually loads pixels at the sample size; null means the file is
        // missing or not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // 再精确缩放到长边IMAGE_MAX_SIZE
        max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max > IMAGE_MAX_SIZE) {
            // For example, a 1000x750 sampled bitmap gives scale 0.8 and becomes 800x600.
            float scale = (float) IMAGE_MAX_SIZE / max;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // The sampled bitmap is recycled only when a scaled copy has replaced it.
            bitmap.recycle();
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * 读取地址数据：省的数组，每个省{"name","cities"}，每个市{"name","districts"}，
     * 每个区县{"name","latitude","longitude"}；
     */
    public static JSONArray getAddressData(Context context) throws IOException, JSONException {
        // The asset is opened and parsed in full on every call; nothing is cached.
        InputStream in = context.getAssets().open(ADDRESS_FILE);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads in 4 KB chunks until the end of the stream, so the whole file is collected
            // before it is parsed as UTF-8.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new JSONArray(out.toString("UTF-8"));
        } finally {
            // The asset stream is closed even when reading or JSON parsing throws.
            in.close();
        }
    }

    /**
     * 取出数组中每一项的名称（"name"）；
     */
    public static String[] getNames(JSONArray items) throws JSONException {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            // Each item must be an object with a string name, or a JSONException ends the whole
            // conversion.
            names[i] = items.getJSONObject(i).getString("name");
        }
        return names;
    }

    /**
     * 名称在数组中的位置，找不到时为0（第一项）；
     */
    public static int indexOfName(String[] names, CharSequence name) {
        for (int i = 0; i < names.length; i++) {
            // Compares as strings, so any CharSequence, such as a TextView's text, can match; a
            // null name matches no entry.
            if (names[i].equals(name == null ? null : name.toString())) {
                return i;
            }
        }
        // A miss and an empty array both give 0, so callers cannot tell a miss from a match at the
        // first position.
        return 0;
    }
}
