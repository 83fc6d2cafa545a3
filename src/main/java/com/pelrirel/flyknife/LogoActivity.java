/*
 * Splash screen that settles the phone-state and external-storage permissions before handing off
 * to MainActivity. On API 23 and later, onCreate calls getPermission. It collects the ungranted
 * permissions into mPermissionList and then either starts the game at once or requests them with
 * code 101. onRequestPermissionsResult then re-requests or starts the game. Below API 23,
 * startGame runs directly. startGame finishes this activity, so it leaves the back stack.
 */
package com.pelrirel.flyknife;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelrirel.flyknife.uc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * logo activity 界面
 */
public class LogoActivity extends Activity {

    /**
     * 日志标签
     */
    static final String TAG = "MainActivity";
    /**
     * 所需的全部权限信息
     */
    String[] permissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, };

    // 还需申请的权限列表
    List<String> mPermissionList = new ArrayList<>();
    /**
     * SDK23以上先申请权限，否则直接开始游戏
     */
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPermission();
        } else {
            startGame();
        }
    }

    /**
     * 获取权限 SDK23以上进行动态权限申请
     */
    private void getPermission() {
        // Cleared first because getPermission runs again from onRequestPermissionsResult; without
        // this, permissions from the earlier pass would be requested twice.
        mPermissionList.clear();
        // 逐个判断已经获取了哪些权限
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        if (mPermissionList.isEmpty()) {// 未缺少权限
            startGame();
        } else {// 缺少权限
            // The request code 101 must match the check in onRequestPermissionsResult, where the
            // answer arrives later and asynchronously.
            ActivityCompat
                    .requestPermissions(
                            this,
                            mPermissionList
                                    .toArray(new String[mPermissionList.size()]),
                            101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the permissions just requested are checked. If one was denied but a rationale would
        // still be shown (denied without "don't ask again"), the whole check restarts. Permanent
        // denials fall through, and the game starts anyway. Example: storage denied once leads to
        // a new request; storage denied permanently leads to startGame.
        if (requestCode == 101) {
            for (int i = 0; i < grantResults.length; i++) {
                // 被拒绝但仍可再次申请时，重新申请权限
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    getPermission();
                    return;
                }
            }
            startGame();
        }
    }

    /**
     * 开始游戏 跳转到游戏主界面
     */
    public void startGame() {
        startActivity(new Intent(LogoActivity.this, MainActivity.class));
        finish();
    }
}
