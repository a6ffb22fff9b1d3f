/*
 * Pairs a UDID with a coin count; the class has two constructors and no getters or setters.
 */
package com.cynovio.asaanpaisa.model;

public class UserCoins {
    private String UDID;
    private Integer Coins;

    public UserCoins(String UDID, Integer coins) {
        this.UDID = UDID;
        this.Coins = coins;
    }

    public UserCoins() {
    }
}
