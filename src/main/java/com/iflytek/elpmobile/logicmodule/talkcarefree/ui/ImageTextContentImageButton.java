/*
 * A compound button built on RelativeLayout that places an ImageButtonEx and a TextView side by
 * side or stacked, centres the pair inside itself, and swaps its own background, text and text
 * colour to match the pressed, released, disabled and checked states. The constructor reads two
 * styleable arrays by index, builds the inner layout, applies the disabled or normal look, and
 * marks the button as a switch when any "1" variant exists or the inner button is a switch.
 * Touches on the inner image button reach onTouchEvent through onTouch; when the inner button
 * consumes one, the down or up look comes from getCurrentImage, getCurrentColor and
 * getCurrentText, which share one table keyed by action, type, enabled and checked. performClick
 * updates mChecked, makes sure the inner button has clicked, applies the up look, calls the
 * listener and stamps mUpMills, which onTouchEvent uses to drop touches that arrive within
 * mInterval milliseconds.
 */
package com.iflytek.elpmobile.logicmodule.talkcarefree.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.elpmobile.app.talkcarefree.R;

/**
 * 自定义按钮视图，封装了ImageButtonEx
 * 不但增加显示内容且可左右居中
 */
public class ImageTextContentImageButton extends RelativeLayout implements View.OnTouchListener{

    //文本控件id
    private final static int TEXT_ID = 34;
    //图片按钮的id
    private final static int IMG_BTN_ID = 35;

    //图片按钮
    private ImageButtonEx mImgBtn = null;
    //文本控件
    private TextView mTextView = null;

    //普通状态下的图片
    private Drawable mNormalImage = null;
    //普通状态下背景1
    private Drawable mNormalImage1 = null;
    //按下状态下的图片
    private Drawable mDownImage = null;
    //按下状态下图标1
    private Drawable mDownImage1 = null;
    //不可用状态下图片
    private Drawable mDisableImage = null;
    //不可用状态下图片1
    private Drawable mDisableImage1 = null;

    //普通状态下文字颜色
    private Integer mNormalTextColor = null;
    //普通状态下文字颜色1
    private Integer mNormalTextColor1 = null;
    //按下状态下文字颜色
    private Integer mDownTextColor = null;
    //按下状态下文字颜色1
    private Integer mDownTextColor1 = null;
    //不可用状态下文字颜色
    private Integer mDisableTextColor = null;
    //不可用状态下文字颜色1
    private Integer mDisableTextColor1 = null;

    //普通状态下文字
    private String mNormalText = null;
    //按下状态下文字
    private String mDownText = null;
    //不可用状态下文字
    private String mDisableText = null;
    //普通状态下文字1
    private String mNormalText1 = null;
    //按下状态下文字1
    private String mDownText1 = null;
    //不可用状态下文字1
    private String mDisableText1 = null;


    /**
     * button 类型，分为一般按钮、开关按钮、单选框按钮
     */
    public enum ButtonType
    {
        /**
         * 一般按钮
         */
        BTN_NORMAL,
        /**
         * 两态按钮
         */
        BTN_SWITCH,
        /**
         * 单选按钮
         */
        BTN_CHECK,
    }

    //按钮类型
    private ButtonType mBtnType = ButtonType.BTN_NORMAL;
    //用于切换按钮、单选按钮
    private Boolean mChecked = false;
    //是否是切换状态
    private Boolean mIsSwith = false;

    //图片按钮是否被点击
    boolean mImgBtnClicked = false;
    //监听器
    private View.OnClickListener mClickListener = null;
    //点击间隔
    private int mInterval = 300;

    /**
     * Time of the last completed click, from System.currentTimeMillis; onTouchEvent drops any
     * event less than mInterval (300 ms) later, e.g. a touch at 1000 ms after a click at 800 ms
     * returns false; the starting value 0 lets the first touch through.
     */
    private long mUpMills = 0;
    /**
     * 图片按钮内容按钮布局
     * @param context 上下文
     */
    public ImageTextContentImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable must be true because onTouchEvent returns false for every event while the view
        // is not focusable.
        super.setFocusable(true);
        init(attrs);
    }

    /**
     * 初始化方法
     * @param attrs xml资源文件中属性
     */
    private void init(AttributeSet attrs){

        Context context = getContext();

        // This first array gives the six drawables at indexes 0-5 and the enabled flag at index 6;
        // a resource id of 0 means the attribute is absent, and getResourceImage turns it into
        // null so later code can fall back to another variant.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.imageContentImageButtonAttrs);

        //是否可用
        boolean enabled = typedArray.getBoolean(6, true);
        //普通
        mNormalImage = getResourceImage(typedArray.getResourceId(0, 0));
        //按下
        mDownImage = getResourceImage(typedArray.getResourceId(1, 0));
        //不可用
        mDisableImage = getResourceImage(typedArray.getResourceId(4, 0));

        //普通
        mNormalImage1 = getResourceImage(typedArray.getResourceId(2, 0));
        //按下
        mDownImage1 = getResourceImage(typedArray.getResourceId(3, 0));
        //不可用
        mDisableImage1 = getResourceImage(typedArray.getResourceId(5, 0));

        // Recycled before the second array is obtained, since a TypedArray may not be read after
        // recycle.
        typedArray.recycle();

        //取文本资源
        typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.imageTextContentImageButtonAttrs);

        // Colours sit at indexes 7-12 and texts at 0-5 of the second array; absent colours become
        // null and absent strings come back null, which the setters treat as "keep what is shown".
        mNormalTextColor = getResourceColor(typedArray.getResourceId(7, 0));
        mNormalTextColor1 = getResourceColor(typedArray.getResourceId(10, 0));
        mDownTextColor = getResourceColor(typedArray.getResourceId(8, 0));
        mDownTextColor1 = getResourceColor(typedArray.getResourceId(11, 0));
        mDisableTextColor = getResourceColor(typedArray.getResourceId(9, 0));
        mDisableTextColor1 = getResourceColor(typedArray.getResourceId(12, 0));

        mNormalText = typedArray.getString(0);
        mDownText = typedArray.getString(1);
        mDisableText = typedArray.getString(2);
        mNormalText1 = typedArray.getString(3);
        mDownText1 = typedArray.getString(4);
        mDisableText1 = typedArray.getString(5);

        // The default of 10 is in pixels, like every value getDimension returns, which is why the
        // size is later applied with COMPLEX_UNIT_PX rather than sp.
        float textSize = typedArray.getDimension(
                6,
                10);

        //取文字与图片的相对位置
        int textLocation = typedArray.getInt(13, 3);

        //取文本控件与图片间距
        int tvMargin = typedArray.getDimensionPixelSize(
                14,
                0);

        // Text location defaults to 3 (text below the image) and the gap to 0 px; both are read
        // before this recycle because the array cannot be used afterwards.
        typedArray.recycle();

        //创建图片按钮
        mImgBtn = new ImageButtonEx(context, attrs);
        // The fixed ids 35 and 34 are what the RIGHT_OF and BELOW rules in createBtnLayout point
        // at, so they must be set before that call.
        mImgBtn.setId(IMG_BTN_ID);
        // With this view as the touch listener, every touch on the inner image button runs through
        // onTouch and then onTouchEvent here, which forwards it back to the inner button.
        mImgBtn.setOnTouchListener(this);
        mImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the inner button's own click fired, so performClick does not click
                // it a second time; onTouchEvent clears it on each ACTION_DOWN.
                mImgBtnClicked = true;
            }
        });

        //创建文本控件
        mTextView = new TextView(context);
        mTextView.setId(TEXT_ID);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        //设置图片和文本控件
        createBtnLayout(context, mImgBtn, mTextView,textLocation,tvMargin);

        //不可用状态
        if (!enabled)
        {
            // Only non-null values are applied, so a missing disabled drawable, colour or text
            // leaves the view's current look for that part; at this point mChecked is still false,
            // so the plain variants are used.
            if(mDisableImage != null)
            {
                setCurrentImage(mDisableImage);
            }
            if(mDisableTextColor != null)
            {
                setCurrentTextColor(mDisableTextColor);
            }
            if(mDisableText != null)
            {
                setCurrentText(mDisableText);
            }
        }
        //可用状态
        else
        {
            if(mNormalImage != null)
            {
                setCurrentImage(mNormalImage);
            }
            if(mNormalTextColor != null)
            {
                setCurrentTextColor(mNormalTextColor);
            }
            if(mNormalText!= null)
            {
                setCurrentText(mNormalText);
            }
        }
        // Any "1" normal variant, or an inner button of switch type, turns this into BTN_SWITCH;
        // otherwise the type stays BTN_NORMAL.
        if(mNormalImage1 != null || mNormalTextColor1 != null || mNormalText1 != null
                ||ImageButtonEx.ButtonType.BTN_SWITCH == mImgBtn.getBtnType())
        {
            mBtnType = ButtonType.BTN_SWITCH;
        }

        // The superclass method sets only the flag, because the look for this state was already
        // applied above; the override would restyle again and also call setEnabled on the inner
        // button.
        super.setEnabled(enabled);
    }

    /**
     * @param context 上下文
     * @param imgBtn  图片按钮
     * @param textView 文本控件
     * @param textLocation 文字位置 LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3
     * @param distance 边距
     */
    private void createBtnLayout(Context context,
                                 ImageButtonEx imgBtn, TextView textView,
                                 int textLocation, int distance){

        // The two children go into this wrapper so they can be centred as one block in the outer
        // layout.
        RelativeLayout bl = new RelativeLayout(context);

        //图片参数
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //文字参数
        RelativeLayout.LayoutParams tvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Cases 0-3 put the text left of, right of, above or below the image; the child that is
        // placed relative to the other carries the margin, and any other value adds neither child,
        // leaving only the empty wrapper.
        switch(textLocation)
        {
            case 0:
                //文字居左，垂直居中
                imgParam.addRule(RelativeLayout.CENTER_VERTICAL);
                tvParam.addRule(RelativeLayout.CENTER_VERTICAL);
                // The image sits RIGHT_OF the text and gets the left margin, so a distance of 8 px
                // leaves 8 px between the text's right edge and the image.
                imgParam.addRule(RelativeLayout.RIGHT_OF, textView.getId());
                imgParam.leftMargin = distance;
                bl.addView(textView, tvParam);
                bl.addView(imgBtn, imgParam);
                break;
            case 1:
                //文字居右，垂直居中
                imgParam.addRule(RelativeLayout.CENTER_VERTICAL);
                tvParam.addRule(RelativeLayout.CENTER_VERTICAL);
                tvParam.addRule(RelativeLayout.RIGHT_OF, imgBtn.getId());
                tvParam.leftMargin = distance;
                bl.addView(imgBtn, imgParam);
                bl.addView(textView, tvParam);
                break;
            case 2:
                //文字在顶部，水平居中
                imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The image goes BELOW the text with the margin on its top, so the text is the
                // upper child.
                imgParam.addRule(RelativeLayout.BELOW, textView.getId());
                imgParam.topMargin = distance;
                bl.addView(textView, tvParam);
                bl.addView(imgBtn, imgParam);
                break;
            case 3:
                //文字在底部，水平居中
                imgParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                tvParam.addRule(RelativeLayout.BELOW, imgBtn.getId());
                tvParam.topMargin = distance;
                bl.addView(imgBtn, imgParam);
                bl.addView(textView, tvParam);
                break;
            default:
                break;
        }


        RelativeLayout.LayoutParams buttonParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the whole text and image block both ways inside this view,
        // whatever its size.
        buttonParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(bl, buttonParam);
    }

    /**
     * 设置当前状态下图片
     * @param drawable 图片
     */
    private void setCurrentImage(Drawable drawable)
    {
        if(drawable != null)
        {
            // The drawable becomes the background of this outer layout, not of the inner image
            // button; performClick's BTN_CHECK branch compares getBackground against mNormalImage,
            // which depends on this.
            setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置当前状态下文字颜色
     * @param color 文字颜色
     */
    private void setCurrentTextColor(Integer color)
    {
        if(color != null)
        {
            // A null colour leaves the current colour, which is how a missing state colour falls
            // back to the last one shown.
            mTextView.setTextColor(color);
        }
    }

    /**
     * 设置当前状态下文字
     * @param text 文字
     */
    private void setCurrentText(String text)
    {
        if(text != null)
        {
            // A null string leaves the current text unchanged rather than clearing it.
            mTextView.setText(text);
        }
    }


    /**
     * 取按钮类型
     * @return 按钮类型
     */
    public ButtonType getBtnType(){return mBtnType;}
    /**
     * 检测是否被选中，之际测试用：单选、切换按钮才有效
     * @return 是否被选中
     */
    public boolean getChecked(){return mChecked;}
    /**
     * 检测是否被选中,之际测试用
     * @return 是否是切换按钮
     */
    public boolean getSwith(){return mIsSwith;}

    /**
     * 触屏触发的事件
     * @param v 视图
     * @param event 触屏事件
     * @return true 
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns true, so the inner button gets its events only through onTouchEvent,
        // which passes each one on to it.
        onTouchEvent(event);
        return true;
    }

    /**
     * 重写触屏事件
     * @param event 触屏事件
     * @return 事件处理状态
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button gets the default View handling and no restyling or debounce check.
        if (!isEnabled())
        {
            return super.onTouchEvent(event);
        }
        if(!super.isFocusable())
            return false;
        // Debounce: events within mInterval ms of the last performClick are refused.
        if (System.currentTimeMillis() - mUpMills < mInterval)
            return false;

        //触屏时刷新按钮状态
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Each new gesture starts with the flag cleared so a click from an earlier gesture is
            // not counted.
            mImgBtnClicked = false;
        }
        // The look changes only when the inner button consumes the event; for actions other than
        // down, up and cancel, such as ACTION_MOVE, the getCurrent methods return null and the
        // setters keep the current look.
        if (mImgBtn.onTouchEvent(event))
        {
            setCurrentImage(getCurrentImage(event.getAction()));
            setCurrentTextColor(getCurrentColor(event.getAction()));
            setCurrentText(getCurrentText(event.getAction()));
        }

        //更新样式
        super.onTouchEvent(event);
        invalidate();
        return true;
    }

    /**
     * 触屏触时触发的事件
     * @return
     */
    @Override
    public boolean performClick() {
        if (isEnabled())
        {
            switch (mBtnType)
            {
                case BTN_SWITCH:
                {
                    // Checked state is toggled from the current checked flag: an unchecked
                    // button now becomes checked, and a checked one becomes unchecked.
                    if (!mChecked)
                    {
                        mChecked = true;
                    }
                    else
                    {
                        mChecked = false;
                    }
                }
                break;
                case BTN_CHECK:
                {
                    // The comparison is by object identity: checked becomes true while the
                    // background is exactly the mNormalImage instance, and false for any other
                    // drawable.
                    if (mNormalImage == getBackground())
                    {
                        mChecked = true;
                    }
                    else
                    {
                        mChecked = false;
                    }
                }
                break;
                default:
                    break;
            }

            // The inner button is clicked here only when its own click did not already fire during
            // this gesture, so its handlers run once per click.
            if (!mImgBtnClicked)
                mImgBtn.performClick();

            // The up look is chosen after mChecked changes, so a switch that just became checked
            // shows its "1" variants at once.
            setCurrentImage(getCurrentImage(MotionEvent.ACTION_UP));
            setCurrentTextColor(getCurrentColor(MotionEvent.ACTION_UP));
            setCurrentText(getCurrentText(MotionEvent.ACTION_UP));
            invalidate();
            //监听器
            if(mClickListener != null)
            {
                // super.performClick is not called, so the listener stored by setOnClickListener
                // runs from here only, once per click.
                mClickListener.onClick(this);
            }

            // Stamped after the listener so the debounce window starts at the end of the click.
            mUpMills = System.currentTimeMillis();
            return true;
        }
        // A disabled button changes no state and reports the click as not handled.
        return false;
    }

    /**
     * 设置选中状态
     * @param checked 是否被选中
     */
    public void setCheck(boolean checked)
    {
        // Sets the checked and switch flags together and passes the value to the inner button,
        // then applies the released look for the new state; no listener is called and mUpMills is
        // not touched.
        mChecked = checked;

        //切换
        mIsSwith = checked;
        mImgBtn.setCheck(checked);
        setCurrentImage(getCurrentImage(MotionEvent.ACTION_UP));
        setCurrentText(getCurrentText(MotionEvent.ACTION_UP));
        setCurrentTextColor(getCurrentColor(MotionEvent.ACTION_UP));
        invalidate();
    }

    /**
     * 重写设置可用状态函数
     * @param enabled 是否可用
     */
    @Override
    public void setEnabled(boolean enabled){

        // The superclass flag is set first because isEnabled below and the getCurrent methods read
        // it.
        super.setEnabled(enabled);
        mImgBtn.setEnabled(enabled);

        if (!isEnabled())
        {
            // Disabled and checked uses mDisableImage1 and falls back to mDisableImage when it is
            // null; disabled and unchecked always uses mDisableImage.
            setCurrentImage(getChecked() ? mDisableImage1 == null ? mDisableImage : mDisableImage1
                    : mDisableImage);
            setCurrentText(getChecked() ? mDisableText1 == null ? mDisableText : mDisableText1
                    : mDisableText);
            setCurrentTextColor(getChecked() ? mDisableTextColor1 == null ? mDisableTextColor
                    : mDisableTextColor1 : mDisableTextColor);
        }
        else
        {
            // The image has no fallback here: checked with a null mNormalImage1 passes null, which
            // setCurrentImage ignores, so the previous background stays.
            setCurrentImage(getChecked() ? mNormalImage1 : mNormalImage);
            setCurrentText(getChecked() ? mNormalText1 == null ? mNormalText : mNormalText1
                    : mNormalText);
            setCurrentTextColor(getChecked() ? mNormalTextColor1 == null ? mNormalTextColor
                    : mNormalTextColor1 : mNormalTextColor);

        }
        invalidate();
    }
    /**
     * 设置监听器
     * @param l 监听器
     */
    @Override
    public void setOnClickListener(OnClickListener l){

        // Stored for performClick; passing it to super as well makes the view clickable, as
        // View.setOnClickListener does.
        mClickListener = l;
        super.setOnClickListener(l);
    }

    /**
     * 取当前状态下背景
     * @param action 触屏事件类型
     * @return 当前状态下背景
     */
    private Drawable getCurrentImage(int action)
    {
        // Down picks mDownImage for normal and check buttons, and for a switch the "1" down or
        // disable variant (falling back to the plain one) when checked; up and cancel do the same
        // with normal images, except a checked check button keeps mDownImage. Any other action
        // returns null.
        Drawable drawable = null;
        if (action == MotionEvent.ACTION_DOWN)
        {
            switch (mBtnType)
            {
                case BTN_NORMAL:
                    drawable = mDownImage;
                    break;
                case BTN_SWITCH:
                    if (isEnabled())
                    {
                        if (getChecked())
                        {
                            drawable = mDownImage1 == null ? mDownImage : mDownImage1;
                        }
                        else
                        {
                            drawable = mDownImage;
                        }
                    }
                    else
                    {
                        if (getChecked())
                        {
                            drawable = mDisableImage1 == null ? mDisableImage : mDisableImage1;
                        }
                        else
                        {
                            drawable = mDisableImage;
                        }
                    }
                    break;
                case BTN_CHECK:
                    if (getChecked())
                    {
                        drawable = mDownImage;
                    }
                    else
                    {
                        drawable = mDownImage;
                    }
                    break;
                default:
                    break;
            }
        }
        else if (MotionEvent.ACTION_UP == action ||
                MotionEvent.ACTION_CANCEL == action)
        {
            switch (mBtnType)
            {
                case BTN_NORMAL:
                    drawable = mNormalImage;
                    break;
                case BTN_SWITCH:
                    if (isEnabled())
                    {
                        if (getChecked())
                        {
                            // E.g. an enabled, checked switch whose mNormalImage1 is null shows
                            // mNormalImage after release.
                            drawable = mNormalImage1 == null ? mNormalImage : mNormalImage1;
                        }
                        else
                        {
                            drawable = mNormalImage;
                        }
                    }
                    else
                    {
                        if (getChecked())
                        {
                            drawable = mDisableImage1 == null ? mDisableImage : mDisableImage1;
                        }
                        else
                        {
                            drawable = mDisableImage;
                        }
                    }
                    break;
                case BTN_CHECK:
                    if (getChecked())
                    {
                        // A checked check button keeps the down drawable after release, so the
                        // pressed look marks the selection.
                        drawable = mDownImage;
                    }
                    else
                    {
                        drawable = mNormalImage;
                    }
                    break;
                default:
                    break;
            }
        }
        return drawable;
    }

    /**
     * 取当前状态下文字颜色
     * @param action 触屏事件类型
     * @return 当前状态下文字颜色
     */
    private Integer getCurrentColor(int action)
    {
        // Follows the same table as getCurrentImage, using the text colour fields.
        Integer color = null;
        if (action == MotionEvent.ACTION_DOWN)
        {
            switch (mBtnType)
            {
                case BTN_NORMAL:
                    color = mDownTextColor;
                    break;
                case BTN_SWITCH:
                    if (isEnabled())
                    {
                        if (getChecked())
                        {
                            color = mDownTextColor1 == null ? mDownTextColor : mDownTextColor1;
                        }
                        else
                        {
                            color = mDownTextColor;
                        }
                    }
                    else
                    {
                        if (getChecked())
                        {
                            color = mDisableTextColor1 == null ? mDisableTextColor : mDisableTextColor1;
                        }
                        else
                        {
                            color = mDisableTextColor;
                        }
                    }
                    break;
                case BTN_CHECK:
                    if (getChecked())
                    {
                        color = mDownTextColor;
                    }
                    else
                    {
                        color = mDownTextColor;
                    }
                    break;
                default:
                    break;
            }
        }
        else if (MotionEvent.ACTION_UP == action ||
                MotionEvent.ACTION_CANCEL == action)
        {
            switch (mBtnType)
            {
                case BTN_NORMAL:
                    color = mNormalTextColor;
                    break;
                case BTN_SWITCH:
                    if (isEnabled())
                    {
                        if (getChecked())
                        {
                            color = mNormalTextColor1 == null ? mNormalTextColor : mNormalTextColor1;
                        }
                        else
                        {
                            color = mNormalTextColor;
                        }
                    }
                    else
                    {
                        if (getChecked())
                        {
                            color = mDisableTextColor1 == null ? mDisableTextColor : mDisableTextColor1;
                        }
                        else
                        {
                            color = mDisableTextColor;
                        }
                    }
                    break;
                case BTN_CHECK:
                    if (getChecked())
                    {
                        color = mDownTextColor;
                    }
                    else
                    {
                        color = mNormalTextColor;
                    }
                    break;
                default:
                    break;
            }
        }
        return color;
    }

    /**
     *设置当前状态下文字
     * @param action 触屏时间类型
     * @return 当前状态下文字
     */
    private String getCurrentText(int action)
    {
        // Follows the same table as getCurrentImage, using the text fields.
        String text = null;
        if (action == MotionEvent.ACTION_DOWN)
        {
            switch (mBtnType)
            {
                case BTN_NORMAL:
                    text = mDownText;
                    break;
                case BTN_SWITCH:
                    if (isEnabled())
                    {
                        if (getChecked())
                        {
                            text = mDownText1 == null ? mDownText : mDownText1;
                        }
                        else
                        {
                            text = mDownText;
                        }
                    }
                    else
                    {
                        if (getChecked())
                        {
                            text = mDisableText1 == null ? mDisableText : mDisableText1;
                        }
                        else
                        {
                            text = mDisableText;
                        }
                    }
                    break;
                case BTN_CHECK:
                    if (getChecked())
                    {
                        text = mDownText;
                    }
                    else
                    {
                        text = mDownText;
                    }
                    break;
                default:
                    break;
            }
        }
        else if (MotionEvent.ACTION_UP == action ||
                MotionEvent.ACTION_CANCEL == action)
        {
            switch (mBtnType)
            {
                case BTN_NORMAL:
                    text = mNormalText;
                    break;
                case BTN_SWITCH:
                    if (isEnabled())
                    {
                        if (getChecked())
                        {
                            text = mNormalText1 == null ? mNormalText : mNormalText1;
                        }
                        else
                        {
                            text = mNormalText;
                        }
                    }
                    else
                    {
                        if (getChecked())
                        {
                            text = mDisableText1 == null ? mDisableText : mDisableText1;
                        }
                        else
                        {
                            text = mDisableText;
                        }
                    }
                    break;
                case BTN_CHECK:
                    if (getChecked())
                    {
                        text = mDownText;
                    }
                    else
                    {
                        text = mNormalText;
                    }
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    /**
     * 取文字颜色
     * @param resourceId 文字颜色资源id
     * @return 文字颜色对对象
     */
    private Integer getResourceColor(int resourceId){
        // An id of 0 means the attribute was not given and yields null; otherwise getColor
        // resolves the ARGB value, which is boxed to Integer.
        return (resourceId != 0 ? getContext().getResources().getColor(resourceId) : null);
    }

    /**
     * 取图片
     * @param resourceId 图片资源id
     * @return 图片对象
     */
    private Drawable getResourceImage(int resourceId){
        // An id of 0 yields null so absent drawables can be told apart from real ones.
        return (resourceId != 0 ? getContext().getResources().getDrawable(resourceId) : null);
    }

    /**
     * 设置图片按钮图片
     * @param normalImage 普通图片
     * @param downImage 点击图片
     * @param disableImage 不可用图片
     * @param singleNormalImage 单选、切换普通图片
     * @param singleDownImage 单选、切换点击图片
     * @param singleDisableImage 单选、切换不可用图片
     */
    public void setSrcDrawable(Drawable normalImage,
                               Drawable downImage,
                               Drawable disableImage,
                               Drawable singleNormalImage,
                               Drawable singleDownImage,
                               Drawable singleDisableImage){
        // All six are handed to the inner image button; the background drawables this view swaps
        // on its own are left as they were.
        mImgBtn.setImage(normalImage, downImage, disableImage, singleNormalImage, singleDownImage, singleDisableImage);
    }

    /**
     * 设置按钮的文字
     * @param normalText 普通文字
     * @param singleNormalText 单选、切换普通文字
     * @param downText 点击文字
     * @param singleDownText 单选、切换点击文字
     * @param disableText 不可用文字
     * @param singleDisableText 单选、切换不可用文字
     */
    public void setText(
                        String normalText,
                        String singleNormalText,
                        String downText,
                        String singleDownText,
                        String disableText,
                        String singleDisableText)
    {
        mNormalText = normalText;
        mNormalText1 = singleNormalText;

        mDownText = downText;
        mDownText1 = singleDownText;

        mDisableText = disableText;
        mDisableText1 = singleDisableText;


        // Shows the text for the current enabled and checked state with no fallback: checked with
        // a null singleNormalText passes null, and the previous text stays on screen.
        if(!isEnabled() && !mChecked){
            setCurrentText(mDisableText);
        }
        else if(!isEnabled() && mChecked){
            setCurrentText(mDisableText1);
        }
        else if(!mChecked){
            setCurrentText(mNormalText);
        }
        else{
            setCurrentText(mNormalText1);
        }

        invalidate();
    }
}
