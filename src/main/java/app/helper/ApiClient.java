package app.helper;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.a_2;
import com.loopj.android.http.l;
import com.loopj.android.http.p;

import manager.NetworkUtils;

public final class ApiClient {
    private static String baseUrl = null;
    private static a_2 client = new a_2();
    
    static {
        client.a();
    }
    
    public static void sendRequest(Context context,String url, l params,
			p responseHandler) {
        // params.toString() runs first, so params must not be null.
        String requestInfo = url+"------"+params.toString();
        LogUtil.logErrorWithTag("requestInfo>>>", requestInfo);
		if (client != null) {
			// With no network the request is dropped and responseHandler is never called.
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}else {
				client.a(url, params, responseHandler);
			}
		}else {
			Toast.makeText(context, "程序异常", Toast.LENGTH_SHORT).show();
		}
	}
}
