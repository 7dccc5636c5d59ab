/*
 * Reply envelope whose payload is a list of BankCard entries; InfoBean adds nothing to BankCard.
 */
package com.obtato.live.bean;

import com.obtato.live.mvp.model.BankCard;

import java.util.List;

public class BankCardBean extends HttpResult<List<BankCardBean.InfoBean>> {

    public static class InfoBean extends BankCard {
    }
}
