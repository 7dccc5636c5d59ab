package com.obtato.live.mvp.model;

/**
 * A bank card of the user. Flag is the card's state, FlagStr its text.
 */
public class BankCard {
    private int Id;
    private String BankName;
    private String CardNo;
    private String SubBranch;
    private int Flag;
    private String FlagStr;

    public int getId() {
        return Id;
    }

    public String getBankName() {
        return BankName;
    }

    public String getCardNo() {
        return CardNo;
    }

    public String getSubBranch() {
        return SubBranch;
    }

    public int getFlag() {
        return Flag;
    }

    public String getFlagStr() {
        return FlagStr;
    }
}
