/*
 * Fills a RadioGroup with one RadioButton per string, styled with the given drawable and
 * color-state-list resource ids, and checks the first button. An empty list adds no buttons and
 * checks nothing.
 */
package com.fentevik.securityassistant.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

public class FragUtil {

    /**
     * 动态生成单选按钮
     * @param rgData 数据
     */
    public static void dynamicGenerationRadioButton(Activity activity, List<String> rgData, RadioGroup radioGroup
            , RadioGroup.OnCheckedChangeListener listener, int rbBackground, int rbTextColor) {
        // The listener is set before any button is added and checked, so it also hears about the
        // first button being checked.
        radioGroup.setOnCheckedChangeListener(listener);
        for (int i = 0; i < rgData.size(); i++) {
            @SuppressLint("UseCompatLoadingForDrawables")
            RadioButton rButton = new RadioButton(activity, null);
            rButton.setBackground(activity.getDrawable(rbBackground));
            // A resource id of 0 removes the standard radio circle, so only the background
            // drawable shows the checked state.
            rButton.setButtonDrawable(0);
            rButton.setPadding(30, 0, 30, 0);
            rButton.setText(rgData.get(i));
            rButton.setTextColor(activity.getColorStateList(rbTextColor));
            radioGroup.addView(rButton);
            // The first button is checked only after addView, once the group can track it.
            if (i == 0) rButton.setChecked(true);
        }
    }

}
