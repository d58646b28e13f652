/*
 * Collects a floor dead load on one screen and hands it back as the result extra "qFloorN". With
 * checkBox1 checked the value is typed directly; otherwise buttonOk sums up to five layers, each a
 * thickness times a density chosen by the spinner's material text, plus an optional joist term
 * gated by checkBox2. The checkbox handlers only switch which views are visible, and buttonOk
 * reads whichever fields match the checked mode. Field contents, checks and spinner positions are
 * written to the activity's private preferences in onDestroy and read back in onCreate before
 * visibility is applied.
 */
package com.fendarix.x.woodbeam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class FloorActivity extends AppCompatActivity {

    CheckBox checkBox1, checkBox2;
    TextView textView1, textView2, textViewT1, textViewL0, textViewL1, textViewL2, textViewL3;

    Spinner spinner1, spinner2, spinner3, spinner4, spinner5;
    EditText editText1, editText2, editText3, editText4, editText5, editTextT1, editTextL1, editTextL2, editTextL3;

    /**
     * Reassigned from getPreferences in both saveState and loadState, so nothing is carried
     * between them except the shared preferences file.
     */
    SharedPreferences sPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor);

        checkBox1 = findViewById(R.id.checkBox1);
        checkBox2 = findViewById(R.id.checkBox2);

        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textViewT1 = findViewById(R.id.textViewT1);
        textViewL0 = findViewById(R.id.textViewL0);
        textViewL1 = findViewById(R.id.textViewL1);
        textViewL2 = findViewById(R.id.textViewL2);
        textViewL3 = findViewById(R.id.textViewL3);

        spinner1 = findViewById(R.id.spinner1);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        spinner4 = findViewById(R.id.spinner4);
        spinner5 = findViewById(R.id.spinner5);

        editText1 = findViewById(R.id.editText1);
        editText2 = findViewById(R.id.editText2);
        editText3 = findViewById(R.id.editText3);
        editText4 = findViewById(R.id.editText4);
        editText5 = findViewById(R.id.editText5);
        editTextT1 = findViewById(R.id.editTextT1);
        editTextL1 = findViewById(R.id.editTextL1);
        editTextL2 = findViewById(R.id.editTextL2);
        editTextL3 = findViewById(R.id.editTextL3);

        // loadState runs first because both visibility methods read the restored checks. With
        // checkBox1 unchecked, checkBox1() can show the joist fields but never hides them, so
        // checkBox2() is called to hide them when checkBox2 is unchecked. With checkBox1 checked
        // that call is skipped, since it would show them again.
        loadState();
        checkBox1();
        if (!checkBox1.isChecked()) checkBox2();
    }

    /**
     * Public entry whose View argument is ignored; it shares the private overload with onCreate.
     */
    public void checkBox1(View view) {
        checkBox1();
    }

    private void checkBox1() {
        if (checkBox1.isChecked()) {
            textViewT1.setVisibility(View.VISIBLE);
            editTextT1.setVisibility(View.VISIBLE);

            checkBox2.setVisibility(View.GONE);
            textViewL0.setVisibility(View.GONE);
            textViewL1.setVisibility(View.GONE);
            textViewL2.setVisibility(View.GONE);
            textViewL3.setVisibility(View.GONE);
            editTextL1.setVisibility(View.GONE);
            editTextL2.setVisibility(View.GONE);
            editTextL3.setVisibility(View.GONE);

            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
            spinner1.setVisibility(View.GONE);
            spinner2.setVisibility(View.GONE);
            spinner3.setVisibility(View.GONE);
            spinner4.setVisibility(View.GONE);
            spinner5.setVisibility(View.GONE);
            editText1.setVisibility(View.GONE);
            editText2.setVisibility(View.GONE);
            editText3.setVisibility(View.GONE);
            editText4.setVisibility(View.GONE);
            editText5.setVisibility(View.GONE);
        } else {
            textViewT1.setVisibility(View.GONE);
            editTextT1.setVisibility(View.GONE);

            checkBox2.setVisibility(View.VISIBLE);
            textViewL0.setVisibility(View.VISIBLE);
            // This branch only shows the joist fields; hiding them when checkBox2 is unchecked is
            // left to checkBox2().
            if (checkBox2.isChecked()){
                textViewL1.setVisibility(View.VISIBLE);
                textViewL2.setVisibility(View.VISIBLE);
                textViewL3.setVisibility(View.VISIBLE);
                editTextL1.setVisibility(View.VISIBLE);
                editTextL2.setVisibility(View.VISIBLE);
                editTextL3.setVisibility(View.VISIBLE);
            }

            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            spinner1.setVisibility(View.VISIBLE);
            spinner2.setVisibility(View.VISIBLE);
            spinner3.setVisibility(View.VISIBLE);
            spinner4.setVisibility(View.VISIBLE);
            spinner5.setVisibility(View.VISIBLE);
            editText1.setVisibility(View.VISIBLE);
            editText2.setVisibility(View.VISIBLE);
            editText3.setVisibility(View.VISIBLE);
            editText4.setVisibility(View.VISIBLE);
            editText5.setVisibility(View.VISIBLE);
        }
    }

    public void checkBox2(View view) {
        checkBox2();
    }

    /**
     * Toggles only the three joist inputs and their labels, leaving textViewL0 and the layer views
     * as checkBox1() set them.
     */
    private void checkBox2() {
        if (checkBox2.isChecked()) {
            textViewL1.setVisibility(View.VISIBLE);
            textViewL2.setVisibility(View.VISIBLE);
            textViewL3.setVisibility(View.VISIBLE);
            editTextL1.setVisibility(View.VISIBLE);
            editTextL2.setVisibility(View.VISIBLE);
            editTextL3.setVisibility(View.VISIBLE);
        } else {
            textViewL1.setVisibility(View.GONE);
            textViewL2.setVisibility(View.GONE);
            textViewL3.setVisibility(View.GONE);
            editTextL1.setVisibility(View.GONE);
            editTextL2.setVisibility(View.GONE);
            editTextL3.setVisibility(View.GONE);
        }
    }

    /**
     * Reads only the fields of the active mode, so hidden fields with stale text do not affect the
     * result. The value goes back through setResult and the activity closes; the only early exit
     * is the missing-spacing error.
     */
    public void buttonOk(View view) {

        // позволяет понять какой вид настила выбрал пользователь
        boolean check1, check2;
        check1 = checkBox1.isChecked();
        check2 = checkBox2.isChecked();

        // Only qFloorN and lagiStep need a start value; every other load is assigned on each path
        // before it is read.
        double qFloorN = 0, qLagi, qLayerSum, qLayer1, qLayer2, qLayer3, qLayer4, qLayer5, lagiStep = 0;
        if (check1) { // нагрузка от пола задана напрямую
            // An empty field or a lone decimal point maps to 0, as in every field of this screen.
            if ((editTextT1.getText().toString().matches("\\.?"))) qFloorN = 0;
            else qFloorN = Double.parseDouble(editTextT1.getText().toString());
        }
        else { // вычисление нагрузки от слоев пола
            if (check2) { // учитываются лаги
                // An empty spacing is 0. Joists with a size then ask for the spacing, and joists
                // without a size add 0.
                if ((editTextL1.getText().toString().matches("\\.?")))
                    lagiStep = 0;
                else lagiStep = Double.parseDouble(editTextL1.getText().toString());
                double lagiHeight, lagiWidth;
                if ((editTextL2.getText().toString().matches("\\.?")))
                    lagiHeight = 0;
                else lagiHeight = Double.parseDouble(editTextL2.getText().toString());
                if ((editTextL3.getText().toString().matches("\\.?")))
                    lagiWidth = 0;
                else lagiWidth = Double.parseDouble(editTextL3.getText().toString());
                // Sizes are in mm and the joist density is 600. 1000 / lagiStep is the number of
                // joists per metre. Example: 50 x 100 joists at 600 spacing give 0.05 * 0.1 * 600
                // * 1.667 = 5.0.
                if (lagiStep == 0 & lagiHeight * lagiWidth > 0) {
                    editTextL1.setError(getString(R.string.error_spacing));
                    return;
                }
                // The zero-spacing branch keeps 1000 / lagiStep from dividing by zero.
                qLagi = lagiStep == 0 ? 0 : (lagiHeight / 1000) * (lagiWidth / 1000) * 600 * (1000 / lagiStep);
            } else qLagi = 0; // лаги отсутствуют

            qLayer1 = layer(spinner1, editText1);
            qLayer2 = layer(spinner2, editText2);
            qLayer3 = layer(spinner3, editText3);
            qLayer4 = layer(spinner4, editText4);
            qLayer5 = layer(spinner5, editText5);
            // Empty layer rows add 0, so unused rows need no special handling.
            qLayerSum = qLayer1 + qLayer2 + qLayer3 + qLayer4 + qLayer5;

            qFloorN = qLagi + qLayerSum;
        }
        // отправка данных

        Intent intent = new Intent(this, MainActivity.class);
        // The caller must read the same key; the value is 0 when the direct field is empty.
        intent.putExtra("qFloorN", qFloorN);
        setResult(RESULT_OK, intent);
        finish();
    }

    //---------------------
    // вычисление нагрузки от слоя пола
    //---------------------

    public double layer(Spinner spinnerN, EditText editTextN) {

        double t; // t - толщина слоя
        double density = 0; // - плотность слоя
        // The material is matched by the spinner item's text, so the case labels must equal the
        // spinner entries exactly. Text with no matching case leaves density at 0, and the layer
        // adds nothing.
        String material = spinnerN.getSelectedItem().toString();

        // Thickness is entered in mm and divided by 1000 to get metres.
        if (editTextN.getText().toString().matches("\\.?")) t = 0;
        else t = Double.parseDouble(editTextN.getText().toString()) / 1000;

        switch (material) {
            case "": density = 0; break;
            case "Доска деревянная": density = 600; break;
            case "ДСП": density = 750; break;
            case "Фанера": density = 700; break;

            case "Стяжка ц/п": density = 1800; break;
            case "Стяжка гипсовая": density = 1000; break;

            case "Гипсокартон": density = 1000; break;
            case "Минвата": density = 15; break;
            case "Жесткая минплита": density = 150; break;

            case "Пенополистирол": density = 25; break;
            case "Экструд.пенополистирол": density = 35; break;

            case "Керамзит": density = 600; break;
            case "Линолеум": density = 2100; break;
            case "Плитка керамическая": density = 2000; break;
        }

        // Example: 20 in the thickness field with "ДСП" selected gives 0.02 * 750 = 15.
        return t * density;
    }

    //---------------------
    // Сохранение введенных значений
    //---------------------

    public void saveState() {
        // Keys "1" to "16" are bare indices tied to loadState, so the two methods must change
        // together. apply updates memory at once and writes to disk asynchronously.
        sPref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("1", checkBox1.isChecked());
        ed.putBoolean("2", checkBox2.isChecked());
        ed.putString("3", editTextT1.getText().toString());
        ed.putString("4", editTextL1.getText().toString());
        ed.putString("5", editTextL2.getText().toString());
        ed.putString("6", editTextL3.getText().toString());
        ed.putString("7", editText1.getText().toString());
        ed.putString("8", editText2.getText().toString());
        ed.putString("9", editText3.getText().toString());
        ed.putString("10", editText4.getText().toString());
        ed.putString("11", editText5.getText().toString());
        ed.putInt("12", spinner1.getSelectedItemPosition());
        ed.putInt("13", spinner2.getSelectedItemPosition());
        ed.putInt("14", spinner3.getSelectedItemPosition());
        ed.putInt("15", spinner4.getSelectedItemPosition());
        ed.putInt("16", spinner5.getSelectedItemPosition());
        ed.apply();
    }

    //---------------------
    // Загрузка сохраненных значение
    //---------------------

    public void loadState() {
        sPref = getPreferences(MODE_PRIVATE);
        checkBox1.setChecked(sPref.getBoolean("1", false));
        checkBox2.setChecked(sPref.getBoolean("2", false));
        // On first launch the direct load field starts at 150 and every other text field is empty,
        // which buttonOk reads as 0.
        editTextT1.setText(sPref.getString("3", "150"));
        editTextL1.setText(sPref.getString("4", ""));
        editTextL2.setText(sPref.getString("5", ""));
        editTextL3.setText(sPref.getString("6", ""));
        editText1.setText(sPref.getString("7", ""));
        editText2.setText(sPref.getString("8", ""));
        editText3.setText(sPref.getString("9", ""));
        editText4.setText(sPref.getString("10", ""));
        editText5.setText(sPref.getString("11", ""));
        // Selections are restored by position, so reordering spinner entries changes which
        // material a saved row selects.
        spinner1.setSelection(sPref.getInt("12", 0));
        spinner2.setSelection(sPref.getInt("13", 0));
        spinner3.setSelection(sPref.getInt("14", 0));
        spinner4.setSelection(sPref.getInt("15", 0));
        spinner5.setSelection(sPref.getInt("16", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving only here keeps the values whenever the activity is destroyed, including after
        // buttonOk's finish().
        saveState();
    }

    //---------------------
    // Кастомные методы
    //---------------------

    // при касании экрана скрывает клавиатуру и убирает фокус с полей ввода
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, so each gesture hides the keyboard once. The event still goes
        // to super, so taps reach the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token covers whichever field had focus. Clearing focus on all nine edit
        // fields avoids tracking which one it was.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        editTextT1.clearFocus();
        editTextL1.clearFocus();
        editTextL2.clearFocus();
        editTextL3.clearFocus();
        editText1.clearFocus();
        editText2.clearFocus();
        editText3.clearFocus();
        editText4.clearFocus();
        editText5.clearFocus();
    }
}
