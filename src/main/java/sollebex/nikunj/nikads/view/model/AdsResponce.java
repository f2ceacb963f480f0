/*
 * An ad entry as a DBFlow model, mapped by AdsResponce_Table, with every value held as a string:
 * name, package name, icon, banner, description, category, rating, json and required. Rows are
 * read through SQLite queries in Base_nikss_native and InstallandEarnFragment.
 */
package sollebex.nikunj.nikads.view.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class AdsResponce extends BaseModel {
    String banner;
    String cat;
    String description;
    String icon;
    String json;
    String name;
    /**
     * Appended to the store's details query to open the app's page, so it must hold the app's
     * package name.
     */
    String packagename;
    String rating;
    String required;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The location Picasso loads into the native card's icon view.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
}
