/*
 * Dialog content that offers to turn the screen backlight off. OK disables the backlight, sets the
 * PWM to 0 without saving, sets SINGLE_ENV and POWER_EVENT to true and broadcasts an intent.
 * Cancel re-enables the backlight and sets SINGLE_ENV to false. Both buttons dismiss the dialog
 * given to recordParentLayout, so that call must come before either button is clicked.
 */
package com.selnelor.atv.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.PictureInterface;

public class SingleRemindView extends RelativeLayout {

    public static final String SINGLE_ENV = "sys.record.single.listener";
    public static final String POWER_EVENT = "persist.sys.power.event";

    private static final String TAG = "SingleRemindView";
    private AlertDialog mAlertDialog;
    private CustomSettingView mCustomSettingView;
    private View layout;
    private Button sureBtn;
    private Button exitBtn;
    private TextView infoTxt;
    private Context mContext;
    private int windowHeight = 0;
    private int windowWidth = 0;
    private TextView mTvRemindTip;
    private String mExitKeyType;
    private static int iBacklight=100;

    /**
     * Does not inflate the layout; initView must be called before the buttons and tip text exist.
     */
    public SingleRemindView(Context context) {
        super(context, null);
        this.mContext = context;
    }

    public SingleRemindView(Context context, AttributeSet arrt) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * mExitKeyType is set before initView because the tip text chosen there depends on it.
     */
    public SingleRemindView(Context context, AttributeSet arrt, String exitKeyType) {
        super(context);
        this.mContext = context;
        this.mExitKeyType = exitKeyType;
        initView();
    }

    public void initView() {
        layout = LayoutInflater.from(getContext()).inflate(R.layout.single_remind_view,
                this);
        sureBtn = (Button) layout.findViewById(R.id.single_ok);
        exitBtn = (Button) layout.findViewById(R.id.single_cancle);
        // Focus starts on cancel rather than on the button that turns the backlight off.
        exitBtn.requestFocus();
        mTvRemindTip = (TextView) layout.findViewById(R.id.single_info_txt);
        // Only the exact value anykey selects the alternative tip; null or any other value gives
        // the default tip.
        if ("anykey".equals(mExitKeyType)) {
            mTvRemindTip.setText(getResources().getText(R.string.single_remind_info_2));
        } else {
            mTvRemindTip.setText(getResources().getText(R.string.single_remind_info));
        }

        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PictureInterface.enableBacklight(false);
                PictureInterface.setPwmValueNoSave(0);

                SystemProperties.set(SINGLE_ENV, "true");
                SystemProperties.set(POWER_EVENT, "true");
                Log.d(TAG, "SINGLE_ENV = "
                        + SystemProperties.getBoolean(SINGLE_ENV, false));
                mAlertDialog.dismiss();
                Intent it = new Intent("xbh.bottombar.audioonly");
                mContext.sendBroadcast(it);
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PictureInterface.enableBacklight(true);
                // After re-enabling, it re-applies the level that getBacklight reports.
                PictureInterface.setBacklight(PictureInterface.getBacklight());
                SystemProperties.set(SINGLE_ENV, "false");
                mAlertDialog.dismiss();
            }
        });
    }

    /**
     * Stores the dialog that both buttons dismiss, plus the setting view and window size that
     * restoreParentWindow puts back.
     */
    public void recordParentLayout(AlertDialog dialog, CustomSettingView customview,
            int width, int height) {
        this.mAlertDialog = dialog;
        this.mCustomSettingView = customview;
        this.windowWidth = width;
        this.windowHeight = height;
    }

    /**
     * Swaps the dialog window's content back to the stored setting view, writes the stored width
     * and height into its layout params and refreshes that view; it needs recordParentLayout
     * first.
     */
    private void restoreParentWindow() {
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(mCustomSettingView);
        lp.width = this.windowWidth;
        lp.height = this.windowHeight;
        window.setGravity(Gravity.NO_GRAVITY);
        mCustomSettingView.refreshView();
    }
}
