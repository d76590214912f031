package app.core.db.model;

/**
 * One app_setting row: a record of the app's own, told apart by its type, with its value and an
 * extra field.
 */
public class AppSetting {

    /**
     * 0 until read from the database. Insert ignores it; update and delete find the row by it.
     */
    private int id;
    private String type;
    private String value;
    private String extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
