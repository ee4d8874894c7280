package br.com.mibeno.iw4.plugin.object;

import java.util.HashMap;

/**
 * Represents an account package object.
 */
public class AccountPackage {

    /**
     * Holds every field under its snake_case key, so the typed setters and setParameter write the
     * same store.
     */
    private final HashMap<String, Object> parameters;

    public AccountPackage() {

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

        // Returns the live map, not a copy, so callers that change it change this package.
        return this.parameters;
    }

    /**
     * Sets account package id.
     * 
     * @param value Account package id value.
     */
    public void setAccountPackageId(int value) {

        this.setParameter("account_package_id", value);
    }

    /**
     * Gets account package id.
     * 
     * @return Account package id.
     */
    public int getAccountPackageId() {

        // Unboxing cast: throws NullPointerException if the id was never set, and
        // ClassCastException if setParameter stored a non-Integer.
        return (int) this.parameters.get("account_package_id");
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
     * Sets product lifetime.
     * 
     * @param value Product lifetime value.
     */
    public void setProductLifetime(boolean value) {

        this.setParameter("product_lifetime", value);
    }

    /**
     * Gets product lifetime.
     * 
     * @return Product lifetime.
     */
    public boolean getProductLifetime() {

        // Throws if product_lifetime is unset, since a null Boolean cannot unbox.
        return (boolean) this.parameters.get("product_lifetime");
    }

    /**
     * Sets days remaining.
     * 
     * @param value Days remaining value.
     */
    public void setDaysRemaining(int value) {

        this.setParameter("days_remaining", value);
    }

    /**
     * Gets days remaining.
     * 
     * @return Days remaining.
     */
    public int getDaysRemaining() {

        return (int) this.parameters.get("days_remaining");
    }
}
