package com.fendarix.x.woodbeam;

import static java.lang.Math.pow;

/**
 * Beam check shared by both load modes. Subclasses supply the external load per metre of beam,
 * both normative (qLoadN) and design (qLoadR). grade, material and humidity are dereferenced, so
 * they must be set before any getter.
 */
abstract class Logic { // процессор логики
    private double span, sectionalHeight, sectionalWidth;
    private int imbibition;
    private String grade, material, humidity;


    // сеттеры
    public void setSpan(double span) {
        this.span = span;
    }
    public void setMaterial(String material) {
        this.material = material;
    }
    public void setGrade(String grade) {
        this.grade = grade; }
    public void setImbibition(int imbibition) {
        this.imbibition = imbibition;
    }
    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }
    public void setSectionalHeight(double sectionalHeight) {
        this.sectionalHeight = sectionalHeight;
    }
    public void setSectionalWidth(double sectionalWidth) {
        this.sectionalWidth = sectionalWidth;
    }

    // гетеры
    public double getQLoadR() {
        // This is the external design load only, without the beam's own weight.
        return qLoadR();
    }
    public double getMoment() {
        return moment();
    }
    public double getTension() {
        return tension();
    }
    public double getResist() {
        return resist();
    }
    public double getFlexure() {
        return flexure();
    }
    public double getFlexureN() {
        return flexureN();
    }
    public double getFirst() {
        return first();
    }
    public double getSecond() {
        return second();
    }

    //---------------------
    // Сбор нагрузок
    //---------------------

    private double ownWeight() {
        //--- вычисление собственного веса бруса по плотности древесины
        // условие 1 истинно при влажности до 75 %
        boolean condition1 = humidity.equals("0-65 %") | humidity.equals("65-75 %");
        double density = 0; // плотность древесины
        // An unlisted species leaves density at 0, so the beam adds no own weight. Example: a dry
        // 100 x 200 pine beam gives 0.2 * 0.1 * 500 = 10.
        if        ((condition1 == true) & (material.equals("Сосна"))) density = 500;
        else if   ((condition1 == false) & (material.equals("Сосна"))) density = 600;
        else if   ((condition1 == true) & (material.equals("Ель"))) density = 500;
        else if   ((condition1 == false) & (material.equals("Ель"))) density = 600;
        else if   ((condition1 == true) & (material.equals("Лиственница"))) density = 650;
        else if   ((condition1 == false) & (material.equals("Лиственница"))) density = 800;
        return sectionalHeight/1000 * (sectionalWidth/1000) * density;
    }

    private double qLoadTotalN() {
        return qLoadN() + ownWeight();
    }

    private double qLoadTotalR() {
        return qLoadR() + ownWeight() * 1.1;
    }

    //---------------------
    // Прочностные расчеты
    //---------------------

    private double moment() {
        // Simply supported beam, q * l^2 / 8 with span in metres. Example: q = 300, span 4000
        // gives 300 * 16 / 8 = 600.
        return qLoadTotalR() * pow(span/1000, 2) / 8;
    }

    private double tension() {
        double sectionModulus = (sectionalWidth/1000 * pow(sectionalHeight/1000, 2) / 6); // вычисление момента сопротивления
        // The section modulus is in m^3 and the /10000 puts stress on the same scale as resist().
        // Example: 100 x 200 gives W = 0.000667, so 600 / W / 10000 = 90.
        return (moment() / sectionModulus / 10000);
    }

    private double resist() {

        // --- вычисление расчетного сопротивления

        double r = 0; // заготовка под переменную расчетного сопротивления
        // ограничения в зависимости от сечения бруса
        boolean  condition1 = sectionalHeight > 110
                                & sectionalHeight <= 500;

        boolean minWH = condition1 & sectionalWidth > 110;
        boolean middleWH = sectionalHeight > 130 & sectionalHeight <= 500;

        // The first matching row wins, and the last three take any other section up to 500 high.
        // With height over 500 no row matches, r stays 0 and first() divides by zero.
        if     (sectionalWidth <= 130 & minWH & grade.equals("1")) r = 150;
        else if(sectionalWidth <= 130 & minWH & grade.equals("2")) r = 140;
        else if(sectionalWidth <= 130 & minWH & grade.equals("3")) r = 100;
        else if(sectionalWidth > 130 & middleWH & grade.equals("1")) r = 160;
        else if(sectionalWidth > 130 & middleWH & grade.equals("2")) r = 150;
        else if(sectionalWidth > 130 & middleWH & grade.equals("3")) r = 110;
        else if(sectionalHeight <= 500 & grade.equals("1")) r = 140;
        else if(sectionalHeight <= 500 & grade.equals("2")) r = 130;
        else if(sectionalHeight <= 500 & grade.equals("3")) r = 85;


        // коэффициенты в зависимости от влажности, пропитки
        double  kn = 0.8, // понижающий коэффициент
                kBio = 0.0, // коэффициент пропитки антисептиком
                kh = 0.0; // коэффициент используемый в зависимости от влажности

        // пересчет коэф. пропитки
        if (imbibition == 0) kBio = 1.0;
        else if (imbibition == 1) kBio = 0.9;

        if (humidity.equals("0-65 %")) kh = 1;
        else if (humidity.equals("65-75 %")) kh = 0.9;
        else if (humidity.equals("75-85 %")) kh = 0.85;
        else if (humidity.equals("85-100 %")) kh = 0.75;

        // Example: grade "2" at 100 x 200 matches the height <= 500 row with r = 130, so the result
        // is 130 * 1 * 1 * 0.8 = 104.
        r = r * kBio * kh * kn;

        return r;
    }

    //---------------------
    // Расчеты на жесткость
    //---------------------

    private double flexure() {
        // Section dimensions are in cm here, so inertia is in cm^4. Example: 100 x 200 gives 10 *
        // 20^3 / 12 = 6666.7.
        double inertia = ((sectionalWidth/10) * pow((sectionalHeight/10), 3) / 12); // момент инерции сечения

        // расчет по норм. нагрузкам и уравнению прогиба на 2 опорах
        double flexure =  5  * qLoadTotalN() * pow(span / 1000, 4) / (384 * 10 * inertia);
        // The result is scaled so that it shares a unit with flexureN(), which is span / 200 in
        // mm.
        return (flexure * 1000);
    }

    private double flexureN() {
        // Allowed deflection is span / 200. Example: 4000 gives 20.
        return span / 200 ;
    }

    //---------------------
    // Обобщение
    //---------------------

    private double first() {
        // A ratio above 1 means the stress exceeds the resistance. second() does the same for
        // deflection.
        return tension() / resist();
    }
    private double second() {return flexure() / flexureN();}

    protected abstract double qLoadN();
    protected abstract double qLoadR();
}
