/*
 * Holds one day as a three-number array; getSolar returns that same array, so changing it changes
 * the bean.
 */
package cn.com.broadlink.uiwidget.calendar.bean;

/**
 * One calendar day. getSolar gives {year, month, day} with the month counted from 1.
 */
public class DateBean {

    public int[] solar;

    public DateBean(int year, int month, int day) {
        this.solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}
