/*
 * Turns the useful and floor area loads into beam line loads by multiplying by step/1000, with
 * separate factors for design values.
 */
package com.fendarix.x.woodbeam;

class LogicFloor extends Logic {

    private double qUsefulN, qFloorN, step;

    public void setqUsefulN(double qUsefulN) {
        this.qUsefulN = qUsefulN;
    }
    public void setqFloorN(double qFloorN) {
        this.qFloorN = qFloorN;
    }
    public void setStep(double step) {
        this.step = step;
    }

    protected double qLoadN() {return (qUsefulN + qFloorN) * (step/1000);}

    /**
     * Example: useful 150, floor 50, step 600 gives (150*1.3 + 50*1.3) * 0.6 = 156.
     */
    protected double qLoadR() {
        double kUseful; //  коэффициенты надежности для различных нагрузок
        if(qUsefulN < 200) kUseful = 1.3;
        else kUseful = 1.2;
        return ((qUsefulN * kUseful + qFloorN * 1.3) * (step/1000));
    }
}
