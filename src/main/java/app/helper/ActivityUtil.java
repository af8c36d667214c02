/*
 * Static helpers for screens: a 200 ms click debounce shared by all callers, opening the dialer, a
 * logout that clears the stored session and starts LoginActivity, and four ways to split a
 * comma-separated string into an array. The split helpers return null for null or empty input and
 * may prepend an id or a title marked "(总)". They log each element through LogUtil, which prints
 * only while its debug flag is on.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.BaseApplication;

import com.solarqt.qtenergyapp.R;

import manager.PrefsUtils;
import manager.ToastUtils;

import ui.LoginActivity;

public final class ActivityUtil {
    /**
     * Time of the last click that was let through. It starts at 0, so the first call to
     * isFastClick returns false.
     */
    private static long lastClickTime;
    
    /**
     * 防止快速点击，设置200毫秒限制
     */
	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Only an accepted click moves lastClickTime, so a burst is measured from its first click:
		// clicks at 1000, 1150 and 1250 ms give false, true, false.
		if (time-lastClickTime < 200) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	public static void callPhone(Context context,String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
		// the user.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		context.startActivity(intent);
	}
	
	public static void logout (Activity context) {
	    // Each commit writes synchronously, so the token, user id and isLogin flag are cleared
	    // before the screens are finished and the login screen opens.
	    PrefsUtils.getEditor(context).remove("mToken").commit();
	    PrefsUtils.getEditor(context).remove("user_id").commit();
	    PrefsUtils.put(context, "isLogin", false);
		BaseApplication.getInstance().finishAll();
		context.startActivity(new Intent(context, LoginActivity.class));
		ToastUtils.show(context, context.getResources().getString(R.string.token_error));
	}
	
	public static String[] splitToArray(String str) {
		String[] strArray = null;
		String[] singleArray = null;
		
		if (str != null && str.length() > 0) {
			if (str.contains(",")) {
				// 存在子项
				strArray = str.split(",");
				for (int i = 0; i < strArray.length; i++) {
					LogUtil.logErrorWithTag("strArray>>>>>", strArray[i]);
				}
				return strArray;
			}else {
				// 不存在子项
				singleArray = new String[1];
				singleArray[0] = str;
				LogUtil.logErrorWithTag("singleArray>>>", singleArray[0]);
				return singleArray;
			}
		}
		
		return strArray;
	}
	
	public static String[] splitWithTotalSuffix(String str) {
		String[] strArray = null;
		String[] singleArray = null;
		
		if (str != null && str.length() > 0) {
			if (str.contains(",")) {
				// 存在子项
				strArray = str.split(",");
				for (int i = 0; i < strArray.length; i++) {
					LogUtil.logErrorWithTag("strArray>>>>>", strArray[i]);
				}
				return strArray;
			}else {
				// 不存在子项
				singleArray = new String[1];
				// Only a single item gets the "(总)" suffix. A list with commas comes back as
				// split, with no suffix added.
				singleArray[0] = str + "(总)";
				LogUtil.logErrorWithTag("singleArray>>>", singleArray[0]);
				return singleArray;
			}
		}
		
		return strArray;
	}
	
	public static String[] splitWithId(String str , int id) {
		String[] strArray = null;// 有子项
		String[] singleArray = null;// 无子项
		
		// 根据id生成依次拼接
		if (str != null && str.length() > 0) {
			if (str.contains(",")) {
				// 存在子项
				StringBuffer sb_id = new StringBuffer(str);
				// The id lands at index 0 in both branches: "gwpv1,gwpv2" with id 5 becomes
				// "5,gwpv1,gwpv2" and splits to ["5","gwpv1","gwpv2"], while a single "gwpv1"
				// gives ["5","gwpv1"].
				sb_id.insert(0, id + ",");// 生成"id,gwpv1,gwpv2"格式
				LogUtil.logErrorWithTag("sb_id>>>>>", sb_id.toString());
				strArray = sb_id.toString().split(",");
				for (int i = 0; i < strArray.length; i++) {
					LogUtil.logErrorWithTag("strIdArray>>>>>", strArray[i]);
				}
				return strArray;
			}else {
				// 不存在子项
				singleArray = new String[2];
				singleArray[0] = id+"";
				singleArray[1] = str;
				LogUtil.logErrorWithTag("singleIdArray>>>", singleArray[0]);
				return singleArray;
			}
		}
		return strArray;
	}
	
	public static String[] splitWithTitle(String str, String title) {
		String[] strArray = null;
		String[] singleArray = null;
		
		if (str != null && str.length() > 0) {
			if (str.contains(",")) {
				// 存在子项
				StringBuffer sb_title = new StringBuffer(str);
				// As in splitWithId, index 0 holds the title plus "(总)" in both branches, and the
				// items follow from index 1.
				sb_title.insert(0, title + "(总),");// 生成"title(总),gwpv1,gwpv2"格式
				LogUtil.logErrorWithTag("sb_title>>>>>", sb_title.toString());
				strArray = sb_title.toString().split(",");
				for (int i = 0; i < strArray.length; i++) {
					LogUtil.logErrorWithTag("strArray>>>>>", strArray[i]);
				}
				return strArray;
			}else {
				// 不存在子项
				singleArray = new String[2];
				singleArray[0] = title + "(总)";
				singleArray[1] = str;
				LogUtil.logErrorWithTag("singleArray>>>", singleArray[0]);
				return singleArray;
			}
		}
		
		return strArray;
	}
}
