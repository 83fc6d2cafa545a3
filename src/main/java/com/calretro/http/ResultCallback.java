/*
 * For each request, one of these two methods runs on the main thread, never both.
 */
package com.calretro.http;

import okhttp3.Call;

/**
 * The answer of an OkHttpClientManager request, delivered on the main thread.
 */
public abstract class ResultCallback<T> {

	public abstract void onError(Call call, Exception e);

	public abstract void onResponse(T response);
}
