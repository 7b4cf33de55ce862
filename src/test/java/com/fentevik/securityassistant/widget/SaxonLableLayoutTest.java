/*
 * Builds a SaxonLableLayout from an attribute set with a 20sp text size and gives it two labels.
 * It checks the first label's size in pixels, and that tapping the second label makes that label
 * the only chosen model.
 */
package com.fentevik.securityassistant.widget;

import com.fentevik.securityassistant.AppTestCase;
import com.fentevik.securityassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The xhdpi qualifier fixes the density at 2, so the expected pixel size is known exactly.
 */
@Config(qualifiers = "xhdpi")
public class SaxonLableLayoutTest extends AppTestCase {

    @Test
    public void labelsTakeTheSetTextSizeAndATapIsTheChoice() {
        SaxonLableLayout labels = new SaxonLableLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.tvTextSize, "20sp").build());
        List<SaxonLableLayout.LabelModel> models = new ArrayList<>();
        for (String text : new String[]{"客厅", "厨房"}) {
            SaxonLableLayout.LabelModel model = new SaxonLableLayout.LabelModel();
            model.setTextValue(text);
            models.add(model);
        }
        labels.setLableData(models);
        assertEquals(40f, labels.getTextViewList().get(0).getTextSize(), 0.5f);   // 20sp at density 2
        labels.getTextViewList().get(1).performClick();
        // A single tap must give exactly one chosen model, the tapped one.
        assertEquals(1, labels.getChoiceModelList().size());
        assertEquals("厨房", labels.getChoiceModelList().get(0).getTextValue());
    }
}
