/*
 * Describes one payout option: an id, a coin cost, a rupee value and a message to show.
 * PayoutListAdapter shows the message and parses Coins as an int on a tap, so Coins must hold a
 * whole number.
 */
package com.cynovio.asaanpaisa.model;

public class Payouts {

    private String PayoutID;
    private String Coins;
    private String Rupees;
    private String Message;

    /**
     * Leaves every field null for the setters to fill.
     */
    public Payouts() {
    }

    public Payouts(String payoutID, String coins, String rupees, String message) {
        PayoutID = payoutID;
        Coins = coins;
        Rupees = rupees;
        Message = message;
    }

    public String getPayoutID() {
        return PayoutID;
    }

    public void setPayoutID(String payoutID) {
        PayoutID = payoutID;
    }

    public String getCoins() {
        return Coins;
    }

    public void setCoins(String coins) {
        Coins = coins;
    }

    public String getRupees() {
        return Rupees;
    }

    public void setRupees(String rupees) {
        Rupees = rupees;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
