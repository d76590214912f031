/*
 * Holds the criteria for a product listing and converts them to and from JSON under the keys
 * cat_slug, tag_slug, store_id, sort, count and pids. The defaults ask for ten products sorted
 * newest first, with no category, tag, store or id filter.
 */
package app.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductQuery {

    public String catSlug = "";

    public String tagSlug = "";

    public String storeId = "";

    public String sort = "orderby=date&order=DESC";

    public String extraParams = "";

    public int count = 10;

    private List<Integer> productIds = new ArrayList<>();

    public ProductQuery() {
    }

    /**
     * Needs all five keys it reads and throws JSONException when one is missing. count is written
     * by toJson but not read here, so it stays 10, and extraParams is never serialized.
     */
    public ProductQuery(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        this.catSlug = obj.getString("cat_slug");
        this.tagSlug = obj.getString("tag_slug");
        this.storeId = obj.getString("store_id");
        this.sort = obj.getString("sort");
        this.setProductIdsFromJson(obj.getString("pids"));
    }

    /**
     * A string that is not a JSON array of integers is only logged. productIds then keeps its
     * previous list, or holds a partly filled new one if a later element fails to parse.
     */
    public void setProductIdsFromJson(String json){
        try {
            JSONArray arr = new JSONArray(json);
            this.productIds = new ArrayList<>();
            for (int i = 0; i < arr.length(); i ++) {
                this.productIds.add(arr.getInt(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String productIdsJson(){
        return new JSONArray(this.productIds).toString();
    }

    public String toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("cat_slug", this.catSlug);
        obj.put("tag_slug", this.tagSlug);
        obj.put("store_id", this.storeId);
        obj.put("sort", this.sort);
        obj.put("count", this.count);
        obj.put("pids", new JSONArray(this.productIds));

        return obj.toString();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the query.
     */
    public void setProductIds(List<Integer> productIds){
        this.productIds = new ArrayList<>();
        this.productIds.addAll(productIds);
    }

    /**
     * Returns the live list, so changes made through it alter the query.
     */
    public List<Integer> getProductIds(){
        return this.productIds;
    }
}
