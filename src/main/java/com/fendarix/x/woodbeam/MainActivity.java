/*
 * Reads beam sizes, wood choices and load inputs from the form, hands them to one of two Logic
 * variants and prints what it computes. With checkBox1 checked a LogicClear takes the load and its
 * factor straight from the fields; otherwise a LogicFloor takes the useful load, the floor load
 * and the step. The floor load field can be filled by starting FloorActivity for a result, which
 * onActivityResult copies back from the qFloorN extra. Views are looked up once in onCreate, so
 * every handler relies on onCreate having run first.
 */
package com.fendarix.x.woodbeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Main screen: checks the beam for strength and deflection. The load is either typed in directly
 * with its factor (checkBox1, LogicClear) or made of a useful load and the floor's own load, which
 * FloorActivity can work out (LogicFloor).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult tell the floor screen's reply apart from any other
     * result.
     */
    static final int REQUEST_FLOOR = 1;

    CheckBox checkBox1;
    Spinner spinnerMaterial, spinnerGrade, spinnerImbibition, spinnerHumidity;
    EditText editTextSpan, editTextHeight, editTextWidth, editTextQN, editTextK, editTextQUseful, editTextQFloor, editTextStep;
    TextView textViewQLoadR, textViewMoment, textViewTension, textViewResist, textViewFlexure, textViewFlexureN, textViewFirst, textViewSecond;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        checkBox1 = findViewById(R.id.checkBox1);

        spinnerMaterial = findViewById(R.id.spinnerMaterial);
        spinnerGrade = findViewById(R.id.spinnerGrade);
        spinnerImbibition = findViewById(R.id.spinnerImbibition);
        spinnerHumidity = findViewById(R.id.spinnerHumidity);

        editTextSpan = findViewById(R.id.editTextSpan);
        editTextHeight = findViewById(R.id.editTextHeight);
        editTextWidth = findViewById(R.id.editTextWidth);
        editTextQN = findViewById(R.id.editTextQN);
        editTextK = findViewById(R.id.editTextK);
        editTextQUseful = findViewById(R.id.editTextQUseful);
        editTextQFloor = findViewById(R.id.editTextQFloor);
        editTextStep = findViewById(R.id.editTextStep);

        textViewQLoadR = findViewById(R.id.textViewQLoadR);
        textViewMoment = findViewById(R.id.textViewMoment);
        textViewTension = findViewById(R.id.textViewTension);
        textViewResist = findViewById(R.id.textViewResist);
        textViewFlexure = findViewById(R.id.textViewFlexure);
        textViewFlexureN = findViewById(R.id.textViewFlexureN);
        textViewFirst = findViewById(R.id.textViewFirst);
        textViewSecond = findViewById(R.id.textViewSecond);
    }

    // открывает экран сбора нагрузки от пола
    public void buttonFloor(View view) {
        startActivityForResult(new Intent(this, FloorActivity.class), REQUEST_FLOOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the floor request is used, so a cancelled screen leaves the field as
        // it was; a missing qFloorN extra is written as 0.0, and String.valueOf gives text such as
        // 50.0, which number() later parses back.
        if (requestCode == REQUEST_FLOOR && resultCode == RESULT_OK)
            editTextQFloor.setText(String.valueOf(data.getDoubleExtra("qFloorN", 0)));
    }

    public void buttonCalc(View view) {

        // Each branch sets only the load inputs of its own variant; the geometry and wood settings
        // shared by both are set once below through the Logic type.
        Logic logic;
        if (checkBox1.isChecked()) { // нагрузка задана напрямую с коэффициентом
            LogicClear logicClear = new LogicClear();
            logicClear.setqN(number(editTextQN));
            logicClear.setK(number(editTextK));
            logic = logicClear;
        } else { // нагрузка от пола и полезная нагрузка
            LogicFloor logicFloor = new LogicFloor();
            logicFloor.setqUsefulN(number(editTextQUseful));
            logicFloor.setqFloorN(number(editTextQFloor));
            logicFloor.setStep(number(editTextStep));
            logic = logicFloor;
        }
        logic.setSpan(number(editTextSpan));
        logic.setSectionalHeight(number(editTextHeight));
        logic.setSectionalWidth(number(editTextWidth));
        logic.setMaterial(spinnerMaterial.getSelectedItem().toString());
        logic.setGrade(spinnerGrade.getSelectedItem().toString());
        // Imbibition goes in as the spinner position, while material, grade and humidity go in as
        // item text, so those labels must match the text LogicTest feeds Logic, such as Сосна or
        // 0-65 %.
        logic.setImbibition(spinnerImbibition.getSelectedItemPosition());
        logic.setHumidity(spinnerHumidity.getSelectedItem().toString());

        // вывод результатов
        textViewQLoadR.setText(getString(R.string.result_q_load_r, logic.getQLoadR()));
        // Every getter is read from the same filled Logic, and the values go in as format
        // arguments, so how they are rounded on screen is set by the string resources, not here.
        textViewMoment.setText(getString(R.string.result_moment, logic.getMoment()));
        textViewTension.setText(getString(R.string.result_tension, logic.getTension()));
        textViewResist.setText(getString(R.string.result_resist, logic.getResist()));
        textViewFlexure.setText(getString(R.string.result_flexure, logic.getFlexure()));
        textViewFlexureN.setText(getString(R.string.result_flexure_n, logic.getFlexureN()));
        textViewFirst.setText(getString(R.string.result_first, logic.getFirst()));
        textViewSecond.setText(getString(R.string.result_second, logic.getSecond()));
    }

    // пустое поле или одна точка считается нулем, как на экране пола
    private double number(EditText editText) {
        String text = editText.getText().toString();
        // Empty text or a lone dot counts as 0, so a half-typed decimal does not stop the
        // calculation; any other text that is not a number, such as a lone minus sign, makes
        // Double.parseDouble throw NumberFormatException, which nothing here catches.
        if (text.matches("\\.?")) return 0;
        return Double.parseDouble(text);
    }
}
