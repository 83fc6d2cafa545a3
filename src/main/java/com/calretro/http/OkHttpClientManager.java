/*
 * Sends form-encoded POST requests through one shared OkHttp client and hands every outcome back
 * on the Android main thread. getInstance builds the single instance lazily. postAsyn turns each
 * map value into text, queues the call on OkHttp's own threads, and routes transport failures,
 * non-2xx statuses and body read errors through deliverError. Every callback therefore goes
 * through mDelivery, which posts it to the main looper.
 */
package com.calretro.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientManager {

	private static OkHttpClientManager mInstance = null;
	private final OkHttpClient mOkHttpClient = new OkHttpClient();
	private final Handler mDelivery = new Handler(Looper.getMainLooper());

	/**
	 * The method is synchronized, so threads that call it first at the same moment still share one
	 * instance.
	 */
	public static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpClientManager();
		}
		return mInstance;
	}

	/**
	 * Posts params as a form without waiting. The answer's body reaches callback.onResponse; a
	 * failed call or an HTTP error status reaches callback.onError. Both run on the main thread.
	 */
	public void postAsyn(String url, Map<String, ?> params, final ResultCallback<String> callback, Object tag) {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, ?> param : params.entrySet()) {
			// String.valueOf writes a null value as the text "null" instead of failing.
			form.add(param.getKey(), String.valueOf(param.getValue()));
		}
		Request request = new Request.Builder().url(url).post(form.build()).tag(tag).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				deliverError(call, e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				// The try-with-resources closes the body on every path, including the thrown
				// status error, so the connection is released.
				try (ResponseBody body = response.body()) {
					if (!response.isSuccessful()) {
						// The throw sends a bad status through the same catch as a read failure.
						// For example, a 500 reaches onError as IOException "HTTP 500".
						throw new IOException("HTTP " + response.code());
					}
					// The body is read here on the worker thread, before the post, because the try
					// closes it as soon as this block ends.
					final String result = body.string();
					mDelivery.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result);
						}
					});
				} catch (IOException e) {
					deliverError(call, e, callback);
				}
			}
		});
	}

	private void deliverError(final Call call, final Exception e, final ResultCallback<String> callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e);
			}
		});
	}
}
