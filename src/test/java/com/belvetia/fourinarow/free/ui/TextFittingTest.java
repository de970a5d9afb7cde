/*
 * Checks two text-shrinking helpers at their edges: a fitting text view measured at an exact width
 * of 3 and an odd height of 41, and a layout listener that must leave the size alone until its
 * view has a width.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text views that shrink their text until it fits. */
@RunWith(RobolectricTestRunner.class)
public class TextFittingTest {

    @Test
    public void autoFitTextOfAnOddHeightTooWideToFitStillMeasures() {
        OPAutoFitTextView text = new OPAutoFitTextView(RuntimeEnvironment.getApplication());
        text.setText("A result far too long for its view");
        // Three pixels cannot hold any of the text, so the fitting search must still settle on a
        // positive size.
        text.measure(View.MeasureSpec.makeMeasureSpec(3, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(41, View.MeasureSpec.EXACTLY));
        assertTrue(text.getTextSize() > 0);
    }

    @Test
    public void dialogTextWaitsForAWidthBeforeShrinking() {
        TextView result = new TextView(RuntimeEnvironment.getApplication());
        result.setText("YOU WIN PLAYER 1");
        float size = result.getTextSize();
        TextViewAutoSizeListener listener = new TextViewAutoSizeListener(null, result);
        // The view has not been measured, so its width is 0 and this call must keep the original
        // size.
        listener.onGlobalLayout();
        assertEquals(size, result.getTextSize(), 0f);

        result.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        listener.onGlobalLayout();
        // With an exact width of 40, the listener must shrink the text until the whole string
        // measures narrower than 40.
        assertTrue(result.getPaint().measureText("YOU WIN PLAYER 1") < 40);
    }
}
