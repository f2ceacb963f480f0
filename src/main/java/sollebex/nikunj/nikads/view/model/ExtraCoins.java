/*
 * DBFlow model for an app name, a package name, an extra coin count and a type, saved through
 * ExtraCoins_Table.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class ExtraCoins extends BaseModel {
    String appname;
    String packagename;
    int extraCoin;
    int type;

    public ExtraCoins(String appname, String packagename, int extraCoin, int type) {
        this.appname = appname;
        // Underscores become dots, so a_b_c is stored as a.b.c; a null packagename throws
        // NullPointerException.
        this.packagename = packagename.replace("_",".");
        this.extraCoin = extraCoin;
        this.type = type;
    }

    public ExtraCoins() {

    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getPackagename() {
        // Converts again on read, because setPackagename and the table's cursor load store the
        // value unchanged.
        return packagename.replace("_",".");
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getExtra_coin() {
        return extraCoin;
    }

    public void setExtra_coin(int extraCoin) {
        this.extraCoin = extraCoin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
