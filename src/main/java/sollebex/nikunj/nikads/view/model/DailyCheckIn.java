/*
 * Plain holder for a check-in record: a start date and a current date kept as strings, plus five
 * integer day values, reached through getters and setters.
 */
package sollebex.nikunj.nikads.view.model;

public class DailyCheckIn {
    String startDate;
    String currentDate;
    /**
     * The day values have no range shown; the default constructor leaves them at 0 and both dates
     * null.
     */
    int day1, day2, day3, day4, day5;

    public String getCurrent_date() {
        return currentDate;
    }

    public void setCurrent_date(String current_date) {
        this.currentDate = current_date;
    }

    public String getStart_date() {
        return startDate;
    }

    public void setStart_date(String start_date) {
        this.startDate = start_date;
    }


    public int getDay_1() {
        return day1;
    }

    public void setDay_1(int day_1) {
        this.day1 = day_1;
    }

    public int getDay_2() {
        return day2;
    }

    public void setDay_2(int day_2) {
        this.day2 = day_2;
    }

    public int getDay_3() {
        return day3;
    }

    public void setDay_3(int day_3) {
        this.day3 = day_3;
    }

    public int getDay_4() {
        return day4;
    }

    public void setDay_4(int day_4) {
        this.day4 = day_4;
    }

    public int getDay_5() {
        return day5;
    }

    public void setDay_5(int day_5) {
        this.day5 = day_5;
    }

    /**
     * current_date comes before start_date here, the reverse of the field order, so callers must
     * pass the dates in this order.
     */
    public DailyCheckIn(String current_date, String start_date, int day_1, int day_2, int day_3, int day_4, int day_5) {
        this.currentDate = current_date;
        this.startDate = start_date;
        this.day1 = day_1;
        this.day2 = day_2;
        this.day3 = day_3;
        this.day4 = day_4;
        this.day5 = day_5;
    }

    public DailyCheckIn() {

    }
}
