/*
 * Robolectric tests for the floor-load screen: each builds a resumed FloorActivity, drives its
 * check boxes, spinners and fields directly, and checks the load it hands back, its spacing check,
 * which views it shows, that entries survive the screen being destroyed and reopened, and that a
 * touch hides the keyboard. The helper ok() presses OK and reads the qFloorN extra that
 * MainActivity takes. texts() and spinners() list the inputs in a fixed order so one loop can fill
 * them and another compare them.
 */
package com.fendarix.x.woodbeam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FloorActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views exist and its
     * fields hold their starting values before any test runs.
     */
    private final ActivityController<FloorActivity> controller = Robolectric.buildActivity(FloorActivity.class).setup();
    private final FloorActivity floor = controller.get();

    private double ok() {
        floor.findViewById(R.id.buttonOk).performClick();
        ShadowActivity shadow = shadowOf(floor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(floor.isFinishing());
        // The screen must have set RESULT_OK and be finishing; the default of -1 makes a missing
        // extra fail the value check instead of reading as 0.
        return shadow.getResultIntent().getDoubleExtra("qFloorN", -1);
    }

    @Test
    public void directLoadIsHandedBack() {
        floor.checkBox1.performClick();
        // Switching to direct entry with nothing typed is expected to hand back 150, that field's
        // starting value; a lone dot then gives 0, the same rule MainActivity.number uses.
        assertEquals(150.0, ok(), 0);
        floor.editTextT1.setText(".");
        assertEquals(0.0, ok(), 0);
    }

    @Test
    public void loadIsBuiltFromLayersAndJoists() {
        floor.spinner1.setSelection(1); // Доска деревянная
        floor.editText1.setText("40");
        floor.spinner2.setSelection(4); // Стяжка ц/п
        floor.editText2.setText("50");
        // checkBox2 adds joists to the layers; with the joist spacing left empty, the OK press
        // must not finish and must put the spacing error on editTextL1.
        floor.checkBox2.performClick();
        floor.editTextL2.setText("100");
        floor.editTextL3.setText("50");
        floor.findViewById(R.id.buttonOk).performClick();
        assertFalse(floor.isFinishing());
        assertEquals(floor.getString(R.string.error_spacing), floor.editTextL1.getError().toString());
        floor.editTextL1.setText("600");
        // The expected 119 is the sum of three parts the test fixes: 24 for the 40 board layer, 90
        // for the 50 screed layer and 5 for the joists of 100 by 50 at spacing 600.
        assertEquals(24 + 90 + 5, ok(), 1e-9);
    }

    private static EditText[] texts(FloorActivity a) {
        return new EditText[] {a.editTextT1, a.editTextL1, a.editTextL2, a.editTextL3,
                a.editText1, a.editText2, a.editText3, a.editText4, a.editText5};
    }

    private static Spinner[] spinners(FloorActivity a) {
        return new Spinner[] {a.spinner1, a.spinner2, a.spinner3, a.spinner4, a.spinner5};
    }

    @Test
    public void entriesAreKeptWhenTheScreenIsOpenedAgain() {
        floor.checkBox1.performClick();
        floor.checkBox2.setChecked(true);
        EditText[] texts = texts(floor);
        Spinner[] spinners = spinners(floor);
        // Each field gets a different number and each spinner a different position, so a value
        // restored into the wrong input fails the comparison.
        for (int i = 0; i < texts.length; i++) texts[i].setText(String.valueOf(i + 1));
        for (int i = 0; i < spinners.length; i++) spinners[i].setSelection(i + 1);
        controller.pause().stop().destroy();

        // The new activity is built without a saved-instance bundle, so the values must come back
        // from storage that outlives the destroyed activity.
        FloorActivity again = Robolectric.buildActivity(FloorActivity.class).setup().get();
        assertTrue(again.checkBox1.isChecked());
        assertTrue(again.checkBox2.isChecked());
        texts = texts(again);
        spinners = spinners(again);
        for (int i = 0; i < texts.length; i++) assertEquals(String.valueOf(i + 1), texts[i].getText().toString());
        for (int i = 0; i < spinners.length; i++) assertEquals(i + 1, spinners[i].getSelectedItemPosition());
    }

    private void assertShown(boolean shown, View... views) {
        for (View view : views) assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
    }

    @Test
    public void boxesShowTheFieldsOfTheChosenWay() {
        // By default the layer inputs and the joist box are shown while the direct field and the
        // joist size fields are hidden; assertShown treats hidden as GONE, not INVISIBLE.
        assertShown(true, floor.spinner1, floor.editText5, floor.checkBox2, floor.textViewL0);
        assertShown(false, floor.editTextT1, floor.textViewL1, floor.editTextL1, floor.editTextL3);

        floor.checkBox2.performClick();
        assertShown(true, floor.textViewL1, floor.editTextL1, floor.editTextL3);

        floor.checkBox1.performClick();
        assertShown(true, floor.textViewT1, floor.editTextT1);
        assertShown(false, floor.spinner1, floor.editText5, floor.checkBox2, floor.textViewL0, floor.editTextL1);

        // Unchecking checkBox1 brings the layers back, and editTextL1 reappears because checkBox2
        // is still checked from the earlier click.
        floor.checkBox1.performClick();
        assertShown(true, floor.spinner1, floor.editTextL1);
        assertShown(false, floor.editTextT1);
    }

    @Test
    public void touchHidesKeyboardAndClearsFocus() {
        InputMethodManager imm = (InputMethodManager) floor.getSystemService(Context.INPUT_METHOD_SERVICE);
        floor.editText2.requestFocus();
        imm.showSoftInput(floor.editText2, 0);
        assertTrue(floor.editText2.hasFocus());

        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at 1,1 goes through the activity's dispatchTouchEvent; afterwards the
        // soft keyboard must be hidden and no field in texts() may hold focus.
        floor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        for (EditText text : texts(floor)) assertFalse(text.hasFocus());
    }
}
