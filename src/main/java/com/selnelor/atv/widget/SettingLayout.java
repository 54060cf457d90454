/*
 * Builds the TV settings menu: a row of category tabs made from parallel name and icon lists, and
 * a ListView of options for the focused tab. Moving between tabs, by click or by left/right keys
 * on the list, sets mFocusIndex and calls refreshDataAndLocation. That method animates the
 * highlight, and when the focus image animation ends it posts mFocusIndex to
 * mRefreshSettingListHandler. The handler filters that tab's option table through generateItemList
 * and hands the labels to the adapter. Clicking an option maps its row back to an item id through
 * getItemIndex, asks LogicFactory for a logic object and shows it in a CustomSettingView inside an
 * AlertDialog, with a password dialog in front of the V-chip item. Key handling jumps over rows
 * and tabs that do not apply to the current source, sound mode or 3D mode.
 */
package com.selnelor.atv.widget;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnelor.android.tvapi.HitvManager;
import com.selnelor.atv.ATVApplication;
import com.selnelor.atv.R;
import com.selnelor.atv.SettingActivity;
import com.selnelor.atv.adapter.SettingListAdapter;
import com.selnelor.atv.bean.MainMenuItem;
import com.selnelor.atv.interfaces.AudioInterface;
import com.selnelor.atv.interfaces.CECInterface;
import com.selnelor.atv.interfaces.PictureInterface;
import com.selnelor.atv.interfaces.SettingValueMaps;
import com.selnelor.atv.interfaces.SourceManagerInterface;
import com.selnelor.atv.interfaces.Video3DInterface;
import com.selnelor.atv.logic.factory.InterfaceLogic;
import com.selnelor.atv.logic.factory.LogicFactory;
import com.selnelor.atv.model.WidgetType;
import com.selnelor.atv.util.Constant;
import com.selnelor.atv.util.ContentProviderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Setting menu layout: a row of category tabs and a list of options for the
 * focused category.
 */
public class SettingLayout extends RelativeLayout {
    private static final String TAG = "SettingLayout";
    private Context mContext;
    private ListView menuOptionsListView;
    /**
     * Last selected or clicked row in the options list. Tab changes reset it to 0, and the
     * password listener reads it to reopen the same row after a correct password.
     */
    private int mPositon = 0;
    /**
     * Direction of the last up/down key, set in mOnKeyListener. onItemSelected reads it to decide
     * whether a skipped row moves the selection up or down.
     */
    private boolean isPressUp = false;
    private LinearLayout upArrowLayout;
    private LinearLayout downArrowLayout;
    /**
     * Dialog hosting the current option editor; a new one replaces it on each open, and dismiss()
     * expects one to have been opened.
     */
    private AlertDialog mAlertDialog;
    private CustomSettingView mCustomSettingView;
    /**
     * Index of the focused tab. It is also the view id and child position of that tab in
     * menuItemLay, and the Constant *_SETTING value that picks which option table the handler
     * loads.
     */
    private int mFocusIndex = 0;
    private LinearLayout menuContainerLayout;
    private LinearLayout menuItemLay;
    private ImageView focusImg;
    private LogicFactory mLogicFactory = null;
    /**
     * True only until the first onWindowFocusChanged call, whether focus was gained or lost.
     */
    private boolean isFirst = true;
    /**
     * Digits typed while the first row of the picture tab is selected, built up in decimal. Any
     * key down in another row or tab clears it, and so does a match.
     */
    private int password = 0;
    private AudioManager mAudioManager = null;

    /**
     * Labels last produced by the handler; for a tab the handler has no case for, the previous
     * tab's labels stay in place.
     */
    private String[] mSettingListItems;
    private SettingListAdapter mSettingListAdapter;
    private static int mCallFactoryCount = 0;

    /**
     * Kept so that a hidden password dialog can be shown again; a correct password clears it.
     */
    private CheckPassWordDialog sPasswordDialog = null;
    private CheckPassWordDialog.Builder sBuilder = null;
    /**
     * listName and listImg are parallel: entry i is the label and icon of tab i, and
     * addSettingItem reads both up to listImg.size(), so they must stay the same length.
     */
    private List<String> listName = new ArrayList<String>();
    private List<Integer> listImg = new ArrayList<Integer>();
    /**
     * Ids of rows to drop for the tab being refreshed; the handler clears it at the start of every
     * message.
     */
    private ArrayList<Integer> removeItemIdList = new ArrayList<Integer>();
    /**
     * Per-tab lists in displayed order. Entry n holds the item id of row n, generateItemList
     * refills them, and getItemId reads them back on click.
     */
    private List<MainMenuItem> pictureItemList = new ArrayList<MainMenuItem>();
    private List<MainMenuItem> soundItemList = new ArrayList<MainMenuItem>();
    private List<MainMenuItem> channelItemList = new ArrayList<MainMenuItem>();
    private List<MainMenuItem> advanceItemList = new ArrayList<MainMenuItem>();
    private List<MainMenuItem> timeItemList = new ArrayList<MainMenuItem>();

    public SettingLayout(Context context) {
        super(context);
    }
    public SettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mLogicFactory = new LogicFactory(mContext);
        LayoutInflater.from(getContext()).inflate(R.layout.setting_view, this);

        menuOptionsListView = (ListView) findViewById(R.id.menuoptions_list);
        upArrowLayout = (LinearLayout) findViewById(R.id.up_arrow_lay);
        downArrowLayout = (LinearLayout) findViewById(R.id.down_arrow_lay);
        menuContainerLayout = (LinearLayout) findViewById(R.id.menu_containerlayout);
        menuItemLay = (LinearLayout) findViewById(R.id.menu_item_lay);
        focusImg = (ImageView) findViewById(R.id.focus_img);

        // addData must run before addSettingItem, because the tab views are built from listName
        // and listImg. initListView then attaches the adapter, which stays empty until the first
        // tab refresh reaches the handler.
        addData();
        addSettingItem();
        initListView();

    }

    public int getFocusIndex() {
        return mFocusIndex;
    }

    /**
     *  Whether the channel settings tab can be focused for the current source.
     */
    private boolean isChannelSettingCanFocus() {
        // Only the ATV source enables the channel tab. The source is read on every call, so the
        // check follows source changes; the icon chosen in addData does not.
        return SourceManagerInterface.getCurSourceId() == Constant.SOURCE_ATV;
    }

    /**
     * Add data into the list.
     */
    private void addData() {

        // The position of each name is the tab index that the Constant *_SETTING values refer to:
        // image, voice, 3D, channel, advanced, mall, time.
        listName.add(getResources().getString(R.string.setting_iamge));
        listName.add(getResources().getString(R.string.setting_voice));
        listName.add(getResources().getString(R.string.setting_3d));
        listName.add(getResources().getString(R.string.setting_ch));
        listName.add(getResources().getString(R.string.setting_senior));
        listName.add(getResources().getString(R.string.setting_market));
        listName.add(getResources().getString(R.string.setting_time));

        listImg.add(R.drawable.icon_img);
        listImg.add(R.drawable.icon_voice);
        listImg.add(R.drawable.icon_3d);

        // The channel icon is picked once, at construction, from the source current at that
        // moment.
        if (isChannelSettingCanFocus()) {
            listImg.add(R.drawable.icon_channel_setting);
        } else {
            listImg.add(R.drawable.icon_channel_setting_grey);
        }

        listImg.add(R.drawable.icon_senior);
        listImg.add(R.drawable.icon_mall);
        listImg.add(R.drawable.menu_disp_time);
    }

    /**
     * Add Adapter in listView.
     */
    private void initListView() {
        // The adapter gets this layout as well as the context; its rows are set later by
        // mRefreshSettingListHandler.
        mSettingListAdapter = new SettingListAdapter(mContext, this);
        menuOptionsListView.setAdapter(mSettingListAdapter);
        menuOptionsListView.setOnItemClickListener(mOnItemClickListener);
        menuOptionsListView.setOnItemSelectedListener(mOnItemSelectedListener);
        menuOptionsListView.setOnKeyListener(mOnKeyListener);
    }

    /**
     * Inject a key press on a background thread.
     *
     * @param keyCode
     *            the key code to send
     */
    public void sendKeyEvent(final int keyCode) {
        // Instrumentation's synchronous key injection cannot be called from the main thread, so it
        // runs on a new thread. The injected down and up events then come back through the normal
        // key path, for example into mOnKeyListener.
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Add the item.
     */
    private void addSettingItem() {
        // Each tab view gets its loop index as view id, so the click handler can recover the tab
        // index from the clicked view.
        for (int i = 0; i < listImg.size(); i++) {
            View itemView;
            LayoutInflater inflater;

            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = inflater.inflate(R.layout.setting_item, null);
            TextView txt = (TextView) itemView.findViewById(R.id.menu_item_txt);
            ImageView img = (ImageView) itemView.findViewById(R.id.setting_img);
            txt.setText(listName.get(i));
            itemView.setId(i);

            Log.d(TAG, "isChannelSettingCanFocus" + i + isChannelSettingCanFocus());
            img.setBackgroundResource(listImg.get(i));
            // hide the 3D, advanced and mall tabs.
            if (i == Constant._3D_SETTING || i == Constant.DEMO_MODE_SETTING
                    || i == Constant.ADVANCE_SETTING)
                itemView.setVisibility(View.GONE);

            // When the channel tab is unavailable, a touch listener that consumes every event
            // keeps it from being tapped; key navigation skips it separately in mOnKeyListener.
            if (!isChannelSettingCanFocus() && i == Constant.CHANNEL_SETTING) {
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        return true;
                    }
                });
            }
            // Inserting at index i keeps menuItemLay.getChildAt(index) equal to tab index, which
            // refreshDataAndLocation and onWindowFocusChanged rely on.
            menuItemLay.addView(itemView, i);

            // A click focuses that tab and reloads its options, calling the activity's delay()
            // just as the list key listener does.
            itemView.setOnClickListener(new OnClickListener() {

                public void onClick(View arg0) {
                    ((SettingActivity) mContext).delay();
                    Log.d(TAG, "arg0.getId = " + arg0.getId());
                    mFocusIndex = arg0.getId();
                    refreshDataAndLocation(arg0.getId());
                }
            });
        }
    }

    /**
     * Refresh the position of focus and data.
     *
     * @param index
     *            the position change focus
     */
    protected void refreshDataAndLocation(final int index) {
        // Centres the container under the chosen tab: tab x plus row x plus half the tab width,
        // minus half the container width. Example: tab at 200, row at 100, tab width 120,
        // container width 400 gives 200+100+60-200 = 160.
        menuContainerLayout.animate()
                .x(menuItemLay.getChildAt(index).getX() + menuItemLay.getX()
                        + menuItemLay.getChildAt(index).getWidth() / 2 - menuContainerLayout.getWidth() / 2)
                .setDuration(150).start();
        // This listener on the focus image animation drives the list refresh. At the start every
        // label turns white, except an unavailable channel tab, which keeps its grey. At the end
        // the label of mFocusIndex, not of index, gets the focus colour, and the handler loads
        // that tab, so callers set mFocusIndex before calling.
        focusImg.animate().setListener(new Animator.AnimatorListener() {

            public void onAnimationStart(Animator arg0) {
                for (int i = 0; i < listImg.size(); i++) {
                    if (i == Constant.CHANNEL_SETTING) {
                        if (isChannelSettingCanFocus()) {
                            ((TextView) menuItemLay.getChildAt(i).findViewById(R.id.menu_item_txt))
                                    .setTextColor(Color.WHITE);
                        }
                    } else {
                        ((TextView) menuItemLay.getChildAt(i).findViewById(R.id.menu_item_txt)).setTextColor(Color.WHITE);
                    }
                }
            }

            public void onAnimationRepeat(Animator arg0) {

            }

            public void onAnimationEnd(Animator arg0) {
                ((TextView) menuItemLay.getChildAt(mFocusIndex).findViewById(R.id.menu_item_txt))
                        .setTextColor(getResources().getColor(R.color.setting_item_focus));
                mRefreshSettingListHandler.sendEmptyMessage(mFocusIndex);
            }

            public void onAnimationCancel(Animator arg0) {

            }
        }).x(menuItemLay.getChildAt(index).getX() + menuItemLay.getX() + menuItemLay.getChildAt(index).getWidth() / 2
                - focusImg.getWidth() / 2).setDuration(150).start();
        // Restores the row position, which tab changes have set to 0; the list contents themselves
        // change only later, when the handler runs.
        menuOptionsListView.setSelection(mPositon);

    }

    /**
     * Dismiss the setting dialog.
     */
    public void dismiss() {
        mAlertDialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The layout hides while the window is unfocused, for example while an option dialog is
        // up, and shows again when focus returns.
        if (!hasWindowFocus) {
            setVisibility(GONE);
        } else {
            // When this system property is true the activity is finished as soon as focus returns.
            boolean signleOnOff = SystemProperties.getBoolean("sys.record.single.listener", false);
            if (signleOnOff) {
                Log.d(TAG, "==============Setting layout dismiss.===============");
                ((SettingActivity) mContext).finish();
            }
            setVisibility(VISIBLE);
            Log.d(TAG, "asdfasdffocus" + isChannelSettingCanFocus());
            // An unavailable channel tab gets the fourth colour of the text_colorchange array each
            // time focus returns.
            if (!isChannelSettingCanFocus()) {
                ((TextView) menuItemLay.getChildAt(Constant.CHANNEL_SETTING).findViewById(R.id.menu_item_txt))
                        .setTextColor(Color.parseColor(mContext.getResources()
                                .getStringArray(R.array.text_colorchange)[3]));
            }
            // Re-binds the picture or sound rows when focus returns from an editor dialog.
            if (mFocusIndex == Constant.VOICE_SETTING || mFocusIndex == Constant.PICTURE_SETTING) {
                mSettingListAdapter.notifyDataSetChanged();
            }

            // On the first focus gain only, the focus image is placed over the first tab and then
            // animated to the focused one.
            if (isFirst) {
                focusImg.setX(menuItemLay.getX() + menuItemLay.getChildAt(0).getWidth() / 2 - focusImg.getWidth() / 2);
                refreshDataAndLocation(mFocusIndex);
            }
        }
        isFirst = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // After a left or right key the options list goes back to its first row.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                menuOptionsListView.setSelection(0);
                break;
            default:
                break;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key goes to the list first. Up on row 0 then wraps to the last row, or to the one
        // before it when CEC is enabled; with 8 rows that is row 6 with CEC and row 7 without.
        // Down then selects row 0.
        setVisibility(VISIBLE);
        menuOptionsListView.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (null == mAudioManager)
                    mAudioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);

                if (menuOptionsListView.getSelectedItemPosition() == 0) {
                    if (CECInterface.isCECEnable()) {
                        menuOptionsListView.setSelection(menuOptionsListView.getCount() - 2);
                    } else {
                        menuOptionsListView.setSelection(menuOptionsListView.getCount() - 1);
                    }
                }

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (null == mAudioManager)
                    mAudioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);

                Log.d(TAG, "KEYCODE_DPAD_DOWN");
                menuOptionsListView.setSelection(0);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * Release the custom setting view and dismiss the setting dialog.
     */
    public void onDestroy() {
        // Each step checks for null or showing state, so this can run before any dialog has been
        // created.
        if (mCustomSettingView != null) {
            mCustomSettingView.onDestroy();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        if (sPasswordDialog != null && sPasswordDialog.isShowing()) {
            sPasswordDialog.dismiss();
        }
    }

    /**
     * Open the setting dialog for the clicked item.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        // Maps the clicked row to an item id through the focused tab's item list and reads the
        // row's label from the adapter map under "text".
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(TAG, "onItemClick " + mFocusIndex + " -----" + position + "----- " + id);
            mPositon = position;

            int itemIndex = getItemIndex(position);
            String itemName = (String) ((Map<String, Object>) mSettingListAdapter.getList().get(position))
                    .get("text");

            // The V-chip item of the advanced tab goes through the password dialog first;
            // CheckPassWordListener opens its editor once the password is right.
            if ((itemIndex == SettingValueMaps.ADV_SETTING.ADV_vchip.ordinal()) && (mFocusIndex == Constant.ADVANCE_SETTING)) {

                PassWordDialog();

            } else {
                InterfaceLogic logic = mLogicFactory.createLogic(mFocusIndex, itemIndex, itemName);
                if (logic != null) {
                    // For the sleep item of the time tab, a sleep time above 0 sends this
                    // broadcast and returns without opening the editor.
                    if ((Constant.TIME_SETTING == mFocusIndex)
                            && (itemIndex == SettingValueMaps.TIME_SETTING.TIME_sleep_mode.ordinal())) {
                        int index = HitvManager.getInstance().getCusEx().cus_get_sleep_time();
                        if (index > 0) {
                            Intent tmpTntent = new Intent("lango.show.minutes.tips");
                            mContext.sendBroadcast(tmpTntent);
                            return;
                        }
                    }

                    // A null widget list means the logic has nothing to edit, so no dialog is
                    // opened.
                    List<WidgetType> list = logic.getWidgetTypeList();
                    if (logic != null && list != null) {

                        // The dialog is shown before its window attributes and content are set.
                        mAlertDialog = new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle).create();
                        mAlertDialog.show();

                        // Keys that ATVApplication.keyPadFuntion handles are consumed. MENU
                        // dismisses the dialog, but the listener still returns false, so the
                        // dialog's default key handling also runs.
                        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                boolean bUseKey = false;

                                if (ATVApplication.keyPadFuntion(event)) {
                                    return true;
                                }
                                switch (keyCode) {

                                    case KeyEvent.KEYCODE_MENU: {
                                        mAlertDialog.dismiss();
                                    }
                                        break;
                                    default:
                                        break;
                                }
                                return bUseKey;
                            }
                        });

                        // The dialog's offset and width come from dimension resources, and its
                        // height wraps its content.
                        Window window = mAlertDialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.x = (int) getResources().getDimension(R.dimen.seting_dialog_x);
                        lp.y = (int) getResources().getDimension(R.dimen.seting_dialog_y);
                        lp.width = (int) getResources().getDimension(R.dimen.seting_dialog_width);
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                        mCustomSettingView = new CustomSettingView(mAlertDialog, mContext, itemName, logic);
                        window.setContentView(mCustomSettingView);
                        // The layout stays invisible while the editor is open;
                        // onWindowFocusChanged makes it visible again once focus comes back.
                        setVisibility(View.INVISIBLE);
                        // An editor with exactly one widget gets its own y offset and fixed height
                        // and drops window gravity.
                        if (null != logic && 1 == list.size()) {
                            lp.y = (int) getResources().getDimension(R.dimen.seting_dialog_onelist_y);
                            lp.height = (int) getResources().getDimension(R.dimen.seting_dialog_onelist_height);
                            window.setGravity(Gravity.NO_GRAVITY);
                        }
                        // Attributes are applied last, after the content and the one-widget size
                        // change.
                        window.setAttributes(lp);

                    }
                }
            }
        }

    };
    // on item select.
    AdapterView.OnItemSelectedListener mOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {

        // Jumps over rows that do not apply, using isPressUp to choose the direction. In the
        // picture tab, row 4 is skipped for sources from SOURCE_OPS to SOURCE_DP when in PC mode,
        // landing on 3 going up or 5 going down. In the sound tab, treble and bass are skipped
        // unless the sound mode is 8, landing on mode or balance.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mPositon = position;
            Log.d(TAG, "onItemSelected " + mFocusIndex + " -----" + isPressUp + "----- " + position);
            // The current source here comes from the content provider, while the tab and handler
            // code asks SourceManagerInterface.
            int curSource = ContentProviderImpl.getCurSourceFromContentProvider(mContext);
            switch (mFocusIndex) {
                case Constant.PICTURE_SETTING:
                    if (position == 4) {
                        if (curSource >= Constant.SOURCE_OPS && curSource <= Constant.SOURCE_DP
                                && PictureInterface.PCMode.PC_MODE.ordinal() == PictureInterface.getPCMode()) {
                            if (isPressUp) {
                                menuOptionsListView.setSelection(3);
                                return;
                            } else {
                                menuOptionsListView.setSelection(5);
                                return;
                            }
                        }
                    }
                    break;
                case Constant.VOICE_SETTING:
                    if (AudioInterface.getSoundMode() != 8
                            && (position == SettingValueMaps.SOUND_SETTING.SOUND_treble.ordinal()
                                || position == SettingValueMaps.SOUND_SETTING.SOUND_bass.ordinal())) {

                        if (isPressUp) {
                            menuOptionsListView.setSelection(SettingValueMaps.SOUND_SETTING.SOUND_mode.ordinal());
                            return;
                        } else {
                            menuOptionsListView.setSelection(SettingValueMaps.SOUND_SETTING.SOUND_balance.ordinal());
                            return;
                        }

                    }
                    // With CEC enabled, selecting the last sound row moves on to AVC when going
                    // up, or wraps to mode when going down.
                    if (position == menuOptionsListView.getCount() - 1 && CECInterface.isCECEnable()) {
                        if (isPressUp) {
                            menuOptionsListView.setSelection(SettingValueMaps.SOUND_SETTING.SOUND_avc.ordinal());
                        } else {
                            menuOptionsListView.setSelection(SettingValueMaps.SOUND_SETTING.SOUND_mode.ordinal());
                        }

                    }
                    break;
                default:
                    break;
            }
            // The arrows grey out at the ends: with 6 rows, position 0 disables up and position 5
            // (5+1 == 6) disables down. The early returns above leave this to the selection event
            // that their setSelection triggers.
            if (position == 0) {
                upArrowLayout.setBackgroundResource(R.drawable.listview_up_disable);
            } else {
                upArrowLayout.setBackgroundResource(R.drawable.listview_up);
            }
            if (position + 1 == mSettingListAdapter.getCount()) {
                downArrowLayout.setBackgroundResource(R.drawable.listview_down_disable);
            } else {
                downArrowLayout.setBackgroundResource(R.drawable.listview_down);
            }

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    // key change
    View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {

        // Runs for key down and key up alike; the first block acts only on ACTION_DOWN, and the 3D
        // checks below run for both.
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            ((SettingActivity) mContext).delay();
            if (event.getAction() == event.ACTION_DOWN) {
                // Digits build a number: pressing 4 then 2 gives 0*10+4 = 4, then 4*10+2 = 42.
                // Main-row digits and numpad digits both count.
                if (mFocusIndex == Constant.PICTURE_SETTING && mPositon == 0) {
                    if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                        password = password * 10 + (keyCode - KeyEvent.KEYCODE_0);
                    }
                    if (keyCode >= KeyEvent.KEYCODE_NUMPAD_0 && keyCode <= KeyEvent.KEYCODE_NUMPAD_9) {
                        password = password * 10 + (keyCode - KeyEvent.KEYCODE_NUMPAD_0);
                    }

                    // A match starts the factory menu service and restarts the count.
                    if (1147 == password) {
                        startFactory();
                        password = 0;
                    }
                } else {
                    password = 0;
                }
                // Left moves around the ring picture, voice, channel, time, skipping the hidden
                // 3D, advanced and mall tabs, and the channel tab when it is unavailable. Time
                // goes to channel, or to voice when channel is unavailable; channel goes to voice;
                // voice goes to picture; the first tab wraps to time. mPositon is reset to 0
                // before the refresh.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        if (mFocusIndex >= 0) {
                            if (null == mAudioManager)
                                mAudioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                            mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);

                            mPositon = 0;
                            if (mFocusIndex == Constant.TIME_SETTING && !isChannelSettingCanFocus()) {
                                mFocusIndex = Constant.VOICE_SETTING;
                            } else if (mFocusIndex == Constant.CHANNEL_SETTING) {
                                mFocusIndex = Constant.VOICE_SETTING;
                            } else if (mFocusIndex == Constant.TIME_SETTING) {
                                mFocusIndex = Constant.CHANNEL_SETTING;
                            } else if (mFocusIndex > 0) {
                                mFocusIndex--;
                            } else if (mFocusIndex == Constant.PICTURE_SETTING) {
                                mFocusIndex = Constant.TIME_SETTING;
                            }
                            refreshDataAndLocation(mFocusIndex);
                        }
                        break;
                    // Right is the reverse ring: picture goes to voice, voice to channel or to
                    // time, channel to time, and the last tab, time, wraps to picture.
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (mFocusIndex <= listName.size() - 1) {
                            if (null == mAudioManager) {
                                mAudioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);
                            }
                            mAudioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);

                            if (mFocusIndex == Constant.VOICE_SETTING) {
                                if (!isChannelSettingCanFocus()) {
                                    mFocusIndex = Constant.TIME_SETTING;
                                } else {
                                    mFocusIndex = Constant.CHANNEL_SETTING;
                                }
                            } else if (mFocusIndex == Constant.CHANNEL_SETTING) {
                                mFocusIndex = Constant.TIME_SETTING;
                            } else if (mFocusIndex < listName.size() - 1) {
                                mFocusIndex++;
                            } else if (mFocusIndex == listName.size() - 1) {
                                mFocusIndex = Constant.PICTURE_SETTING;
                            }
                            mPositon = 0;
                            refreshDataAndLocation(mFocusIndex);
                        }
                        break;
                    // Volume, channel and key code 2002 from the input device named "Hi Keypad"
                    // are replayed as D-pad keys through sendKeyEvent and consumed. From other
                    // devices they fall through and return false.
                    case KeyEvent.KEYCODE_VOLUME_UP: {
                        if ("Hi Keypad".equals(event.getDevice().getName())) {
                            sendKeyEvent(KeyEvent.KEYCODE_DPAD_RIGHT);
                            return true;
                        }
                    }
                    break;
                    case KeyEvent.KEYCODE_VOLUME_DOWN: {
                        if ("Hi Keypad".equals(event.getDevice().getName())) {
                            sendKeyEvent(KeyEvent.KEYCODE_DPAD_LEFT);
                            return true;
                        }
                    }
                    break;
                    case KeyEvent.KEYCODE_CHANNEL_UP: {
                        if ("Hi Keypad".equals(event.getDevice().getName())) {
                            sendKeyEvent(KeyEvent.KEYCODE_DPAD_UP);
                            return true;
                        }
                    }
                    break;
                    case KeyEvent.KEYCODE_CHANNEL_DOWN: {
                        if ("Hi Keypad".equals(event.getDevice().getName())) {
                            sendKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN);
                            return true;
                        }
                    }
                    break;
                    case 2002: {
                        if ("Hi Keypad".equals(event.getDevice().getName())) {
                            sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER);
                            return true;
                        }
                    }
                    break;
                    default:
                        break;
                }
            }

            Log.d(TAG, "focusIndex=" + mFocusIndex + "mPositon=" + mPositon);
            // In the 3D tab, up and down are consumed when the 3D mode is 0. In modes 2, 3 and 4
            // they are also consumed at row 0 for up and row 3 for down. Otherwise the direction
            // is recorded, and returning false lets the list move its selection.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (mFocusIndex == Constant._3D_SETTING) {
                        if (Video3DInterface.get3dMode() == 0) {
                            return true;
                        } else if ((mPositon == 0)) {
                            if ((Video3DInterface.get3dMode() == 2)
                                    || (Video3DInterface.get3dMode() == 3)
                                    || (Video3DInterface.get3dMode() == 4)) {
                                return true;
                            }
                        }
                    }
                    isPressUp = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (mFocusIndex == Constant._3D_SETTING) {
                        if (Video3DInterface.get3dMode() == 0) {
                            return true;
                        } else if ((mPositon == 3)) {
                            if ((Video3DInterface.get3dMode() == 2)
                                    || (Video3DInterface.get3dMode() == 3)
                                    || (Video3DInterface.get3dMode() == 4)) {
                                return true;
                            }
                        }
                    }
                    isPressUp = false;
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Walks the list to the given position and returns that item's id, or 0 when the position is
     * past the end or the list is empty.
     */
    private int getItemId(List<MainMenuItem> itemList, int clickPosition) {
        int resultIndex = 0;
        int i = 0;
        for (MainMenuItem item : itemList) {
            if (i == clickPosition) {
                resultIndex = item.getIndex();
                Log.d(TAG, "xxxxxxxxxxxx getItemId" + " ==>" + resultIndex + " name:" + item.getName());
                break;
            }
            i++;
        }
        return resultIndex;
    }

    /**
     * Tabs without an item list, such as 3D and mall, always map to id 0.
     */
    private int getItemIndex(int position) {
        int itemId = 0;
        if(mFocusIndex == Constant.PICTURE_SETTING){
            itemId = getItemId(pictureItemList, position);
        }else if(mFocusIndex == Constant.VOICE_SETTING){
            itemId = getItemId(soundItemList, position);
        } else if (mFocusIndex == Constant.CHANNEL_SETTING) {
            itemId = getItemId(channelItemList, position);
        } else if (mFocusIndex == Constant.ADVANCE_SETTING) {
            itemId = getItemId(advanceItemList, position);
        } else if (mFocusIndex == Constant.TIME_SETTING) {
            itemId = getItemId(timeItemList, position);
        }
        return itemId;
    }

    /**
     * msg.what is the tab index posted from the end of the focus animation. Each case fills
     * removeItemIdList for that tab and rebuilds the labels and the tab's item list through
     * generateItemList.
     */
    private Handler mRefreshSettingListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeItemIdList.clear();

            switch (msg.what) {
                case Constant.PICTURE_SETTING:
                    int cur_source = SourceManagerInterface.getCurSourceId();

                    // Sources other than VGA1 drop the VGA row, and also drop the HDMI mode row
                    // unless the source id is 9, 10 or 11. VGA1 drops only the HDMI mode row.
                    if (cur_source != Constant.SOURCE_VGA1) {
                        removeItemIdList.add(SettingValueMaps.PIC_SETTING.PIC_vga.ordinal());
                        if (cur_source != 9
                                && cur_source != 10
                                && cur_source != 11) {
                            removeItemIdList.add(SettingValueMaps.PIC_SETTING.PIC_HDMI_mode.ordinal());
                        }
                    } else if(cur_source == Constant.SOURCE_VGA1) {
                        removeItemIdList.add(SettingValueMaps.PIC_SETTING.PIC_HDMI_mode.ordinal());
                    }

                    mSettingListItems = generateItemList(removeItemIdList, SettingValueMaps.pic_setting,
                            pictureItemList);
                    break;
                case Constant.VOICE_SETTING:
                    // Sound rows are dropped by build flags; for example, with SPDIF and SRS
                    // disabled and AVC enabled, two rows are removed.
                    if (!Constant.SPDIF_CTRL_ENABLE) {
                        removeItemIdList.add(SettingValueMaps.SOUND_SETTING.SOUND_spdif.ordinal());
                    }

                    if (!Constant.SRS_CTRL_ENABLE) {
                        removeItemIdList.add(SettingValueMaps.SOUND_SETTING.SOUND_srs.ordinal());
                    }

                    if (!Constant.AVC_CTRL_ENABLE) {
                        removeItemIdList.add(SettingValueMaps.SOUND_SETTING.SOUND_avc.ordinal());
                    }

                    mSettingListItems = generateItemList(removeItemIdList, SettingValueMaps.sound_setting,
                            soundItemList);
                    break;
                case Constant.CHANNEL_SETTING:
                    // Exactly one of the two rows is dropped: sound system when NTSC is enabled,
                    // NTSC tuner mode otherwise.
                    if (Constant.NTSC_ENABLE) {
                        removeItemIdList.add(SettingValueMaps.CHANNEL_SETTING.CHANNEL_sound_system.ordinal());
                    } else {
                        removeItemIdList.add(SettingValueMaps.CHANNEL_SETTING.CHANNEL_ntsc_tuner_mode.ordinal());
                    }
                    mSettingListItems = generateItemList(removeItemIdList, SettingValueMaps.channel_setting,
                            channelItemList);

                    break;
                case Constant.ADVANCE_SETTING:
                    int cur_sourceAdv = SourceManagerInterface.getCurSourceId();
                    // Sources other than ATV and CVBS1 to CVBS3 always drop the CC and V-chip
                    // rows; those four sources drop them only when their flags are off. Menu
                    // restore, CEC and blue screen follow their flags in both branches.
                    if (cur_sourceAdv != Constant.SOURCE_ATV && cur_sourceAdv != Constant.SOURCE_CVBS1
                            && cur_sourceAdv != Constant.SOURCE_CVBS2
                            && cur_sourceAdv != Constant.SOURCE_CVBS3) {
                        if (!Constant.MENU_RESTORE_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_menu_resotre.ordinal());
                        }
                        if (!Constant.CEC_CTRL_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_cec.ordinal());
                        }
                        if (!Constant.BLUE_CTRL_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_blue_screen.ordinal());
                        }
                        removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_cc.ordinal());
                        removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_vchip.ordinal());
                    } else {
                        if (!Constant.MENU_RESTORE_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_menu_resotre.ordinal());
                        }
                        if (!Constant.CEC_CTRL_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_cec.ordinal());
                        }
                        if (!Constant.BLUE_CTRL_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_blue_screen.ordinal());
                        }
                        if (!Constant.CC_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_cc.ordinal());
                        }
                        if (!Constant.Vchip_ENABLE) {
                            removeItemIdList.add(SettingValueMaps.ADV_SETTING.ADV_vchip.ordinal());
                        }
                    }
                    mSettingListItems = generateItemList(removeItemIdList, SettingValueMaps.adv_setting,
                            advanceItemList);

                    break;
                // The time tab removes nothing, so generateItemList takes its unfiltered branch.
                case Constant.TIME_SETTING:
                    mSettingListItems = generateItemList(removeItemIdList, SettingValueMaps.time_setting,
                            timeItemList);
                    break;
                default:
                    break;
            }

            // The adapter may receive null when every row was filtered out, or the previous tab's
            // labels for a tab without a case.
            mSettingListAdapter.setList(mSettingListItems);
            mSettingListAdapter.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    /**
     * Start factory menu service.
     */
    private void startFactory() {
        // Targets the factory menu service by explicit component name and passes the command in an
        // extra. A null ComponentName from startService or any thrown exception shows the same
        // failure toast.
        Intent intent = new Intent();
        intent.setClassName("com.lango.tv.menu", "com.lango.tv.menu.app.TvMenuWindowManagerService");
        intent.putExtra("com.selnelor.tv.menu.commmand", "com.selnelor.tv.menu.commmand.factory_menu");
        try {
            ComponentName cn = mContext.startService(intent);

            if (cn == null) {
                Toast.makeText(mContext, mContext.getString(R.string.toast_start_factory_failed), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, mContext.getString(R.string.toast_start_factory_failed), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Keeps the rows of originReslist whose ID column is not in removeList. Each row is indexed by
     * Column.ID and Column.VAL. Returns their label strings, and refills effectList in the same
     * order so that getItemId can map positions back to ids.
     */
    private String[] generateItemList(ArrayList<Integer> removeList, int[][] originReslist,
            List<MainMenuItem> effectList) {

        ArrayList<Integer> strResIdList = new ArrayList<Integer>();
        ArrayList<Integer> strItemIdList = new ArrayList<Integer>();
        // Clearing first means repeated refreshes of a tab replace its items instead of adding
        // duplicates.
        if (effectList != null) {
            effectList.clear();
        }

        for (int i = 0; i < originReslist.length; i++) {
            if (removeList != null && removeList.size() > 0) {
                // A row is dropped if its id matches any entry in removeList; duplicate entries
                // have no further effect.
                int curID = originReslist[i][SettingValueMaps.Column.ID.ordinal()];
                boolean remove = false;
                for (int j = 0; j < removeList.size(); j++) {
                    if (curID == removeList.get(j)) {
                        remove = true;
                        break;
                    }
                }

                if (!remove) {
                    int cur_sourceAdv = SourceManagerInterface.getCurSourceId();
                    // With VGA_SIGNAL_SHOW_PC_ENABLE on and VGA1 as source, the VGA row is
                    // labelled with R.string.PC instead of its table label.
                    if (Constant.VGA_SIGNAL_SHOW_PC_ENABLE) {
                        if (curID == SettingValueMaps.PIC_SETTING.PIC_vga.ordinal()
                                && cur_sourceAdv == Constant.SOURCE_VGA1) {
                            strResIdList.add(R.string.PC);
                        } else {
                            strResIdList.add(originReslist[i][SettingValueMaps.Column.VAL.ordinal()]);
                        }
                    } else {
                        strResIdList.add(originReslist[i][SettingValueMaps.Column.VAL.ordinal()]);
                    }
                    strItemIdList.add(originReslist[i][SettingValueMaps.Column.ID.ordinal()]);
                }

            } else {
                // Without a removal list every row is kept, with the same VGA label rule.
                int cur_sourceAdv = SourceManagerInterface.getCurSourceId();
                int curID = originReslist[i][SettingValueMaps.Column.ID.ordinal()];
                if (Constant.VGA_SIGNAL_SHOW_PC_ENABLE) {
                    if (curID == SettingValueMaps.PIC_SETTING.PIC_vga.ordinal()
                            && cur_sourceAdv == Constant.SOURCE_VGA1) {
                        strResIdList.add(R.string.PC);
                    } else {
                        strResIdList.add(originReslist[i][SettingValueMaps.Column.VAL.ordinal()]);
                    }
                } else {
                    strResIdList.add(originReslist[i][SettingValueMaps.Column.VAL.ordinal()]);
                }

                strItemIdList.add(originReslist[i][SettingValueMaps.Column.ID.ordinal()]);
            }

        }

        int length = strResIdList.size();
        String[] items = null;

        // Labels and ids are added in step. Example: a 5-row table with id 2 removed gives 4
        // labels, and row 2 of effectList carries id 3. When nothing is kept the result is null
        // and effectList stays empty.
        if (length > 0) {

            Resources res = mContext.getResources();
            items = new String[length];

            for (int i = 0; i < length; i++) {
                items[i] = res.getString(strResIdList.get(i));
                MainMenuItem item = new MainMenuItem();
                item.setIndex(strItemIdList.get(i));
                item.setName(items[i]);
                effectList.add(item);
            }
        }
        return items;
    }

    /**
     * A dialog built earlier and now hidden is shown again. Otherwise, with no dialog yet or one
     * already showing, a new dialog is built with this listener and is not cancelable by touching
     * outside.
     */
    private void PassWordDialog() {
        if (sPasswordDialog != null && !sPasswordDialog.isShowing()) {
            sPasswordDialog.show();
        } else {
            sBuilder = new CheckPassWordDialog.Builder(mContext, R.style.DIM_STYLE);
            sPasswordDialog = sBuilder.setCheckPassWordsListener(new CheckPassWordListener()).create();
            sPasswordDialog.setCanceledOnTouchOutside(false);
            sBuilder.setPasswordTitle(getResources().getString(R.string.play_password_menulock));
            sPasswordDialog.show();
        }
    }

    /**
     * On a correct password this opens the editor for the row in mPositon of the focused tab, at
     * fixed offsets 10 and 150 instead of the dimension resources. It then clears sPasswordDialog,
     * so the next V-chip click builds a new dialog. Any other result leaves everything unchanged.
     */
    private class CheckPassWordListener implements CheckPassWordDialog.CheckPassWordDialogInterface {
        @Override
        public void onCheck(int which, String passWord) {

            if (which == CheckPassWordDialog.CheckPassWordDialogInterface.PASSWORD_RIGHT) {

                int itemIndex = getItemIndex(mPositon);
                String itemName = (String) ((Map<String, Object>) mSettingListAdapter.getList().get(mPositon))
                        .get("text");

                InterfaceLogic logic = mLogicFactory.createLogic(mFocusIndex, itemIndex, itemName);
                if (logic != null) {

                    List<WidgetType> list = logic.getWidgetTypeList();
                    if (logic != null && list != null) {
                        mAlertDialog = new AlertDialog.Builder(mContext, R.style.Translucent_NoTitle).create();
                        mAlertDialog.show();

                        Window window = mAlertDialog.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.x = 10;
                        lp.y = 150;
                        window.setAttributes(lp);

                        // The editor view receives a logic object from a second createLogic call
                        // with the same arguments.
                        mCustomSettingView = new CustomSettingView(mAlertDialog, mContext,
                                (String) ((Map<String, Object>) mSettingListAdapter.getList().get(mPositon))
                                        .get("text"),
                                mLogicFactory.createLogic(mFocusIndex, itemIndex, itemName));
                        window.setContentView(mCustomSettingView);
                        setVisibility(View.INVISIBLE);
                    }
                    sPasswordDialog = null;
                }
            }
        }
    }
}
