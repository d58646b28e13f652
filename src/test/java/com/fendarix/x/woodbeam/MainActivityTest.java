/*
 * Robolectric tests that fill the beam form, press Calc and compare the shown text with the same
 * string resources formatted with hand-worked values, once with the load handed back by
 * FloorActivity and once with the load typed directly.
 */
package com.fendarix.x.woodbeam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /**
     * Material, imbibition and humidity spinners stay at position 0, so only the grade changes;
     * the expected resistance of 104 matches grade 2 in LogicTest.
     */
    private void beam() { // 4000 мм, 100 x 200, сосна, 2 сорт, без пропитки, 0-65 %
        main.editTextSpan.setText("4000");
        main.editTextHeight.setText("200");
        main.editTextWidth.setText("100");
        main.spinnerGrade.setSelection(1);
        main.findViewById(R.id.buttonCalc).performClick();
    }

    private void assertShows(TextView view, int label, double value) {
        assertEquals(main.getString(label, value), view.getText().toString());
    }

    @Test
    public void beamCheckUsesTheFloorScreensLoad() {
        main.findViewById(R.id.buttonFloor).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        FloorActivity floor = Robolectric.buildActivity(FloorActivity.class, started.intent).setup().get();
        floor.checkBox1.performClick();
        floor.editTextT1.setText("50");
        floor.findViewById(R.id.buttonOk).performClick();
        // The floor screen's result code and intent are passed to main through receiveResult,
        // which runs its onActivityResult.
        shadowOf(main).receiveResult(started.intent, shadowOf(floor).getResultCode(), shadowOf(floor).getResultIntent());
        assertEquals("50.0", main.editTextQFloor.getText().toString());

        main.editTextQUseful.setText("150");
        main.editTextStep.setText("600");
        beam();
        // 156 = (150 × 1.3 + 50 × 1.3) × 0.6: the useful load is below 200 so it takes 1.3, the
        // floor load also takes 1.3, and the 600 mm step is 0.6 m.
        assertShows(main.textViewQLoadR, R.string.result_q_load_r, 156);
        assertShows(main.textViewFirst, R.string.result_first, 0.48);
        assertShows(main.textViewSecond, R.string.result_second, 0.33);
    }

    @Test
    public void beamCheckWithLoadTypedDirectly() {
        main.checkBox1.performClick();
        main.editTextQN.setText("300");
        main.editTextK.setText("1.2");
        beam();
        assertShows(main.textViewQLoadR, R.string.result_q_load_r, 360);
        // 360 = 300 × 1.2; the moment adds 11 for own weight (0.1 × 0.2 m × 500 × 1.1) and
        // multiplies by 4² / 8 = 2 for the 4000 mm span.
        assertShows(main.textViewMoment, R.string.result_moment, (360 + 11) * 2);
        assertShows(main.textViewResist, R.string.result_resist, 104);
        assertShows(main.textViewFlexureN, R.string.result_flexure_n, 20);
    }
}
