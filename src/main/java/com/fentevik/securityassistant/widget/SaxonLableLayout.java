/*
 * A ViewGroup that arranges label TextViews in rows that wrap, with at most one label selected at
 * a time. setLableData builds one TextView per LabelModel and may append a trailing "+" view.
 * Taps, setCheck and the focus handler of the input box all update the shared isClick index, and
 * indices into textViewList match modelList. onMeasure counts rows to size the group, and onLayout
 * places children left to right. On the maxLine row, onLayout keeps room for the last child and
 * places it early when space runs out.
 */
package com.fentevik.securityassistant.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentevik.securityassistant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ViewGroup
 *
 */

public class SaxonLableLayout extends ViewGroup {
    private String TAG = SaxonLableLayout.class.getSimpleName();
    /**
     * Models in display order; index i matches the TextView tagged i in textViewList.
     */
    private List<LabelModel> modelList = new ArrayList<LabelModel>();
    /**
     * Holds every created label view in creation order, plus any "+" view, which comes after the
     * labels added before it.
     */
    private List<TextView> textViewList = new ArrayList<TextView>();
    private Context mContext;
    private int tvHorizontalSpace = 10;//Horizontal spacing
    private int tvVerticalSpace = 20;//Vertical spacing

    /**
     * Text color of an unselected label, read from the styled attributes.
     */
    private int tvDefaultColor;
    private int tvClickColor;
    /**
     * This and tvClickBgColor hold drawable resource ids, not colors, and are applied with
     * setBackgroundResource.
     */
    private int tvDefaultBgColor;
    private int tvClickBgColor;

    private int tviewPaddingLeft = 0;
    private int tvViewPaddingRight = 0;
    /**
     * Text size in pixels, applied with COMPLEX_UNIT_PX.
     */
    private int tvViewTextSize = 0;
    /**
     * Fixed height in pixels given to every label, "+" view and input box.
     */
    private int tvViewTextHeight = 0;

    private int edTextMaxInputLength = 6;
    private int edTextWidth = 0;
    private boolean isNewAdd = false;

    private int tvAddTextWidth = 0; //Last "+"width


    /**
     * Row number at which onLayout stops wrapping and keeps room for the last child. With the
     * default of 1, the first row is the maxLine row.
     */
    private int maxLine = 1;

    /**
     * Index of the highlighted label in textViewList and modelList, or -1 when none is
     * highlighted.
     */
    private int isClick = -1; //Marks the click status of the tag
    private EditText editText = null; //Add label input box

    private OnInputValueListener onInputValueListener;
    private OnAddItemListener onAddItemListener;

    /**
     * Callback after content has been entered in the add-label input box.
     *
     * @param onInputValueListener
     */
    public void setOnInputValueListener(OnInputValueListener onInputValueListener) {
        this.onInputValueListener = onInputValueListener;
    }

    public void setOnAddItemListener(OnAddItemListener onAddItemListener) {
        this.onAddItemListener = onAddItemListener;
    }

    //Get the currently selected data and return the tag list
    public List<LabelModel> getChoiceModelList() {
        // Reads the isClick flag of each model, set by the tap handler, rather than the isClick
        // index of the layout.
        List<LabelModel> listData = new ArrayList<LabelModel>();
        for (LabelModel model : this.modelList) {
            if (model.isClick) {
                listData.add(model);
            }
        }

        return listData;
    }

    public List<TextView> getTextViewList() {
        return this.textViewList;
    }

    public SaxonLableLayout(Context context) {
        this(context, null);
    }

    public SaxonLableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaxonLableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        // Attributes not set in XML fall back to the defaults below, converted from dp or sp to
        // pixels.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SaxonLableLayout);
        this.tvDefaultBgColor = arr.getResourceId(R.styleable.SaxonLableLayout_tvDefaultBgColor, R.drawable.shape_corner_2_transparent_stroke_e4e4e4);
        this.tvClickBgColor = arr.getResourceId(R.styleable.SaxonLableLayout_tvClickBgColor, R.drawable.shape_corner_2_transparent_stroke_2084ff);
        this.tvHorizontalSpace = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_tvHorizontalSpace, dip2px(14));
        this.tvVerticalSpace = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_tvVerticalSpace, dip2px(12));
        this.tvDefaultColor = arr.getColor(R.styleable.SaxonLableLayout_tvDefaultColor, getResources().getColor(R.color.color_666666));
        this.tvClickColor = arr.getColor(R.styleable.SaxonLableLayout_tvClickColor, getResources().getColor(R.color.color_2084FF));

        this.tviewPaddingLeft = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_tvPaddingLeft, dip2px(12));
        this.tvViewPaddingRight = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_tvPaddingRight, dip2px(12));
        // In pixels, default 13sp.
        this.tvViewTextSize = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_tvTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        this.tvViewTextHeight = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_tvHeight, dip2px(25));

        this.edTextWidth = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_edTextWidth, dip2px(87));
        this.edTextMaxInputLength = arr.getInt(R.styleable.SaxonLableLayout_edTextMaxInputLength, 6);
        this.isNewAdd = arr.getBoolean(R.styleable.SaxonLableLayout_isNewAdd, true);

        // Read from the same edTextWidth attribute as edTextWidth, so both fields get the same
        // value.
        this.tvAddTextWidth = arr.getDimensionPixelOffset(R.styleable.SaxonLableLayout_edTextWidth, dip2px(87));

        // The TypedArray has to be recycled once all values are read.
        arr.recycle();
    }


    /**
     * 添加标签数据,必须调用!必须调用!必须调用!
     *
     * @param list
     */
    public void setLableData(List<LabelModel> list) {
        // An empty list returns at once and leaves the current views and models in place.
        if (list.size() > 0) {
            // Clears old views and both lists first, so new tags 0..n-1 line up with the new
            // models.
            removeAllViews();
            this.textViewList.clear();
            this.modelList.clear();
            this.modelList.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                this.addView(createTextView(i, list.get(i).textValue));//新的data就重新添加标签
            }
            // Highlights the first label after each load. The flag of its model is not changed
            // here.
            this.isClick = 0;
            this.textViewList.get(this.isClick).setBackgroundResource(this.tvClickBgColor);
            this.textViewList.get(this.isClick).setTextColor(tvClickColor);


            // The "+" view is added last, so it is the final child, which onLayout treats as the
            // view to keep room for.
            if (this.isNewAdd) {
                this.addView(createAddTextView());
            }
        }

    }

    /**
     * Maximum number of rows
     *
     * @param maxLine
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public void setTvHorizontalSpace(int tvHorizontalSpace) {
        this.tvHorizontalSpace = tvHorizontalSpace;
    }

    public void setTvVerticalSpace(int tvVerticalSpace) {
        this.tvVerticalSpace = tvVerticalSpace;
    }


    /**
     * The index is stored as the view tag, and the click handler reads it back to find the
     * matching model and view.
     */
    private TextView createTextView(final int index, String tvData) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.tvViewTextHeight));
        textView.setPadding(this.tviewPaddingLeft, 0, this.tvViewPaddingRight, 0);
        textView.setText(tvData);
        // Caps the width at 8 ems on one line, and longer text is cut with an ellipsis at the end.
        textView.setMaxEms(8);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(this.tvDefaultColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tvViewTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(this.tvDefaultBgColor);
        textView.setTag(index);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentIndex = (int) v.getTag();
                LabelModel mode = modelList.get(currentIndex);
                // Three cases: tapping the selected label clears the selection, tapping another
                // label moves the highlight and both model flags, and tapping with nothing
                // selected selects the label.
                if (isClick != -1) {
                    if (isClick == currentIndex) {
                        textViewList.get(currentIndex).setBackgroundResource(tvDefaultBgColor);
                        textViewList.get(currentIndex).setTextColor(tvDefaultColor);
                        mode.setClick(false);
                        isClick = -1;
                    } else {
                        textViewList.get(isClick).setBackgroundResource(tvDefaultBgColor);
                        textViewList.get(isClick).setTextColor(tvDefaultColor);
                        modelList.get(isClick).setClick(false);
                        mode.setClick(true);

                        textViewList.get(currentIndex).setBackgroundResource(tvClickBgColor);
                        textViewList.get(currentIndex).setTextColor(tvClickColor);
                        isClick = currentIndex;
                    }
                } else {
                    textViewList.get(currentIndex).setBackgroundResource(tvClickBgColor);
                    textViewList.get(currentIndex).setTextColor(tvClickColor);
                    mode.setClick(true);
                    isClick = currentIndex;
                }


            }
        });
        // Added before being returned, so the view's position in textViewList equals its tag for
        // labels created in sequence.
        this.textViewList.add(textView);
        return textView;
    }

    /**
     * Select the label item in the list by the label value.
     *
     * @param checkText
     */
    public void setCheck(String checkText) {
        // Clears the current highlight first, so if no text matches, isClick ends at -1.
        if (this.isClick != -1) {
            textViewList.get(this.isClick).setBackgroundResource(tvDefaultBgColor);
            textViewList.get(this.isClick).setTextColor(tvDefaultColor);
        }

        isClick = -1;

        if (checkText == null) {
            return;
        }

        for (int i = 0; i < textViewList.size(); i++) {
            // Compares the trimmed text of each view in textViewList, in order, with checkText and
            // highlights only the first match. Model flags are not changed.
            if (textViewList.get(i).getText().toString().trim().equals(checkText)) {
                textViewList.get(i).setBackgroundResource(tvClickBgColor);
                textViewList.get(i).setTextColor(tvClickColor);
                isClick = i;
                break;
            }
        }

    }


    /**
     * Selected the index of the current tag
     *
     * @param check
     */
    public void setCheck(int check) {
        // Moves the highlight to the given index without changing model flags. check must be a
        // valid index into textViewList.
        if (this.isClick != -1) {
            textViewList.get(isClick).setBackgroundResource(this.tvDefaultBgColor);
            textViewList.get(isClick).setTextColor(this.tvDefaultColor);
        }
        isClick = check;
        textViewList.get(check).setBackgroundResource(this.tvClickBgColor);
        textViewList.get(check).setTextColor(this.tvClickColor);

    }

    /**
     * Return the currently selected index.  -1 No selection, otherwise return the corresponding index
     */
    public int getClickIndex() {
        return this.isClick;
    }

    /**
     * Builds the fixed "+" view, styled with its own drawable and an 18sp white label instead of
     * the label attributes.
     */
    private TextView createAddTextView() {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.tvViewTextHeight));
        textView.setPadding(this.tviewPaddingLeft, 0, this.tvViewPaddingRight, 0);
        textView.setText("+");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(getResources().getDrawable(R.drawable.shape_button_2dp_blue));
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tap to the listener from setOnAddItemListener.
                onAddItemListener.onAddItem();
            }
        });
        this.textViewList.add(textView);
        return textView;
    }

    /**
     * Swaps the given view for an input box: removes it from the children and from textViewList,
     * then adds the EditText as the last child.
     */
    private void createEditText(TextView tv) {
        removeView(tv);
        this.textViewList.remove(tv);

        editText = new EditText(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.edTextWidth, this.tvViewTextHeight);
        editText.setLayoutParams(layoutParams);
        editText.setHint("请输入");
        editText.setMaxLines(1);
        // Limits the input to edTextMaxInputLength characters, 6 by default.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.edTextMaxInputLength)});
        editText.setPadding(tviewPaddingLeft, 0, tvViewPaddingRight, 0);
        editText.setTextColor(this.tvDefaultColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.tvViewTextSize);
        editText.setGravity(Gravity.CENTER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        editText.setBackgroundResource(R.drawable.shape_corner_2_transparent_stroke_e4e4e4);

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // With empty text the handler returns at once, so the box stays in place when
                // focus is lost.
                if (editText.getText().toString().length() <= 0) {
                    return;
                }
                // On focus loss with text: if an input listener is set, a model is added and then
                // a TextView indexed modelList.size() - 1, so its tag matches the new model. The
                // listener is then notified.
                if (!hasFocus) {
                    if (onInputValueListener != null) {
                        LabelModel model = new LabelModel();
                        model.setTextValue(editText.getText().toString());
                        model.setClick(false);
                        modelList.add(model);

                        addView(createTextView(modelList.size() - 1, editText.getText().toString()));

                        /* 结束输入返回 */
                        onInputValueListener.onInoutItem(editText.getText().toString());
                    }
                    /*并移除输入框及添加TextView*/
                    editText.setText("");
                    // Afterwards the box is always emptied and removed, and a new "+" view is
                    // added at the end.
                    removeView(editText);
                    addView(createAddTextView());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done clears focus, which runs the focus handler above and commits the text.
                    // Returning false leaves the default IME handling in place.
                    cleanEditFocus();
                }
                return false;
            }
        });
        addView(editText);
    }

    public void cleanEditFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }


    /**
     * Uses the system display density and rounds by adding 0.5, e.g. 14dp at density 2.75 gives
     * (int) 39.0 = 39 px.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no children the group measures 0 by 0.
        if (getChildCount() <= 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidthSumCurrent = 0;
        int eachRowHeightMax = 0;
        int rowNum = 1;

        // Counts rows by adding child widths. Each child passes the spec of this group to
        // measureChild, and the tallest child plus tvVerticalSpace becomes the height of every
        // row.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            eachRowHeightMax = Math.max(eachRowHeightMax, view.getMeasuredHeight() + this.tvVerticalSpace);
            int currentViewWidth = view.getMeasuredWidth();

            // Example with width 300, spacing 14 and 100px children: sums go 114, then 228, and
            // the third child has 72 left, which is less than 100, so it starts row 2 with a sum
            // of 114.
            if (width - itemWidthSumCurrent < currentViewWidth + this.tvHorizontalSpace) {
                if (width - itemWidthSumCurrent < currentViewWidth) {
                    // Start a new row with this view
                    itemWidthSumCurrent = currentViewWidth;
                    rowNum++;
                    itemWidthSumCurrent += this.tvHorizontalSpace;
                } else {
                    // The child fits only without the trailing spacing, so just its width is
                    // added.
                    itemWidthSumCurrent += currentViewWidth;
                }
            } else {
                if (width - itemWidthSumCurrent >= (currentViewWidth + this.tvHorizontalSpace)) {
                    itemWidthSumCurrent += currentViewWidth;
                    itemWidthSumCurrent += this.tvHorizontalSpace;
                }
            }

        }

        // The height is the row count times the tallest row, so vertical space is counted once per
        // row, including the last row.
        this.setMeasuredDimension(width, rowNum * eachRowHeightMax);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        if (getChildCount() == 0) {
            return;
        }
        // The last child, usually the "+" view or the input box, is measured once here so the
        // maxLine row can keep room for it.
        View lastView = getChildAt(getChildCount() - 1);
        int measuredWidth = lastView.getMeasuredWidth();
        int measuredHeight = lastView.getMeasuredHeight();

        int currentViewLeftWidth = 0;
        int currentViewTopHigh = 0;
        int rowNum = 1;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childViewMeasuredWidth = child.getMeasuredWidth();
            int childViewMeasuredHeight = child.getMeasuredHeight();

            // On the maxLine row, a child is placed only if it, the spacing and the last child all
            // fit. Otherwise the last child goes at the current spot and the loop ends, so the
            // children in between are not laid out.
            if (rowNum == this.maxLine) {
                // Example: width 300, left 200, spacing 14, last child 40 and child 60: 100 < 114,
                // so the last child is placed at 200 and layout stops.
                if (!(width - currentViewLeftWidth < (this.tvHorizontalSpace + measuredWidth + childViewMeasuredWidth))) {
                    child.layout(currentViewLeftWidth, currentViewTopHigh, currentViewLeftWidth + childViewMeasuredWidth, currentViewTopHigh + childViewMeasuredHeight);
                    currentViewLeftWidth += childViewMeasuredWidth + this.tvHorizontalSpace;
                } else {
                    lastView.layout(currentViewLeftWidth, currentViewTopHigh, currentViewLeftWidth + measuredWidth, currentViewTopHigh + measuredHeight);
                    break;
                }

            } else if (width - currentViewLeftWidth < (childViewMeasuredWidth + this.tvHorizontalSpace)) {
                //不够放下一行
                if (width - currentViewLeftWidth < childViewMeasuredWidth) {
                    // Wrapping moves down by the height of this child plus tvVerticalSpace, and
                    // the child starts at x = 0.
                    rowNum++;
                    currentViewTopHigh += childViewMeasuredHeight;

                    currentViewTopHigh += this.tvVerticalSpace;
                    child.layout(0, currentViewTopHigh, 0 + childViewMeasuredWidth, currentViewTopHigh + childViewMeasuredHeight);
                    currentViewLeftWidth = childViewMeasuredWidth + this.tvHorizontalSpace;
                } else {
                    // Fits without the trailing spacing, so the child stays on the current row.
                    child.layout(currentViewLeftWidth, currentViewTopHigh, currentViewLeftWidth + childViewMeasuredWidth, currentViewTopHigh + childViewMeasuredHeight);
                    currentViewLeftWidth += childViewMeasuredWidth + this.tvHorizontalSpace;
                }
            } else {
                child.layout(currentViewLeftWidth, currentViewTopHigh, currentViewLeftWidth + childViewMeasuredWidth, currentViewTopHigh + childViewMeasuredHeight);
                currentViewLeftWidth += childViewMeasuredWidth + this.tvHorizontalSpace;
            }
        }
    }

    /**
     * Called with the committed text once the input box loses focus.
     */
    public interface OnInputValueListener {
        void onInoutItem(String text);
    }

    /**
     * Called when the "+" view is tapped.
     */
    public interface OnAddItemListener {
        void onAddItem();
    }

    /**
     * 模型类
     */
    public static class LabelModel {
        private String textValue;
        private boolean isClick;

        public String getTextValue() {
            return textValue;
        }

        public void setTextValue(String textValue) {
            this.textValue = textValue;
        }

        public boolean isClick() {
            return isClick;
        }

        public void setClick(boolean click) {
            isClick = click;
        }
    }

}
