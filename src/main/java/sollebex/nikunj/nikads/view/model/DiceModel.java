/*
 * Plain holder for two long counters, daily remaining and extra, and a last date kept as a string.
 */
package sollebex.nikunj.nikads.view.model;

public class DiceModel{

    long dailyRemaining;

    long extra;

    public long getDaily_remaining() {
        return dailyRemaining;
    }

    public void setDaily_remaining(long daily_remaining) {
        this.dailyRemaining = daily_remaining;
    }

    public long getExtra() {
        return extra;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    public String getLast_date() {
        return lastDate;
    }

    public void setLast_date(String last_date) {
        this.lastDate = last_date;
    }

    /**
     * Left null by the no-argument constructor until setLast_date is called.
     */
    String lastDate;

    public DiceModel(long daily_remaining, long extra, String last_date) {
        this.dailyRemaining = daily_remaining;
        this.extra = extra;
        this.lastDate = last_date;
    }

    public DiceModel() {
    }

    @Override
    public String toString() {
        // Each value, numbers included, is wrapped in single quotes, for example
        // daily_remaining='3'.
        return "DiceModel{" +
                "daily_remaining='" + dailyRemaining + '\'' +
                ", extra='" + extra + '\'' +
                ", last_date='" + lastDate + '\'' +
                '}';
    }
}
