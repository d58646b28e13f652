package com.fendarix.x.woodbeam;

/**
 * k defaults to 0, so if it is never set the design load is 0.
 */
class LogicClear extends Logic { // нагрузка задается напрямую с коэффициентом

    private double qN, k;

    public void setqN(double qN) {
        this.qN = qN;
    }

    public void setK(double k) {
        this.k = k;
    }


    protected double qLoadN() {
        return qN;
    }

    // расчетная нагрузка на брус
    protected double qLoadR() {
        return qN * k;
    }

}
