package com.valreria.setting.province;

/**
 * One province (state) of the country, with the store's code for it.
 */
public class Province {

    private final String code;
    private final String name;

    /**
     * Immutable pair: neither code nor name changes once set.
     */
    public Province(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
