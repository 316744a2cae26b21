/*
 * Groups independent static helpers for network state, the login flag, the device id, dialing, map
 * navigation, QR codes, image compression, the version name, the device's video list, keyboard
 * hiding, ListView sizing and time formatting. IsLogin, compressImage and getVersionName take the
 * application Context from App.context instead of a parameter.
 */
package com.example.yjf.tata.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.example.yjf.tata.base.App;
import com.example.yjf.tata.base.bean.VideoListBean;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 描述:App常用工具方法
 */
public class AppUtils {

    /**
     * 描述:是否有网络连接
     */
    public static boolean IsHaveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which reports false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 描述:是否已登录(登录时存 ISLOGIN=true,退出登录时存 false)
     */
    public static boolean IsLogin() {
        // The flag lives in PrefUtils's shared file under ISLOGIN and is false when it was never
        // stored.
        return PrefUtils.getBoolean(App.context, "ISLOGIN", false);
    }

    /**
     * 描述:设备id(ANDROID_ID)
     */
    public static String getId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 描述:退出App,关闭当前任务里的所有界面
     */
    public static void AppExit(Context context) {
        // Other Context types are ignored. finishAffinity closes this activity and those below it
        // in the task that share its affinity.
        if (context instanceof Activity) {
            ((Activity) context).finishAffinity();
            ((Activity) context).finish();
        }
    }

    /**
     * 描述:弹窗确认后打开拨号界面
     */
    public static void CallPhone(final Activity activity, String title, final String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. The user still has to place
        // the call.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(phone)
                .setPositiveButton("拨打", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 描述:选择地图App导航到目的地
     */
    public static void getDiaLocation(Activity activity, String latitude, String longitude, String name, String address) {
        // The geo URI centres on the coordinates and labels the point with name in parentheses.
        // The chooser lets the user pick among the installed map apps.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + name + ")"));
        activity.startActivity(Intent.createChooser(intent, "导航到 " + address));
    }

    /**
     * 描述:生成二维码,logo 不为null时画在中间
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a one-module quiet zone around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so with width 200 the point at x 3, y 2 sits at
                // index 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // A bitmap built from a pixel array is immutable and Canvas needs a mutable one, so
            // the bitmap is copied before the logo is drawn.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The logo is scaled into the middle fifth of each side. For width 500 it spans x from
            // 200 to 300.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(width * 2 / 5, height * 2 / 5, width * 3 / 5, height * 3 / 5), null);
        }
        return bitmap;
    }

    /**
     * 描述:压缩图片到100K以内,存成缓存目录里的jpg,返回文件路径
     */
    public static String compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 from 100 to a floor of 10, so there are at most nine re-encodings.
        // At 10 the result is kept even if it is still larger. The integer division lets up to
        // 102399 bytes pass as 100 KB.
        while (baos.size() / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The millisecond timestamp gives each call its own name. A write failure returns an empty
        // string.
        File file = new File(App.context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            baos.writeTo(out);
        } catch (IOException e) {
            return "";
        }
        return file.getPath();
    }

    /**
     * 描述:版本名
     */
    public static String getVersionName() {
        try {
            return App.context.getPackageManager().getPackageInfo(App.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 描述:手机里的视频,最新的在前
     */
    public static List<VideoListBean> getVideoList(Context context) {
        List<VideoListBean> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // Sorting by DATE_ADDED descending puts the newest first. The column indexes below follow
        // the projection order: path 0, duration 1, size 2.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            // Duration comes in milliseconds. 125000 ms gives 125 s, formatted as "02:05". Minutes
            // are not wrapped into hours, so 3725 s gives "62:05".
            long duration = cursor.getLong(1) / 1000;
            VideoListBean bean = new VideoListBean();
            bean.setUrl1(cursor.getString(0));
            bean.setDuration1(String.format(Locale.CHINA, "%02d:%02d", duration / 60, duration % 60));
            bean.setSize1(cursor.getLong(2));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * 描述:是否有SD卡
     */
    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 描述:隐藏软键盘
     */
    public static void hideSoftKeyBoard(Activity activity) {
        // When no view has focus, the decor view supplies the window token.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Delegates to hideSoftKeyBoard, so both spellings behave the same.
     */
    public static void hideSoftKeyboard(Activity activity) {
        hideSoftKeyBoard(activity);
    }

    /**
     * 描述:按所有条目的高度设置ListView的高度(嵌套在ScrollView里时用)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items. Three items of 100 px with 2 px dividers give 304 px,
        // and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 描述:毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss
     */
    public static String timeFormat(long time) {
        // A new formatter is made on each call and uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
