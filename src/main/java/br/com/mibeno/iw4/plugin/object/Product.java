package br.com.mibeno.iw4.plugin.object;

import java.util.HashMap;

/**
 * Represents a product object.
 */
public class Product {

    /**
     * Keys here are the names that command templates refer to, since SystemListener clones this
     * map to fill placeholders.
     */
    private final HashMap<String, Object> parameters;

    public Product() {

        this.parameters = new HashMap<>();
    }

    /**
     * Sets a parameter.
     * 
     * @param key   Parameter key.
     * @param value Parameter value.
     */
    public void setParameter(String key, Object value) {

        this.parameters.put(key, value);
    }

    /**
     * Gets a parameter.
     * 
     * @param key Parameter key.
     * 
     * @return Parameter value.
     */
    public Object getParameter(String key) {

        return this.parameters.get(key);
    }

    /**
     * Gets a HashMap containing the parameters of this object.
     * 
     * @return HashMap containing parameters.
     */
    public HashMap<String, Object> toHashMap() {

        // Returns the live map, so the typed getters see any change made through it.
        return this.parameters;
    }

    /**
     * Sets product id.
     * 
     * @param value Product id value.
     */
    public void setProductId(int value) {

        this.setParameter("product_id", value);
    }

    /**
     * Gets product id.
     * 
     * @return Product id.
     */
    public int getProductId() {

        // Unboxing cast: an unset key throws NullPointerException instead of returning zero.
        return (int) this.parameters.get("product_id");
    }

    /**
     * Sets product name.
     * 
     * @param value Product name value.
     */
    public void setProductName(String value) {

        this.setParameter("product_name", value);
    }

    /**
     * Gets product name.
     * 
     * @return Product name.
     */
    public String getProductName() {

        return (String) this.parameters.get("product_name");
    }

    /**
     * Sets product group.
     * 
     * @param value Product group value.
     */
    public void setProductGroup(int value) {

        this.setParameter("product_group", value);
    }

    /**
     * Gets product group.
     * 
     * @return Product group.
     */
    public int getProductGroup() {

        return (int) this.parameters.get("product_group");
    }

    /**
     * Sets product quantity.
     * 
     * @param value Product quantity value.
     */
    public void setProductQuantity(int value) {

        this.setParameter("product_quantity", value);
    }

    /**
     * Gets product quantity.
     * 
     * @return Product quantity.
     */
    public int getProductQuantity() {

        return (int) this.parameters.get("product_quantity");
    }

    /**
     * Sets product duration.
     * 
     * @param value Product duration value.
     */
    public void setProductDuration(int value) {

        this.setParameter("product_duration", value);
    }

    /**
     * Gets product duration.
     * 
     * @return Product duration.
     */
    public int getProductDuration() {

        return (int) this.parameters.get("product_duration");
    }

    /**
     * Sets product duration single.
     * 
     * @param value Product duration single value.
     */
    public void setProductDurationSingle(int value) {

        this.setParameter("product_duration_single", value);
    }

    /**
     * Gets product duration single.
     * 
     * @return Product duration single.
     */
    public int getProductDurationSingle() {

        return (int) this.parameters.get("product_duration_single");
    }

    /**
     * Sets product lifetime.
     * 
     * @param value Product lifetime value.
     */
    public void setProductLifetime(int value) {

        // Stored as an int here, while AccountPackage stores product_lifetime as a boolean.
        this.setParameter("product_lifetime", value);
    }

    /**
     * Gets product lifetime.
     * 
     * @return Product lifetime.
     */
    public int getProductLifetime() {

        // Throws ClassCastException if a Boolean was stored under product_lifetime through
        // setParameter.
        return (int) this.parameters.get("product_lifetime");
    }

    /**
     * Sets command list.
     * 
     * @param value Command list value.
     */
    public void setCommands(HashMap<Integer, String> value) {

        // SystemListener reads commands by index from 0 to size minus one, so keys should run from
        // 0 without gaps, or get returns null.
        this.setParameter("commands", value);
    }

    /**
     * Gets command list.
     * 
     * @return Command list.
     */
    public HashMap<Integer, String> getCommands() {

        // Unchecked cast: a wrongly typed value fails only when its entries are used.
        return (HashMap<Integer, String>) this.parameters.get("commands");
    }

    /**
     * Sets event name.
     * 
     * @param value Event value.
     */
    public void setEvent(String value) {

        this.setParameter("event", value);
    }

    /**
     * Gets event name.
     * 
     * @return Event name.
     */
    public String getEvent() {

        return (String) this.parameters.get("event");
    }
}
