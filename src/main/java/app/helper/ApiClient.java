/*
 * Sends form POST requests through one shared AsyncHttpClient with a 20 second timeout, after
 * checking connectivity. sendRequest logs the URL and parameters, then either posts or shows a
 * toast. On the toast paths the response handler is never called, so the caller gets no callback.
 */
package app.helper;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import manager.NetworkUtils;

public final class ApiClient {
    private static String baseUrl = null;
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // Each request gets a context of its own: parallel requests sharing the client's one mix up their connections.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                String contentType, ResponseHandlerInterface responseHandler, Context context) {
            // BasicHttpContext(httpContext) takes the shared context as its parent, so attributes
            // set there stay readable while writes made during a request stay in the child.
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    
    static {
        client.setTimeout(20 * 1000);
    }
    
    public static void sendRequest(Context context,String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
        // params must be non-null, because its toString runs before any check.
        String requestInfo = url+"------"+params.toString();
        LogUtil.logErrorWithTag("requestInfo>>>", requestInfo);
		if (client != null) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}else {
				client.post(url, params, responseHandler);
			}
		}else {
			Toast.makeText(context, "程序异常", Toast.LENGTH_SHORT).show();
		}
	}
}
