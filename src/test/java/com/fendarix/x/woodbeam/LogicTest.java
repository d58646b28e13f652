/*
 * Unit tests for the beam and floor calculations with no Android parts: beam() builds an unloaded
 * LogicClear over a 2000 mm span, so the moment comes from own weight alone, and the tests compare
 * resistance, moment and factored floor load with hand-worked numbers.
 */
package com.fendarix.x.woodbeam;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LogicTest {

    // без нагрузки, пролет 2000 мм: момент = собственный вес * 1.1 * 2^2 / 8
    private static LogicClear beam(double height, double width, String material, String grade, int imbibition, String humidity) {
        LogicClear logic = new LogicClear();
        logic.setSpan(2000);
        logic.setSectionalHeight(height);
        logic.setSectionalWidth(width);
        logic.setMaterial(material);
        logic.setGrade(grade);
        logic.setImbibition(imbibition);
        logic.setHumidity(humidity);
        return logic;
    }

    private static double resist(double height, double width, String grade) {
        // Dividing by 0.8 removes the factor the dry, untreated pine case still carries, leaving
        // the table value each row lists, e.g. 130 for 200 by 100 grade 2 where getResist gives
        // 104.
        return beam(height, width, "Сосна", grade, 0, "0-65 %").getResist() / 0.8;
    }

    @Test
    public void resistanceRowsBySectionAndGrade() {
        double[][] rows = { // высота, ширина, сорт 1, 2, 3
                {120, 120, 150, 140, 100},
                {200, 150, 160, 150, 110},
                {200, 100, 140, 130, 85},
                {500, 110, 140, 130, 85},
                {100, 150, 140, 130, 85},
                {600, 100, 0, 0, 0}};
        // Rows give height, width and the expected value for grades 1 to 3; the last row, 600 by
        // 100, expects 0 for every grade.
        for (double[] row : rows)
            for (int grade = 1; grade <= 3; grade++)
                assertEquals(row[1 + grade], resist(row[0], row[1], String.valueOf(grade)), 1e-9);
    }

    @Test
    public void humidityAndImbibitionFactors() {
        String[] humidities = {"0-65 %", "65-75 %", "75-85 %", "85-100 %"};
        double[] kh = {1, 0.9, 0.85, 0.75};
        for (int i = 0; i < humidities.length; i++) {
            assertEquals(104 * kh[i], beam(200, 100, "Сосна", "2", 0, humidities[i]).getResist(), 1e-9);
            // Imbibition index 1 multiplies the humidity result by a further 0.9, e.g. 104 × 0.85
            // × 0.9 at 75-85 %.
            assertEquals(104 * kh[i] * 0.9, beam(200, 100, "Сосна", "2", 1, humidities[i]).getResist(), 1e-9);
        }
    }

    @Test
    public void ownWeightDryAndWet() {
        String[][] cases = { // порода, влажность, плотность
                {"Сосна", "0-65 %", "500"}, {"Ель", "65-75 %", "500"}, {"Лиственница", "0-65 %", "650"},
                {"Сосна", "75-85 %", "600"}, {"Ель", "85-100 %", "600"}, {"Лиственница", "85-100 %", "800"}};
        for (String[] c : cases)
            assertEquals(0.02 * Double.parseDouble(c[2]) * 1.1 * 0.5, beam(200, 100, c[0], "2", 0, c[1]).getMoment(), 1e-9);
    }

    @Test
    public void floorLoadFactorIs13Below200And12From200() {
        LogicFloor logic = new LogicFloor();
        logic.setStep(1000);
        logic.setqFloorN(100);
        logic.setqUsefulN(199.9);
        // With a 1000 mm step the load per metre equals the input; 199.9 takes the 1.3 factor and
        // exactly 200 takes 1.2, while the floor load of 100 counts as 130 in both cases.
        assertEquals(199.9 * 1.3 + 130, logic.getQLoadR(), 1e-9);
        logic.setqUsefulN(200);
        assertEquals(200 * 1.2 + 130, logic.getQLoadR(), 1e-9);
    }
}
