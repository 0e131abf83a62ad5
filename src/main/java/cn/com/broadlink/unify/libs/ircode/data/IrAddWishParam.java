/*
 * A fixed namespace and name travel with every request and mark its kind. Callers supply only the
 * data block through setData, filling type, brand and model with Data's setters; a field left
 * unset stays null.
 */
package cn.com.broadlink.unify.libs.ircode.data;

/**
 * Feedback body asking for an IR code that is not in the library yet. It goes to the same
 * feedback path as IrBackUpParam, told apart by its name.
 */
public class IrAddWishParam {

    public String namespace = "ircode";
    public String name      = "addwish";
    public Data   data;

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The appliance asked for: device type, brand and model.
     */
    public static class Data {
        public String type;
        public String brand;
        public String model;

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
