/*
 * Starts TalkingData game analytics at process start, using the TD_APPID and TD_CHANNEL manifest
 * meta-data values.
 */
package com.pelrirel.natives;

import android.app.Application;

import com.calretro.utils.Utility;
import com.tendcloud.tenddata.TalkingDataGA;

public class MTPayApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        TalkingDataGA.init(this, Utility.getMetaData(this, "TD_APPID"), Utility.getMetaData(this, "TD_CHANNEL"));
    }
}
