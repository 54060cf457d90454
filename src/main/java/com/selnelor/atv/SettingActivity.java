package com.selnelor.atv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.atv.widget.SettingLayout;

/**
 * The setting menu (SettingLayout). It hands the keys to the layout and closes itself when no key
 * comes within the menu display time.
 */
public class SettingActivity extends Activity {
    private static final String TAG = "SettingActivity";
    private static final int MSG_FINISH = 0;
    private SettingLayout mSettingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mSettingLayout = (SettingLayout) findViewById(R.id.settingLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        delay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeMessages(MSG_FINISH);
    }

    @Override
    protected void onDestroy() {
        mSettingLayout.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        delay();
        if (mSettingLayout.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mSettingLayout.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Restarts the close timer. The menu time is the index of the menu_disp_time choices: 0 keeps
     * the menu open, n closes it after 5 * n seconds.
     */
    public void delay() {
        mHandler.removeMessages(MSG_FINISH);
        int time = HitvManager.getInstance().getCusEx().cus_get_menu_time();
        if (time > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_FINISH, time * 5 * 1000);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FINISH) {
                finish();
            }
        }
    };
}
