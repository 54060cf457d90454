/*
 * Draws a "no signal" or "not supported" label on a transparent SurfaceView: a background bitmap
 * with centred text on top. When the surface is created and isShow is set, a worker thread calls
 * draw() in a loop until mIsDrawing is cleared by surfaceDestroyed or by hiding the view. Each
 * frame clears the canvas and places the label by Constant.NO_SIGNAL_MODE: fixed for "stay" or
 * unknown values, bouncing one unit per frame for "smooth", or stepping 90 units once a second for
 * "jump". beforStart refreshes the text and its size from the signal status and locale whenever
 * the view becomes visible.
 */
package com.selnelor.atv.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selnelor.atv.R;
import com.selnelor.atv.interfaces.SourceManagerInterface;
import com.selnelor.atv.util.Constant;

import java.util.Locale;

public class NoSignalView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    public static final String TAG = "NoSignalView";

    private Context mContext;

    private SurfaceHolder mHolder;

    private Canvas mCanvas;

    /**
     * Volatile because the UI thread clears it (surfaceDestroyed, setVisibility) while the render
     * thread reads it in its loop, so the loop sees the change and stops.
     */
    private volatile boolean mIsDrawing = false;

    private Paint mPaint;
    
    private int mTextSize;

    /**
     * Static, so one bitmap is shared by every instance; init recycles the previous one before
     * decoding a new one.
     */
    private static Bitmap backGround;
    
    /**
     * When false at surfaceCreated, no render thread starts for that surface, and the flag is
     * reset to true so the next creation does start one.
     */
    public boolean isShow = true;
    
    private String textContent;

    private float backGroundWidth;

    private float backGroundHeight;
    
    private float screenWidth;

    private float screenHeight;

    public static final int STILL = 0x00;

    public static final int GET_FRAME = 0x01;
    
    /**
     * Top-left of the label in smooth and jump modes; in stay mode, zero on both axes means the
     * still position has not been copied in yet.
     */
    private float moveX = 0;

    private float moveY = 0;

    private float stillX = 725;

    private float stillY = 469;

    /**
     * Per-frame step on each axis, negated at screen edges; stays 0 in stay mode because init sets
     * it only for smooth and jump.
     */
    private float decX;

    private float decY;

    private NoSignalView mySelf = this;

    /**
     * Incremented by the render thread for each frame and reset by GET_FRAME, so the logged value
     * is the frame count since the last reset.
     */
    int frameCount = 0;

    private float SMOOTH_AMPLITUDE = 1;

    private float JUMP_AMPLITUDE = 90;
    
    // ms
    private static final int JUMP_TIME = 1000;

    /**
     * STILL swaps in wrap-content layout params with fixed margins; GET_FRAME logs and resets
     * frameCount, then reposts itself after JUMP_TIME, so once sent it repeats every second.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {

            super.handleMessage(msg);
            switch (msg.what)
            {
                case STILL:
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(766, 469, 0, 0);
                    mySelf.setLayoutParams(lp2);

                    break;
                case GET_FRAME:
                    Log.i(TAG, "xxxxxxxxxxxxxx frameCount = " + frameCount);
                    frameCount = 0;
                    handler.sendEmptyMessageDelayed(GET_FRAME,JUMP_TIME);
                    break;
                default:
                    break;
            }
        }

    };
    
    /**
     * Code 2 selects the not-supported text; any other value selects the no-signal text.
     */
    private int SigStat = 1;

    public NoSignalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        mContext = context;
        initSurcefaceView();
        init();
    }

    private void initSurcefaceView()
    {
        mHolder = getHolder();
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        if (mHolder != null)
        {
            Log.i(TAG, "xxxxxxxxxxxx No Signal surfaceHodler不为空");
        }
        // Registering this view as callback ties render-thread start and stop to the surface
        // lifecycle.
        mHolder.addCallback(this);
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        setKeepScreenOn(true);
    }

    private void init()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 抗锯齿
        mPaint.setFilterBitmap(true); // 对位图进行滤波处理
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setDither(true); // 防抖动

        // mTextSize is still 0 here; beforStart below sets the locale-based size.
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(Color.WHITE);

        // Frees the bitmap decoded by an earlier instance before the shared field is replaced.
        if (backGround != null)
        {
            backGround.recycle();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size comes from a dimension resource truncated to int; a value of 2 decodes at
        // half width and height, and values of 1 or less decode full size.
        options.inSampleSize = (int)getResources().getDimension(R.dimen.no_signal_image_in_sample_size);
        options.inJustDecodeBounds = false;
        backGround = BitmapFactory.decodeResource(getResources(), R.drawable.no_signal_text,
                options);
        // The sampled bitmap's size is the box used for edge checks and for centring the text.
        backGroundWidth = backGround.getWidth();
        backGroundHeight = backGround.getHeight();

        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);

        // The display size is the limit for bouncing in smooth and jump modes.
        screenWidth = wm.getDefaultDisplay().getWidth();

        screenHeight = wm.getDefaultDisplay().getHeight();

        beforStart();

        Log.i(TAG, "xxxxxxxxxxxxxx screenWidth = " + screenWidth);
        Log.i(TAG, "xxxxxxxxxxxxxx screenHeight = " + screenHeight);
        Log.i("", "xxxxxxxxxxxx init");
        if (Constant.NO_SIGNAL_MODE.equals("stay"))
        {
            Log.i("", "xxxxxxxxxxxx NO_SIGNAL_STAY");
        }
        else if (Constant.NO_SIGNAL_MODE.equals("smooth"))
        {
            decX = SMOOTH_AMPLITUDE;
            decY = SMOOTH_AMPLITUDE;
            Log.i("", "xxxxxxxxxxxx NO_SIGNAL_SMOOTH");
        }
        else if (Constant.NO_SIGNAL_MODE.equals("jump"))
        {
            decX = JUMP_AMPLITUDE;
            decY = JUMP_AMPLITUDE;
            Log.i("", "xxxxxxxxxxxx NO_SIGNAL_JUMP");
        }
        else
        {
            Log.i("", "xxxxxxxxxxxx default NO_SIGNAL_STAY");
        }
    }

    /**
     * Runs from init and on every switch to VISIBLE, so a language or signal-status change shows
     * up the next time the view is shown.
     */
    public void beforStart()
    {
        mTextSize = getTextSizeByLanguage(mContext);
        mPaint.setTextSize(mTextSize);
        Log.i(TAG, "xxxxxxxxxxxxxxx No Signal TextSize = " + mTextSize);
        // status 2: the signal is present but not supported
        if(SigStat == 2){
            textContent = getResources().getString(R.string.no_support);
        }else{
            textContent = getResources().getString(R.string.no_signal);
        }
    }
    /**
     * Only stores the code; the text changes at the next beforStart.
     */
    public void setSignalStatus(int state){
        SigStat = state;
    }
    public void setShowOrHint(boolean bShow){
        Log.d(NoSignalView.class.getSimpleName(),"setShowOrHint setShowOrHint:"+bShow);
        
        // Status is read before the visibility change so that setVisibility(VISIBLE) builds the
        // text from the fresh value.
        SigStat = SourceManagerInterface.getSignalStatus();
        if (bShow){ 
            setVisibility(View.VISIBLE);
        }else{
            setVisibility(View.GONE);
        }
    }
  @Override
  public void setVisibility(int visibility) {
    if (visibility == View.VISIBLE) {
        beforStart();
      Log.i(TAG,"xxxxxxxxxxxxxx VISIBLE");
    } else {
        mIsDrawing = false;
      Log.i(TAG,"xxxxxxxxxxxxxx INVISIBLE");
    }
    super.setVisibility(visibility);
  }

    @Override
    public void run()
    {
        // Frames run back to back; only jump mode sleeps, inside draw.
        while (mIsDrawing)

        {
            draw();

        }
    }
 
    long begin = 0;
    private void draw()
    {
        // Skip drawing while the note lock is active
        if (SystemProperties.get("persist.sys.xbhnote.lock","false").equals("true"))
            return;

        try
        {
            begin = System.currentTimeMillis();
            frameCount++;
            // 锁定整个画布，在内存要求比较高的情况下，改用lockCanvas(Rect
            // dirty)其中dirty为局部刷新的区域

            mCanvas = mHolder.lockCanvas();
            ClearScreen(mPaint,mCanvas);
            // Checked again because the flag may have been cleared after the loop's test.
            if (mIsDrawing)
            {

                if (Constant.NO_SIGNAL_MODE.equals("stay"))
                {  

                    // The first stay frame copies the still position in, so the clip box matches
                    // where the bitmap is drawn.
                    if (moveX == 0 && moveY == 0)
                    {
                        moveX = stillX;
                        moveY = stillY;
                    }

                    // REPLACE limits drawing to the bitmap's box, so the text drawn later is also
                    // cut off at the bitmap's edges.
                    mCanvas.clipRect(moveX, moveY, moveX + backGroundWidth, moveY
                            + backGroundHeight, Region.Op.REPLACE);
                    mCanvas.drawBitmap(backGround, stillX, stillY, mPaint);

                }
                else if (Constant.NO_SIGNAL_MODE.equals("smooth"))
                {

                    locationCalculateForSmooth();
                    mCanvas.clipRect(moveX, moveY, moveX + backGroundWidth, moveY + backGroundHeight,
                            Region.Op.REPLACE);
                    mCanvas.drawBitmap(backGround, moveX, moveY, mPaint);

                }
                else if (Constant.NO_SIGNAL_MODE.equals("jump"))
                {

                    // Sleeps while the canvas is locked, so each jump frame takes at least
                    // JUMP_TIME; this branch sets no clip, so its text is not cut off.
                    Thread.sleep(JUMP_TIME);
                    locationCalculateForJUMP();
                    mCanvas.drawBitmap(backGround, moveX, moveY, mPaint);

                }
                else
                {
                    if (moveX == 0 && moveY == 0)
                    {
                        moveX = stillX;
                        moveY = stillY;
                    }
                    mCanvas.clipRect(moveX, moveY, moveX + backGroundWidth, moveY + backGroundHeight,
                            Region.Op.REPLACE);
                    mCanvas.drawBitmap(backGround, stillX, stillY, mPaint);

                }

            }

            // 绘制一段文字
            Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
            // fm.top is negative, so this is minus the line height; subtracting a quarter of it
            // moves the baseline down, e.g. top -40 and bottom 10 give -50, integer quarter -12,
            // baseline 12 below centre.
            int textHeight = fm.top - fm.bottom;
            if (mIsDrawing)
            {
                if (Constant.NO_SIGNAL_MODE.equals("stay"))
                {
                    mCanvas.drawText(textContent, stillX + backGroundWidth / 2, stillY
                            + backGroundHeight / 2 - textHeight/4, mPaint);
                }
                else if (Constant.NO_SIGNAL_MODE.equals("smooth"))
                {
                    mCanvas.drawText(textContent, moveX + backGroundWidth / 2, moveY
                            + backGroundHeight / 2 - textHeight/4, mPaint);
                }
                else if (Constant.NO_SIGNAL_MODE.equals("jump"))
                {
                    mCanvas.drawText(textContent, moveX + backGroundWidth / 2, moveY
                            + backGroundHeight / 2 - textHeight/4, mPaint);
                }
                else
                {
                    mCanvas.drawText(textContent, stillX + backGroundWidth / 2, stillY
                            + backGroundHeight / 2 - textHeight/4, mPaint);

                }
            }

        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            if (mCanvas != null)
            {              
                mHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }

    /**
     * CLEAR paints every pixel transparent; switching to SRC afterwards makes the bitmap and text
     * replace pixels rather than blend with them.
     */
    private synchronized void ClearScreen(Paint paint, Canvas canvas){
        if(paint == null||canvas == null)
            return;
        // CLEAR mode erases everything previously drawn on the canvas
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));  
        canvas.drawPaint(paint);  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

    }

    /**
     * Moves first, then reverses on crossing an edge; with screen width 1920 and bitmap width 400,
     * moveX 1519 steps to 1520, 1520+400 >= 1920 sets decX to -1, and the next frame moves back.
     */
    private void locationCalculateForSmooth()
    {

        moveX = moveX + decX;
        moveY = moveY + decY;

        if (moveX + backGroundWidth >= screenWidth || moveX < 0)
        {
            decX = -decX;
        }

        if (moveY + backGroundHeight >= screenHeight || moveY < 0)
        {

            decY = -decY;
        }

    }

    /**
     * Snaps to an edge when the next step would cross it; with decX 90, width 400 and screen 1920,
     * moveX 1440 steps to 1530, restX is -10, so moveX becomes 1520, touches the right edge and
     * decX turns to -90.
     */
    public void locationCalculateForJUMP()
    {
        moveX = moveX + decX;
        moveY = moveY + decY;

        float restX = screenWidth - (moveX + backGroundWidth);

        // With a negative step, Math.abs(restX) < decX is always false, so the right-edge snap
        // applies only while moving right.
        if (Math.abs(restX) < decX)
        {
            moveX = moveX + restX;
        }
        else if (moveX < Math.abs(decX))
        {
            moveX = 0;
        }

        if (moveX + backGroundWidth >= screenWidth || moveX <= 0)
        {
            decX = -decX;
        }

        float restY = screenHeight - (moveY + backGroundHeight);
        if (Math.abs(restY) < decY)
        {
            moveY = moveY + restY;
        }
        else if (moveY < Math.abs(decY))
        {
            moveY = 0;
        }

        if (moveY + backGroundHeight >= screenHeight || moveY <= 0)
        {
            decY = -decY;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
    
        Log.i(TAG, "xxxxxxxxxxxx No Signal surfaceCreated");
        // Each surface creation starts a new thread running this view's run loop; the flag is set
        // first so the loop does not exit at once.
        if (isShow)
        {
            mIsDrawing = true;
            new Thread(this).start();
        }
        else
        {
            isShow = true;
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // The render loop ends after finishing its current frame.
        mIsDrawing = false;
        Log.i(TAG, "xxxxxxxxxxxx No Signal surfaceDestroyed");
    }
    
    /**
     * Languages not listed keep the default of 50; getDimension returns the resource converted to
     * pixels, and the cast truncates it.
     */
    private int getTextSizeByLanguage(Context context){
        float textSize = 50;
        
        Resources resources = context.getResources();
        Locale local = context.getResources().getConfiguration().locale;
        // Compared as the exact string Locale returns, so a locale whose code differs from these
        // literals falls back to the default.
        String language = local.getLanguage();
        
        if (language.equals("zh")){
            textSize = resources.getDimension(R.dimen.no_signal_length_Chinese);
        }else if (language.equals("en")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_English);
        } else if (language.equals("ar")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Arabic);
        } else if (language.equals("vi")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Vietnamese);
        } else if (language.equals("tr")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Turkish);
        } else if (language.equals("ru")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Russian);
        } else if (language.equals("fr")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_French);
        } else if (language.equals("de")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_German);
        } else if (language.equals("es")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Spanish);
        } else if (language.equals("pt")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Portuguese);
        } else if (language.equals("it")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Italian);
        } else if (language.equals("ro")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Romanian);
        } else if (language.equals("uk")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Ukrainian);
        } else if (language.equals("th")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Thai);
        } else if (language.equals("in")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Indonesian);
        } else if (language.equals("iw")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Hebrew);
        } else if (language.equals("fa")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Persian);
        } else if (language.equals("ko")) {
            textSize = resources.getDimension(R.dimen.no_signal_length_Korean);
        }
        return (int)textSize;
    }
}
