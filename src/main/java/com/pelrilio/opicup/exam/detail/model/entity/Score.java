/*
 * Holds one set of exam scores as nineteen plain doubles, a1 to a4 and s01 to s15, with a getter
 * and a setter for each. It implements Serializable so ExamDetailFragment can place whole
 * instances into a Bundle with putSerializable, under "allScore" and "a1Score" to "a4Score".
 * ExamDetailFragment's pager adapter then reads them back by casting the result of
 * getSerializable. There is no validation, so any double, including NaN or a negative value, is
 * stored as given.
 */
package com.pelrilio.opicup.exam.detail.model.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields changes that derived id.
 */
public class Score implements Serializable {

    /**
     * Four double fields that default to 0.0 when the no-argument constructor is used.
     */
    private double a1, a2, a3, a4;

    /**
     * Fifteen double fields, s01 to s15; like the four above, they stay 0.0 until set.
     */
    private double s01, s02, s03, s04, s05,
            s06, s07, s08, s09, s10,
            s11, s12, s13, s14, s15;

    /**
     * Leaves all nineteen values at 0.0, to be filled later through the setters.
     */
    public Score() {
        super();
    }

    /**
     * Takes the nineteen values in declaration order: the four a values first, then s01 to s15.
     * Because every parameter is a double, passing them out of order still compiles, so callers
     * must keep this order.
     */
    public Score(double a1, double a2, double a3, double a4, double s01, double s02, double s03, double s04, double s05, double s06, double s07, double s08, double s09, double s10, double s11, double s12, double s13, double s14, double s15) {

        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.s01 = s01;
        this.s02 = s02;
        this.s03 = s03;
        this.s04 = s04;
        this.s05 = s05;
        this.s06 = s06;
        this.s07 = s07;
        this.s08 = s08;
        this.s09 = s09;
        this.s10 = s10;
        this.s11 = s11;
        this.s12 = s12;
        this.s13 = s13;
        this.s14 = s14;
        this.s15 = s15;
    }

    public double getA1() {

        return a1;
    }

    public double getA2() {

        return a2;
    }

    public double getA3() {

        return a3;
    }

    public double getA4() {

        return a4;
    }

    public double getS01() {

        return s01;
    }

    public double getS02() {

        return s02;
    }

    public double getS03() {

        return s03;
    }

    public double getS04() {

        return s04;
    }

    public double getS05() {

        return s05;
    }

    public double getS06() {

        return s06;
    }

    public double getS07() {

        return s07;
    }

    public double getS08() {

        return s08;
    }

    public double getS09() {

        return s09;
    }

    public double getS10() {

        return s10;
    }

    public double getS11() {

        return s11;
    }

    public double getS12() {

        return s12;
    }

    public double getS13() {

        return s13;
    }

    public double getS14() {

        return s14;
    }

    public double getS15() {

        return s15;
    }

    public void setA1(double a1) {

        this.a1 = a1;
    }

    public void setA2(double a2) {

        this.a2 = a2;
    }

    public void setA3(double a3) {

        this.a3 = a3;
    }

    public void setA4(double a4) {

        this.a4 = a4;
    }

    public void setS01(double s01) {

        this.s01 = s01;
    }

    public void setS02(double s02) {

        this.s02 = s02;
    }

    public void setS03(double s03) {

        this.s03 = s03;
    }

    public void setS04(double s04) {

        this.s04 = s04;
    }

    public void setS05(double s05) {

        this.s05 = s05;
    }

    public void setS06(double s06) {

        this.s06 = s06;
    }

    public void setS07(double s07) {

        this.s07 = s07;
    }

    public void setS08(double s08) {

        this.s08 = s08;
    }

    public void setS09(double s09) {

        this.s09 = s09;
    }

    public void setS10(double s10) {

        this.s10 = s10;
    }

    public void setS11(double s11) {

        this.s11 = s11;
    }

    public void setS12(double s12) {

        this.s12 = s12;
    }

    public void setS13(double s13) {

        this.s13 = s13;
    }

    public void setS14(double s14) {

        this.s14 = s14;
    }

    public void setS15(double s15) {

        this.s15 = s15;
    }
}
