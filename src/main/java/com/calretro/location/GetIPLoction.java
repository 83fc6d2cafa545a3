/*
 * Asks the IP-location service where an address lies by POSTing one ip form field. The JSON answer
 * is parsed into a LocationIPResult and handed to the IpResultListener.
 */
package com.calretro.location;

import com.calretro.http.OkHttpClientManager;
import com.calretro.http.ResultCallback;
import com.calretro.log.LogUtils;
import com.calretro.utils.GsonHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class GetIPLoction {

	/**
	 * The IP-location service. Not final, so that a setting can point it elsewhere.
	 */
	public static String IP_LOCATION_URL = "http://iplocation.example:8090/ip/location";

	/**
	 * Looks up the province and city of ip, or of the caller's own address when ip is empty. The
	 * answer reaches listener on the main thread; a failed or empty lookup is only logged.
	 */
	public static void getResult(String ip, final IpResultListener listener) {
		Map<String, String> params = new HashMap<>();
		// A null ip is sent as the text "null", because postAsyn applies String.valueOf to every
		// value.
		params.put("ip", ip);
		OkHttpClientManager.getInstance().postAsyn(IP_LOCATION_URL, params, new ResultCallback<String>() {
			@Override
			public void onError(Call call, Exception e) {
				// Failures never reach the listener, so a caller that waits for onResult gets no
				// call at all.
				LogUtils.e("getResult failed: " + e);
			}

			@Override
			public void onResponse(String json) {
				// Gson matches the answer's keys to field names and ignores any keys it does not
				// know.
				LocationIPResult result = GsonHelper.fromJson(json, LocationIPResult.class);
				if (result != null) {
					listener.onResult(result);
				} else {
					LogUtils.e("getResult: empty answer");
				}
			}
		}, null);
	}
}
