/*
 * Holds six long values that Gson fills from the JSON keys reedeem_1day to reedeem_30day through
 * @SerializedName, so the Java field names can differ from the keys.
 */
package sollebex.nikunj.nikads.view.model;

import com.google.gson.annotations.SerializedName;

public class Points {
    /**
     * A key missing from the JSON leaves its field at 0, the default for a long.
     */
    @SerializedName("reedeem_1day")
    long reedeem1day;
    @SerializedName("reedeem_2day")
    long reedeem2day;
    @SerializedName("reedeem_3day")
    long reedeem3day;
    @SerializedName("reedeem_7day")
    long reedeem7day;
    @SerializedName("reedeem_15day")
    long reedeem15day;
    @SerializedName("reedeem_30day")
    long reedeem30day;

    /**
     * The getters and setters use the underscore names of the JSON keys, while the fields drop the
     * underscore.
     */
    public long getReedeem_1day() {
        return reedeem1day;
    }

    public void setReedeem_1day(long reedeem_1day) {
        this.reedeem1day = reedeem_1day;
    }

    public long getReedeem_2day() {
        return reedeem2day;
    }

    public void setReedeem_2day(long reedeem_2day) {
        this.reedeem2day = reedeem_2day;
    }

    public long getReedeem_3day() {
        return reedeem3day;
    }

    public void setReedeem_3day(long reedeem_3day) {
        this.reedeem3day = reedeem_3day;
    }

    public long getReedeem_7day() {
        return reedeem7day;
    }

    public void setReedeem_7day(long reedeem_7day) {
        this.reedeem7day = reedeem_7day;
    }

    public long getReedeem_15day() {
        return reedeem15day;
    }

    public void setReedeem_15day(long reedeem_15day) {
        this.reedeem15day = reedeem_15day;
    }

    public long getReedeem_30day() {
        return reedeem30day;
    }

    public void setReedeem_30day(long reedeem_30day) {
        this.reedeem30day = reedeem_30day;
    }
}
