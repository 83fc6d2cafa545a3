/*
 * Receives each relayed event, plus notice that Unity finished initializing.
 */
package com.calretro.listener;

public interface SendMessageToNativeListener {

	void sendMessageToNative(String manager, String body, String type);

	void unityInitSuccess();

}
