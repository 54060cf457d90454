/*
 * Backs a TV rating lock settings screen with one age-level selector, one ALL toggle and five
 * sub-rating toggles. All of them are stored together as one integer list, read by
 * SystemSettingInterface.getParentLock(1) and saved by setParentLock(1, ...). Index 0 of that list
 * holds the current level, and entry 1 + 6*level + item holds one flag for each level 0..7 and
 * item 0..5, where item 0 is the ALL flag. The constructor loads the list and derives the
 * per-widget arrays and the 6x8 matrix mRatingData from it. getWidgetTypeList then builds widgets
 * whose setters change either the list directly (age, ALL) or the matrix followed by arrayTrans
 * (sub toggles), then save and call refresfUI. setHandler has to run before any setter, because
 * refresfUI posts to that handler.
 */
package com.selnelor.atv.logic;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.InterfaceValueMaps;
import com.selnelor.atv.interfaces.SystemSettingInterface;
import com.selnelor.atv.logic.factory.InterfaceLogic;
import com.selnelor.atv.model.WidgetType;
import com.selnelor.atv.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * TV rating (parental lock) setting
 */
public class TvRatingLogic implements InterfaceLogic {
    private static final String TAG = "TvRatingLogic";
    /**
     * Item-by-level flags: row 0 mirrors the ALL flag and rows 1..5 back the five sub widgets in
     * the order they are added; column is the level 0..7. The constructor overwrites this
     * initializer at once through arrayTransGet, so these starting values are only visible before
     * that call.
     */
    private int[][] mRatingData = {
            {0, 0, 0, 0, 0, 0, 0, 0},
            {2, 2, 0, 2, 2, 2, 2, 2},
            {2, 2, 2, 2, 0, 0, 0, 2},
            {2, 2, 2, 2, 0, 0, 0, 2},
            {2, 2, 2, 2, 0, 0, 0, 2},
            {2, 2, 2, 2, 0, 0, 2, 2}};

    /**
     * Row is level - 1 (levels 1..6) and column i belongs to sub widget i, which sits at list
     * position 2 + i. A 2 disables that widget and a 0 enables it. Example: level 4 picks row 3
     * {2,0,0,0,0}, so the first sub widget is disabled and the other four are enabled.
     */
    private static final int[][] mAgeEnableMasks = {
            {2, 2, 2, 2, 2},
            {0, 2, 2, 2, 2},
            {2, 2, 2, 2, 2},
            {2, 0, 0, 0, 0},
            {2, 0, 0, 0, 0},
            {2, 0, 0, 0, 2}};

    /**
     * Scratch transpose of mRatingData with row = level and column = item, in the same order as
     * list entries 1..48. Both arrayTrans and arrayTransGet overwrite every cell, so it carries no
     * state of its own between calls.
     */
    private int[][] mRatingDataByLevel = {
            {0, 2, 2, 2, 2, 2},
            {0, 2, 2, 2, 2, 2},
            {0, 0, 2, 2, 2, 2},
            {0, 2, 2, 2, 2, 2},
            {0, 2, 0, 0, 0, 0},
            {0, 2, 0, 0, 0, 0},
            {0, 2, 0, 0, 0, 2},
            {0, 2, 2, 2, 2, 2}};

    /**
     * Element 0 holds level - 1, which is the 0-based choice shown by the age widget.
     */
    int[] mData_Age = {0};
    /**
     * Handed to the ALL widget through setData. Code writes element 0 instead of replacing the
     * array, so the reference given to the widget stays the one being updated.
     */
    int[] mDataALL = {0};
    /**
     * One single-element row per level 0..7 holding that level's ALL flag (list entry 1 +
     * 6*level). initData loads it, and the ALL setter and getSubNum change it.
     */
    int[][] mAllFlagByLevel = {{0}, {0}, {0}, {0}, {0},
            {0}, {0}, {0}};
    /**
     * Five single-element arrays, each handed to one sub widget through setData, holding the
     * current level's five sub flags (entries 6*level + 2 .. 6*level + 6).
     */
    int[][] mData_other = {{0, }, {0}, {0}, {0}, {0},};

    /**
     * Replaced in the constructor by the stored list. All reads and writes go through this field,
     * so the layout of 1 + 8*6 = 49 entries must hold, or the index loops throw.
     */
    private ArrayList<Integer> mLockList = new ArrayList<Integer>();

    private Context mContext;

    /**
     * Current row of mAgeEnableMasks, that is, the enable mask for the five sub widgets.
     */
    int[] mSubEnableMask;
    /**
     * Stays null until setHandler is called; refresfUI sends through it without a check.
     */
    private Handler mRefreshHandler;

    /**
     * Reads the stored list once; get(0) throws if it is empty. The level is clamped to 1..6 only
     * for picking the mask row. The stored value itself is not clamped, and initData indexes
     * mAllFlagByLevel with it, so it must be 0..7.
     */
    public TvRatingLogic(Context pContext) {
        mContext = pContext;

        // Allocated here because the loop below fills it element by element from a mask row.
        mSubEnableMask = new int[5];
        Log.d(TAG, "==================TvRatingLogic===init============");

        // Every later read, edit and save in this class goes through the object returned here. The
        // setters send that same object back with setParentLock.
        mLockList = SystemSettingInterface.getParentLock(1);

        // Example: a stored level of 0 is raised to 1 and picks mask row 0 (all five disabled),
        // and a stored level of 7 is lowered to 6 and picks row 5.
        int ageIndex = mLockList.get(0);
        if (ageIndex < 1) {
            ageIndex = 1;
        } else if (ageIndex > 6) {
            ageIndex = 6;
        }
        // The row is copied rather than aliased, so when the age setter later writes into
        // mSubEnableMask, the shared static table mAgeEnableMasks is left unchanged.
        for (int i = 0; i < mSubEnableMask.length; i++) {
            mSubEnableMask[i] = mAgeEnableMasks[ageIndex - 1][i];
        }

        initData(mLockList);

        Log.d(TAG, "setAllList==" + mLockList);
        // Loads mRatingData from the stored list. Without this, the first sub-widget setter's
        // arrayTrans would write the initializer table over all 48 stored flags.
        arrayTransGet(mLockList);
    }

    @Override
    public List<WidgetType> getWidgetTypeList() {
        // The order of add calls matters: positions 2..6 must be the five sub widgets, because the
        // age setter and the final loop reach them by index 2 + i.
        final List<WidgetType> mWidgetList = new ArrayList<WidgetType>();
        Resources res = mContext.getResources();
        WidgetType mAge = new WidgetType();
        // Names come from R.array.tv_rating entries 0..6, one per widget in add order, so that
        // array needs at least seven strings.
        mAge.setName((res.getStringArray(R.array.tv_rating))[0]);
        mAge.setType(0);
        mAge.setEnable(true);
        mAge.setData(Util.createArrayOfParameters(InterfaceValueMaps.tv_age));
        mAge.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            // value is the 0-based age choice, and the stored level becomes value + 1. So this
            // widget only reaches levels 1..6, and value must be 0..5 to index mAgeEnableMasks.
            // Example: value 2 stores level 3, reads entries 20..24 into mData_other, and takes
            // mask row 2, which disables all five sub widgets.
            @Override
            public int setSysValue(int value) {
                Log.d(TAG, value + "----------------");
                mLockList.set(0, value + 1);
                mData_Age[0] = value;

                // This is entry 1 + 6*level + 1, the first sub flag of the new level. The loop
                // then walks the five sub flags of that level.
                int index = 2 + 6 * (value + 1);
                for (int i = 0; i < mSubEnableMask.length; i++) {
                    mData_other[i][0] = mLockList.get(index);
                    // The mask row is picked by value, which equals level - 1, so it matches the
                    // row the constructor picks for the same stored level.
                    mSubEnableMask[i] = mAgeEnableMasks[value][i];
                    index++;

                    Log.d(TAG, "==================TvRatingLogic===temp[" + i + "]:" + mSubEnableMask[i] + "============");
                }
                // A disabled sub widget is also given an arrow and an enabled one loses it. The
                // last loop in getWidgetTypeList only sets enable and leaves the arrow as it was.
                for (int i = 0; i < 5; i++) {
                    if (mSubEnableMask[i] == 2) {
                        mWidgetList.get(2 + i).setEnable(false);
                        mWidgetList.get(2 + i).setIshaveArrow(true);
                    } else {
                        mWidgetList.get(2 + i).setEnable(true);
                        mWidgetList.get(2 + i).setIshaveArrow(false);
                    }

                }
                // The list in memory already holds the new level here. The value this setter
                // returns is setParentLock's status.
                refresfUI();
                return SystemSettingInterface.setParentLock(1, mLockList);
            }

            @Override
            public int getSysValue() {
                Log.d(TAG, "tiaoshi --get");
                // A stored level of 0 gives -1 here, and that value is passed to
                // Util.getIndexFromArray as it is.
                mData_Age[0] = mLockList.get(0) - 1;
                Log.d(TAG, "tiaoshi --get");

                // get TV all subItem status
                getSubNum();

                return Util.getIndexFromArray(mData_Age[0], InterfaceValueMaps.tv_age);
            }
        });
        mWidgetList.add(mAge);

        WidgetType mTv_ALL = new WidgetType();
        mTv_ALL.setName((res.getStringArray(R.array.tv_rating))[1]);
        mTv_ALL.setType(3);
        mTv_ALL.setEnable(true);
        mTv_ALL.setData(mDataALL);
        mTv_ALL.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            @Override
            public int setSysValue(int value) {
                Log.d(TAG, value + "---------tiaoshi-----------" + mLockList.get(0));
                // Records the toggle for the widget before the stored flags are rewritten below.
                mDataALL[0] = value;

                // Levels act as two groups: levels 0..2 (entries 1..18) and levels 3..7 (entries
                // 19..48). Turning ALL on at level L sets every flag of L and of the higher levels
                // in its group. Turning it off clears the levels from the group start up to L.
                // Example: level 1, value 1 sets entries 7..18 (levels 1 and 2). Level 4, value 0
                // clears entries 19..30 (levels 3 and 4).
                switch (mLockList.get(0)) {
                    case 0:
                        if (value == 1) {
                            mAllFlagByLevel[0][0] = 1;
                            mAllFlagByLevel[1][0] = 1;
                            mAllFlagByLevel[2][0] = 1;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            mAllFlagByLevel[5][0] = 0;
                            mAllFlagByLevel[6][0] = 0;
                            mAllFlagByLevel[7][0] = 0;
                            // Entries 1..18 are all six items of levels 0, 1 and 2; entries from
                            // 19 on are left unchanged in this case.
                            for (int i = 1; i < 19; i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            // Entries 1..6 are the ALL flag and five sub flags of level 0 only.
                            for (int i = 1; i < 7; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;

                    case 1:
                        if (value == 1) {
                            mAllFlagByLevel[1][0] = 1;
                            mAllFlagByLevel[2][0] = 1;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            mAllFlagByLevel[5][0] = 0;
                            mAllFlagByLevel[6][0] = 0;
                            mAllFlagByLevel[7][0] = 0;
                            for (int i = 7; i < 19; i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[1][0] = 0;
                            // Entries 1..12 cover levels 0 and 1, the group start up to the
                            // current level.
                            for (int i = 1; i < 13; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;
                    case 2:
                        if (value == 1) {
                            mAllFlagByLevel[2][0] = 1;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            mAllFlagByLevel[5][0] = 0;
                            mAllFlagByLevel[6][0] = 0;
                            mAllFlagByLevel[7][0] = 0;
                            for (int i = 13; i < 19; i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[1][0] = 0;
                            mAllFlagByLevel[2][0] = 0;
                            for (int i = 1; i < 19; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;
                    // Example: level 3, value 1 sets entries 19 to the list end (levels 3..7) and
                    // marks flags 3..7. Value 0 clears only entries 19..24 (level 3).
                    case 3:
                        if (value == 1) {
                            mAllFlagByLevel[3][0] = 1;
                            mAllFlagByLevel[4][0] = 1;
                            mAllFlagByLevel[5][0] = 1;
                            mAllFlagByLevel[6][0] = 1;
                            mAllFlagByLevel[7][0] = 1;
                            // For the upper group the loop runs to mLockList.size(), so a 49-entry
                            // list reaches entry 48, the last flag of level 7.
                            for (int i = 19; i < mLockList.size(); i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[3][0] = 0;
                            for (int i = 19; i < 25; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;
                    case 4:
                        if (value == 1) {
                            mAllFlagByLevel[4][0] = 1;
                            mAllFlagByLevel[5][0] = 1;
                            mAllFlagByLevel[6][0] = 1;
                            mAllFlagByLevel[7][0] = 1;
                            for (int i = 25; i < mLockList.size(); i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            // Entries 19..30 are levels 3 and 4; each further case clears six more
                            // entries, up to 19..42 for level 6.
                            for (int i = 19; i < 31; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;

                    case 5:
                        if (value == 1) {
                            mAllFlagByLevel[5][0] = 1;
                            mAllFlagByLevel[6][0] = 1;
                            mAllFlagByLevel[7][0] = 1;
                            for (int i = 31; i < mLockList.size(); i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            mAllFlagByLevel[5][0] = 0;
                            for (int i = 19; i < 37; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;
                    case 6:
                        if (value == 1) {
                            mAllFlagByLevel[6][0] = 1;
                            mAllFlagByLevel[7][0] = 1;
                            for (int i = 37; i < mLockList.size(); i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            mAllFlagByLevel[5][0] = 0;
                            mAllFlagByLevel[6][0] = 0;
                            for (int i = 19; i < 43; i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;
                    case 7:
                        if (value == 1) {
                            mAllFlagByLevel[7][0] = 1;
                            for (int i = 43; i < mLockList.size(); i++) {
                                mLockList.set(i, 1);
                            }
                        } else {
                            mAllFlagByLevel[0][0] = 0;
                            mAllFlagByLevel[3][0] = 0;
                            mAllFlagByLevel[4][0] = 0;
                            mAllFlagByLevel[5][0] = 0;
                            mAllFlagByLevel[6][0] = 0;
                            mAllFlagByLevel[7][0] = 0;
                            // Level 7 is the top of its group, so turning ALL off clears every
                            // upper-group entry from 19 to the list end.
                            for (int i = 19; i < mLockList.size(); i++) {
                                mLockList.set(i, 0);
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Starts at 6*level + 2, the first sub flag of the current level, and forces all
                // five sub flags and their widget arrays to the toggle value. Example: level 2
                // writes entries 14..18. A level above 7 would index past entry 48.
                for (int j = 0,index =mLockList.get(0) * 6 + 2; j < 5; j ++, index++) {
                    mData_other[j][0] = value;
                    mLockList.set(index, value);
                }
                // Reloads mRatingData from the edited list. Without this, the next sub-widget
                // setter's arrayTrans would write the old matrix back and undo this change.
                arrayTransGet(mLockList);
                Log.d(TAG, "setAllList==" + mLockList);
                // This setter ignores setParentLock's status and returns 0.
                SystemSettingInterface.setParentLock(1, mLockList);
                refresfUI();
                Log.d(TAG, mLockList + "====");
                return 0;
            }

            @Override
            public int getSysValue() {
                // Each toggle's getSysValue in this class returns 0. The shown state comes from
                // the array handed to setData.
                return 0;
            }
        });
        mWidgetList.add(mTv_ALL);

        WidgetType mTv_D = new WidgetType();
        mTv_D.setName((res.getStringArray(R.array.tv_rating))[2]);
        mTv_D.setType(3);
        mTv_D.setEnable(true);
        mTv_D.setData(mData_other[0]);
        mTv_D.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            @Override
            public int setSysValue(int value) {
                // Only this widget's array changes. mDataALL and mAllFlagByLevel are not touched,
                // and getSubNum recomputes some of them on the next age get.
                mData_other[0][0] = value;
                // Works on row 1 of mRatingData across all eight levels, without the two-group
                // split of the ALL setter. On: columns L..7 become 1. Off: columns 0..L become 0.
                // Example: level 3, value 1 sets columns 3..7, which arrayTrans writes to entries
                // 20, 26, 32, 38 and 44. Level 3, value 0 clears entries 2, 8, 14 and 20.
                switch (mLockList.get(0)) {
                    case 0:
                        if (value == 1) {
                            mRatingData[1][0] = 1;
                            mRatingData[1][1] = 1;
                            mRatingData[1][2] = 1;
                            mRatingData[1][3] = 1;
                            mRatingData[1][4] = 1;
                            mRatingData[1][5] = 1;
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                        }
                        break;

                    case 1:
                        if (value == 1) {
                            mRatingData[1][1] = 1;
                            mRatingData[1][2] = 1;
                            mRatingData[1][3] = 1;
                            mRatingData[1][4] = 1;
                            mRatingData[1][5] = 1;
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                        }
                        break;
                    case 2:
                        if (value == 1) {
                            mRatingData[1][2] = 1;
                            mRatingData[1][3] = 1;
                            mRatingData[1][4] = 1;
                            mRatingData[1][5] = 1;
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                            mRatingData[1][2] = 0;
                        }
                        break;
                    case 3:
                        if (value == 1) {
                            mRatingData[1][3] = 1;
                            mRatingData[1][4] = 1;
                            mRatingData[1][5] = 1;
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                            mRatingData[1][2] = 0;
                            mRatingData[1][3] = 0;
                        }
                        break;

                    case 4:
                        if (value == 1) {
                            mRatingData[1][4] = 1;
                            mRatingData[1][5] = 1;
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                            mRatingData[1][2] = 0;
                            mRatingData[1][3] = 0;
                            mRatingData[1][4] = 0;
                        }
                        break;
                    case 5:
                        if (value == 1) {
                            mRatingData[1][5] = 1;
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                            mRatingData[1][2] = 0;
                            mRatingData[1][3] = 0;
                            mRatingData[1][4] = 0;
                            mRatingData[1][5] = 0;
                        }
                        break;
                    case 6:
                        if (value == 1) {
                            mRatingData[1][6] = 1;
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                            mRatingData[1][2] = 0;
                            mRatingData[1][3] = 0;
                            mRatingData[1][4] = 0;
                            mRatingData[1][5] = 0;
                            mRatingData[1][6] = 0;
                        }
                        break;
                    case 7:
                        if (value == 1) {
                            mRatingData[1][7] = 1;
                        } else {
                            mRatingData[1][0] = 0;
                            mRatingData[1][1] = 0;
                            mRatingData[1][2] = 0;
                            mRatingData[1][3] = 0;
                            mRatingData[1][4] = 0;
                            mRatingData[1][5] = 0;
                            mRatingData[1][6] = 0;
                            mRatingData[1][7] = 0;
                        }
                        break;

                    default:
                        break;
                }
                // arrayTrans writes the whole matrix into entries 1..48 of mLockList, including
                // row 0, so the in-memory matrix has to already match the list. The constructor
                // and the ALL setter keep it matched through arrayTransGet.
                int status = SystemSettingInterface.setParentLock(1,
                        arrayTrans());
                refresfUI();
                // The widget gets setParentLock's status. refresfUI runs whatever that status is.
                return status;
            }

            @Override
            public int getSysValue() {
                return 0;
            }
        });
        mWidgetList.add(mTv_D);

        WidgetType mTv_L = new WidgetType();
        mTv_L.setName((res.getStringArray(R.array.tv_rating))[3]);
        mTv_L.setType(3);
        mTv_L.setEnable(true);
        mTv_L.setData(mData_other[1]);
        mTv_L.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            @Override
            public int setSysValue(int value) {
                // Same scheme as the first sub widget, on row 2 of mRatingData; its flags land at
                // entries 1 + 6*level + 2.
                mData_other[1][0] = value;
                // Example: level 5, value 1 sets mRatingData[2][5..7], stored at entries 33, 39
                // and 45.
                switch (mLockList.get(0)) {
                    case 0:
                        if (value == 1) {
                            mRatingData[2][0] = 1;
                            mRatingData[2][1] = 1;
                            mRatingData[2][2] = 1;
                            mRatingData[2][3] = 1;
                            mRatingData[2][4] = 1;
                            mRatingData[2][5] = 1;
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                        }
                        break;

                    case 1:
                        if (value == 1) {
                            mRatingData[2][1] = 1;
                            mRatingData[2][2] = 1;
                            mRatingData[2][3] = 1;
                            mRatingData[2][4] = 1;
                            mRatingData[2][5] = 1;
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                        }
                        break;
                    case 2:
                        if (value == 1) {
                            mRatingData[2][2] = 1;
                            mRatingData[2][3] = 1;
                            mRatingData[2][4] = 1;
                            mRatingData[2][5] = 1;
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                            mRatingData[2][2] = 0;
                        }
                        break;
                    case 3:
                        if (value == 1) {
                            mRatingData[2][3] = 1;
                            mRatingData[2][4] = 1;
                            mRatingData[2][5] = 1;
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                            mRatingData[2][2] = 0;
                            mRatingData[2][3] = 0;
                        }
                        break;

                    case 4:
                        if (value == 1) {
                            mRatingData[2][4] = 1;
                            mRatingData[2][5] = 1;
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                            mRatingData[2][2] = 0;
                            mRatingData[2][3] = 0;
                            mRatingData[2][4] = 0;
                        }
                        break;
                    case 5:
                        if (value == 1) {
                            mRatingData[2][5] = 1;
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                            mRatingData[2][2] = 0;
                            mRatingData[2][3] = 0;
                            mRatingData[2][4] = 0;
                            mRatingData[2][5] = 0;
                        }
                        break;
                    case 6:
                        if (value == 1) {
                            mRatingData[2][6] = 1;
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                            mRatingData[2][2] = 0;
                            mRatingData[2][3] = 0;
                            mRatingData[2][4] = 0;
                            mRatingData[2][5] = 0;
                            mRatingData[2][6] = 0;
                        }
                        break;
                    case 7:
                        if (value == 1) {
                            mRatingData[2][7] = 1;
                        } else {
                            mRatingData[2][0] = 0;
                            mRatingData[2][1] = 0;
                            mRatingData[2][2] = 0;
                            mRatingData[2][3] = 0;
                            mRatingData[2][4] = 0;
                            mRatingData[2][5] = 0;
                            mRatingData[2][6] = 0;
                            mRatingData[2][7] = 0;
                        }
                        break;

                    default:
                        break;
                }
                int status = SystemSettingInterface.setParentLock(1,
                        arrayTrans());
                refresfUI();
                return status;
            }

            @Override
            public int getSysValue() {
                return 0;
            }
        });
        mWidgetList.add(mTv_L);

        WidgetType mTv_S = new WidgetType();
        mTv_S.setName((res.getStringArray(R.array.tv_rating))[4]);
        mTv_S.setType(3);
        mTv_S.setEnable(true);
        mTv_S.setData(mData_other[2]);
        mTv_S.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            @Override
            public int setSysValue(int value) {
                // Same scheme on row 3, so its flags land at entries 1 + 6*level + 3.
                mData_other[2][0] = value;
                // Example: level 0, value 0 clears only mRatingData[3][0], which is entry 4.
                switch (mLockList.get(0)) {
                    case 0:
                        if (value == 1) {
                            mRatingData[3][0] = 1;
                            mRatingData[3][1] = 1;
                            mRatingData[3][2] = 1;
                            mRatingData[3][3] = 1;
                            mRatingData[3][4] = 1;
                            mRatingData[3][5] = 1;
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                        }
                        break;

                    case 1:
                        if (value == 1) {
                            mRatingData[3][1] = 1;
                            mRatingData[3][2] = 1;
                            mRatingData[3][3] = 1;
                            mRatingData[3][4] = 1;
                            mRatingData[3][5] = 1;
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                        }
                        break;
                    case 2:
                        if (value == 1) {
                            mRatingData[3][2] = 1;
                            mRatingData[3][3] = 1;
                            mRatingData[3][4] = 1;
                            mRatingData[3][5] = 1;
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                            mRatingData[3][2] = 0;
                        }
                        break;
                    case 3:
                        if (value == 1) {
                            mRatingData[3][3] = 1;
                            mRatingData[3][4] = 1;
                            mRatingData[3][5] = 1;
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                            mRatingData[3][2] = 0;
                            mRatingData[3][3] = 0;
                        }
                        break;
                    case 4:
                        if (value == 1) {
                            mRatingData[3][4] = 1;
                            mRatingData[3][5] = 1;
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                            mRatingData[3][2] = 0;
                            mRatingData[3][3] = 0;
                            mRatingData[3][4] = 0;
                        }
                        break;
                    case 5:
                        if (value == 1) {
                            mRatingData[3][5] = 1;
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                            mRatingData[3][2] = 0;
                            mRatingData[3][3] = 0;
                            mRatingData[3][4] = 0;
                            mRatingData[3][5] = 0;
                        }
                        break;
                    case 6:
                        if (value == 1) {
                            mRatingData[3][6] = 1;
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                            mRatingData[3][2] = 0;
                            mRatingData[3][3] = 0;
                            mRatingData[3][4] = 0;
                            mRatingData[3][5] = 0;
                            mRatingData[3][6] = 0;
                        }
                        break;
                    case 7:
                        if (value == 1) {
                            mRatingData[3][7] = 1;
                        } else {
                            mRatingData[3][0] = 0;
                            mRatingData[3][1] = 0;
                            mRatingData[3][2] = 0;
                            mRatingData[3][3] = 0;
                            mRatingData[3][4] = 0;
                            mRatingData[3][5] = 0;
                            mRatingData[3][6] = 0;
                            mRatingData[3][7] = 0;
                        }
                        break;

                    default:
                        break;
                }
                int status = SystemSettingInterface.setParentLock(1,
                        arrayTrans());
                refresfUI();
                return status;
            }

            @Override
            public int getSysValue() {
                return 0;
            }
        });
        mWidgetList.add(mTv_S);

        WidgetType mTv_V = new WidgetType();
        mTv_V.setName((res.getStringArray(R.array.tv_rating))[5]);
        mTv_V.setType(3);
        mTv_V.setEnable(true);
        mTv_V.setData(mData_other[3]);
        mTv_V.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            @Override
            public int setSysValue(int value) {
                // Unlike the other toggles, this one first replaces mLockList with a fresh read
                // from storage. The switch then uses the stored level, and arrayTrans writes into
                // the new list. mRatingData is not reloaded, so its values still come from the
                // last arrayTransGet or edit.
                mLockList = SystemSettingInterface.getParentLock(1);
                mData_other[3][0] = value;
                // Same scheme on row 4, so its flags land at entries 1 + 6*level + 4. Example:
                // level 6, value 1 sets entries 41 and 47.
                switch (mLockList.get(0)) {
                    case 0:
                        if (value == 1) {
                            mRatingData[4][0] = 1;
                            mRatingData[4][1] = 1;
                            mRatingData[4][2] = 1;
                            mRatingData[4][3] = 1;
                            mRatingData[4][4] = 1;
                            mRatingData[4][5] = 1;
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                        }
                        break;

                    case 1:
                        if (value == 1) {
                            mRatingData[4][1] = 1;
                            mRatingData[4][2] = 1;
                            mRatingData[4][3] = 1;
                            mRatingData[4][4] = 1;
                            mRatingData[4][5] = 1;
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                        }
                        break;
                    case 2:
                        if (value == 1) {
                            mRatingData[4][2] = 1;
                            mRatingData[4][3] = 1;
                            mRatingData[4][4] = 1;
                            mRatingData[4][5] = 1;
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                            mRatingData[4][2] = 0;
                        }
                        break;
                    case 3:
                        if (value == 1) {
                            mRatingData[4][3] = 1;
                            mRatingData[4][4] = 1;
                            mRatingData[4][5] = 1;
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                            mRatingData[4][2] = 0;
                            mRatingData[4][3] = 0;
                        }
                        break;
                    case 4:
                        if (value == 1) {
                            mRatingData[4][4] = 1;
                            mRatingData[4][5] = 1;
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                            mRatingData[4][2] = 0;
                            mRatingData[4][3] = 0;
                            mRatingData[4][4] = 0;
                        }
                        break;
                    case 5:
                        if (value == 1) {
                            mRatingData[4][5] = 1;
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                            mRatingData[4][2] = 0;
                            mRatingData[4][3] = 0;
                            mRatingData[4][4] = 0;
                            mRatingData[4][5] = 0;
                        }
                        break;
                    case 6:
                        if (value == 1) {
                            mRatingData[4][6] = 1;
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                            mRatingData[4][2] = 0;
                            mRatingData[4][3] = 0;
                            mRatingData[4][4] = 0;
                            mRatingData[4][5] = 0;
                            mRatingData[4][6] = 0;
                        }
                        break;
                    case 7:
                        if (value == 1) {
                            mRatingData[4][7] = 1;
                        } else {
                            mRatingData[4][0] = 0;
                            mRatingData[4][1] = 0;
                            mRatingData[4][2] = 0;
                            mRatingData[4][3] = 0;
                            mRatingData[4][4] = 0;
                            mRatingData[4][5] = 0;
                            mRatingData[4][6] = 0;
                            mRatingData[4][7] = 0;
                        }
                        break;

                    default:
                        break;
                }
                int status = SystemSettingInterface.setParentLock(1,
                        arrayTrans());
                refresfUI();
                return status;
            }

            @Override
            public int getSysValue() {
                return 0;
            }
        });
        mWidgetList.add(mTv_V);

        WidgetType mTv_FV = new WidgetType();
        mTv_FV.setName((res.getStringArray(R.array.tv_rating))[6]);
        mTv_FV.setType(3);
        mTv_FV.setEnable(true);
        mTv_FV.setData(mData_other[4]);
        mTv_FV.setmAccessSysValueInterface(new WidgetType.AccessSysValueInterface() {

            @Override
            public int setSysValue(int value) {
                // Same scheme on row 5, so its flags land at entries 1 + 6*level + 5, the last
                // item of each level.
                mData_other[4][0] = value;
                // Example: level 7, value 0 clears mRatingData[5][0..7], which are entries 6, 12,
                // 18, 24, 30, 36, 42 and 48.
                switch (mLockList.get(0)) {
                    case 0:
                        if (value == 1) {
                            mRatingData[5][0] = 1;
                            mRatingData[5][1] = 1;
                            mRatingData[5][2] = 1;
                            mRatingData[5][3] = 1;
                            mRatingData[5][4] = 1;
                            mRatingData[5][5] = 1;
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                        }
                        break;

                    case 1:
                        if (value == 1) {
                            mRatingData[5][1] = 1;
                            mRatingData[5][2] = 1;
                            mRatingData[5][3] = 1;
                            mRatingData[5][4] = 1;
                            mRatingData[5][5] = 1;
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                        }
                        break;
                    case 2:
                        if (value == 1) {
                            mRatingData[5][2] = 1;
                            mRatingData[5][3] = 1;
                            mRatingData[5][4] = 1;
                            mRatingData[5][5] = 1;
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                            mRatingData[5][2] = 0;
                        }
                        break;
                    case 3:
                        if (value == 1) {
                            mRatingData[5][3] = 1;
                            mRatingData[5][4] = 1;
                            mRatingData[5][5] = 1;
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                            mRatingData[5][2] = 0;
                            mRatingData[5][3] = 0;
                        }
                        break;
                    case 4:
                        if (value == 1) {
                            mRatingData[5][4] = 1;
                            mRatingData[5][5] = 1;
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                            mRatingData[5][2] = 0;
                            mRatingData[5][3] = 0;
                            mRatingData[5][4] = 0;
                        }
                        break;
                    case 5:
                        if (value == 1) {
                            mRatingData[5][5] = 1;
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                            mRatingData[5][2] = 0;
                            mRatingData[5][3] = 0;
                            mRatingData[5][4] = 0;
                            mRatingData[5][5] = 0;
                        }
                        break;
                    case 6:
                        if (value == 1) {
                            mRatingData[5][6] = 1;
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                            mRatingData[5][2] = 0;
                            mRatingData[5][3] = 0;
                            mRatingData[5][4] = 0;
                            mRatingData[5][5] = 0;
                            mRatingData[5][6] = 0;
                        }
                        break;
                    case 7:
                        if (value == 1) {
                            mRatingData[5][7] = 1;
                        } else {
                            mRatingData[5][0] = 0;
                            mRatingData[5][1] = 0;
                            mRatingData[5][2] = 0;
                            mRatingData[5][3] = 0;
                            mRatingData[5][4] = 0;
                            mRatingData[5][5] = 0;
                            mRatingData[5][6] = 0;
                            mRatingData[5][7] = 0;
                        }
                        break;

                    default:
                        break;
                }
                int status = SystemSettingInterface.setParentLock(1,
                        arrayTrans());
                refresfUI();
                return status;
            }

            @Override
            public int getSysValue() {
                return 0;
            }
        });
        mWidgetList.add(mTv_FV);

        // Applies mSubEnableMask as set by the constructor or by the last age change. Each call to
        // this method builds new widgets, and the age setter's closure refers to the list built in
        // the same call.
        for (int i = 0; i < 5; i++) {
            if (mSubEnableMask[i] == 2) {
                mWidgetList.get(2 + i).setEnable(false);
            } else {
                mWidgetList.get(2 + i).setEnable(true);
            }

        }

        // The same list object is captured by the age setter, which enables and disables its
        // entries 2..6 later.
        return mWidgetList;
    }


    /**
     * 获取TV选项子项的数据
     */
    public void getSubNum() {
        // Recomputes the ALL toggle (mDataALL) for the current level, either from
        // mAllFlagByLevel or from that level's stored sub flags. Levels 0 and 7 fall to the
        // default case and leave mDataALL unchanged. Case 2 checks only the first sub flag. Cases
        // 4 and 5 need the last four set, and case 6 needs the second to fourth.
        Log.d(TAG, "getSubNum======");
        int index = mLockList.get(0);
        // All five reads run before the switch, even for levels that fall to the default case.
        // Level L needs entries 6L+2..6L+6, so only levels 0..7 fit a 49-entry list. Example:
        // level 4 reads entries 26..30.
        int num1 = mLockList.get(index * 6 + 2);
        int num2 = mLockList.get(index * 6 + 3);
        int num3 = mLockList.get(index * 6 + 4);
        int num4 = mLockList.get(index * 6 + 5);
        int num5 = mLockList.get(index * 6 + 6);
        switch (index) {

            case 1:
                // Cases 1 and 3 do not look at the stored sub flags; they copy the cached ALL flag
                // of that level.
                if (1 == mAllFlagByLevel[1][0]) {
                    mDataALL[0] = 1;
                } else {
                    mDataALL[0] = 0;
                }
                break;
            case 2:
                if (1 == num1) {
                    mDataALL[0] = 1;
                    // When the check passes, the result is also written back to that level's
                    // cached ALL flag. When it fails, the lower level in the same group is cleared
                    // as well.
                    mAllFlagByLevel[2][0] = 1;
                } else {
                    mDataALL[0] = 0;
                    mAllFlagByLevel[1][0] = 0;
                    mAllFlagByLevel[2][0] = 0;
                }
                break;
            case 3:
                if (1 == mAllFlagByLevel[3][0]) {
                    mDataALL[0] = 1;
                } else {
                    mDataALL[0] = 0;

                }
                break;
            case 4:
                if (1 == num2 && num3 == 1 && num4 == 1 && num5 == 1) {
                    mDataALL[0] = 1;
                    mAllFlagByLevel[4][0] = 1;
                } else {
                    mDataALL[0] = 0;
                    mAllFlagByLevel[3][0] = 0;
                    mAllFlagByLevel[4][0] = 0;
                }
                break;
            case 5:
                if (1 == num2 && num3 == 1 && num4 == 1 && num5 == 1) {
                    mDataALL[0] = 1;
                    mAllFlagByLevel[5][0] = 1;
                } else {
                    mDataALL[0] = 0;
                    mAllFlagByLevel[5][0] = 0;
                }
                break;
            case 6:
                if (1 == num2 && num3 == 1 && num4 == 1) {
                    mDataALL[0] = 1;
                    mAllFlagByLevel[6][0] = 1;
                } else {
                    mDataALL[0] = 0;
                    mAllFlagByLevel[6][0] = 0;
                }
                break;

            default:
                break;
        }

    }


    /**
     * Copies stored flags into the widget arrays: mAllFlagByLevel[i] from entry 1 + 6i, mDataALL
     * from the current level's ALL flag, and mData_other from the current level's five sub flags.
     * Example: level 2 fills mData_other from entries 14..18.
     */
    public void initData(ArrayList<Integer> list) {
        int index = 0;
        int subIndex = 1;
        int i;
        index = list.get(0);
        // This points at item 1 of the current level, 1 + 6*level + 1. Example: level 3 gives 20,
        // so the sub flags are read from entries 20..24.
        index = index * 6 + 2;
        // Entries 1, 7, 13, ..., 43 are the ALL flags of levels 0..7 (six entries apart).
        for (i = 0; i < 8; i++) {
            mAllFlagByLevel[i][0] = list.get(subIndex + i * 6);
        }
        // list.get(0) indexes mAllFlagByLevel directly, so a level outside 0..7 throws here.
        mDataALL[0] = mAllFlagByLevel[list.get(0)][0];

        i = 0;
        // Fills exactly mData_other.length (five) arrays from consecutive entries starting at the
        // index computed above.
        while (i < mData_other.length) {
            mData_other[i++][0] = list.get(index++);
        }
    }

    /**
     * Clears password status 2 if it is set, then sends message 0 to the handler from setHandler.
     * Every setter calls this after changing the list.
     */
    public void refresfUI() {
        if (SystemSettingInterface.getPwdSatus(2)) {
            SystemSettingInterface.setPwdSatus(2, false);
        }
        Message msg = new Message();
        msg.what = 0;
        // mRefreshHandler is null until setHandler is called, so calling a setter before that
        // fails here.
        mRefreshHandler.sendMessage(msg);
    }

    /**
     * Copies the 6x8 item-by-level matrix into its 8x6 transpose, then writes the transpose
     * row-major into mLockList from index 1. So entry 1 + 6*level + item holds
     * mRatingData[item][level]. Example: mRatingData[1][3] lands at 1 + 18 + 1 = 20. Entries 1..48
     * are overwritten; the level at index 0 is left as it is, and the same list object is
     * returned.
     */
    public ArrayList<Integer> arrayTrans() {
        Log.d(TAG, mRatingData[1][5] + "====1====" + mRatingData[2][5]);
        Log.d(TAG, mRatingDataByLevel[5][1] + "==2==2====" + mRatingDataByLevel[5][2]);
        int j;
        // Writes cell [level][item] for every item 0..5 and level 0..7, so the scratch array is
        // fully rebuilt from mRatingData on each call.
        for (int i = 0; i < mRatingData.length; i++) {

            for (j = 0; j < mRatingData[i].length; j++) {
                mRatingDataByLevel[j][i] = mRatingData[i][j];
            }
        }
        Log.d(TAG, mRatingData[1][5] + "====2====" + mRatingData[2][5]);
        Log.d(TAG, mRatingDataByLevel[5][1] + "==2==2====" + mRatingDataByLevel[5][2]);
        int index = 1;
        for (int i = 0; i < mRatingDataByLevel.length; i++) {
            // The row width is taken from row 0 (six items), matching the six entries per level in
            // the list.
            for (j = 0; j < mRatingDataByLevel[0].length; j++) {
                mLockList.set(index++, mRatingDataByLevel[i][j]);
            }
        }
        Log.d(TAG, "set===" + mLockList);
        Log.d(TAG, mRatingData[1][5] + "====3====" + mRatingData[2][5]);
        return mLockList;
    }

    /**
     * Inverse of arrayTrans. It reads list entries 1..48 row-major into mRatingDataByLevel (row =
     * level 0..7, column = item 0..5), then transposes that into mRatingData. Example: list[20]
     * goes to mRatingDataByLevel[3][1], then to mRatingData[1][3]. A list shorter than 49 entries
     * makes get throw.
     */
    public void arrayTransGet(ArrayList<Integer> list) {
        int index = 1;
        for (int i = 0; i < mRatingDataByLevel.length; i++) {
            for (int j = 0; j < mRatingDataByLevel[i].length; j++) {
                mRatingDataByLevel[i][j] = list.get(index++);
            }
        }
        // Every cell of mRatingData is replaced, so any matrix edit not already written to the
        // list is dropped.
        for (int i = 0; i < mRatingDataByLevel.length; i++) {
            for (int j = 0; j < mRatingDataByLevel[i].length; j++) {
                mRatingData[j][i] = mRatingDataByLevel[i][j];
            }
        }
    }

    /**
     * Must be called before any widget setter runs, because each setter ends in refresfUI, which
     * uses this handler.
     */
    @Override
    public void setHandler(Handler pHandler) {
        this.mRefreshHandler = pHandler;
    }
}
