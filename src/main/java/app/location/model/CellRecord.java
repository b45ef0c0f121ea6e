package app.location.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cell: radio type, operator codes, area and cell id, signal level.
 */
public class CellRecord {
    public String radio;
    public String mcc;
    public String mnc;
    public String lac;
    public String cid;
    public String signal;

    /**
     * Unset fields are left out.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("radio", radio);
            obj.put("mcc", mcc);
            obj.put("mnc", mnc);
            obj.put("lac", lac);
            obj.put("cid", cid);
            obj.put("signal", signal);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
