/*
 * A saved redeem entry that is stored as a row by ReedeemModel_Table and filled from JSON by Gson
 * using the keys in its annotations. Its fields have package access so ReedeemModel_Table can read
 * and write them directly when binding statements and loading cursors. The id stays 0 until an
 * insert assigns the auto-increment key.
 */
package sollebex.nikunj.nikads.view.model;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class ReedeemModel extends BaseModel {

    @SerializedName("id")
    int id;

    @SerializedName("points")
    long points;

    @SerializedName("start_time")
    String start_time;

    @SerializedName("type")
    String type;

    @SerializedName("block")
    int block;

    @SerializedName("end_time")
    String end_time;

    /**
     * No-argument form used by ReedeemModel_Table.newInstance before loadFromCursor fills every
     * field.
     */
    public ReedeemModel() {
    }

    /**
     * Arguments run points, start, end, type, while the five-argument constructor takes type
     * before end_time, so check which one a call matches; block stays 0 here.
     */
    public ReedeemModel(long points, String start_time, String end_time, String type) {
        this.points = points;
        this.start_time = start_time;
        this.type = type;
        this.end_time = end_time;

    }

    /**
     * Same fields as above plus block; id is still left at 0 for the database to assign.
     */
    public ReedeemModel(long points, String start_time, String type, String end_time, int block) {
        this.points = points;
        this.start_time = start_time;
        this.type = type;
        this.end_time = end_time;
        this.block = block;
    }

    public int getBlock() {
        return block;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public long getPoints() {
        return points;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getType() {
        return type;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
