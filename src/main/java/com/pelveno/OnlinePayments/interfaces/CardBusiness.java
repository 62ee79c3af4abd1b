package com.pelveno.OnlinePayments.interfaces;

import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.GiftCardAccount;

import java.util.List;

/**
 * Turns core bank and gift card accounts into MetaCardData for callers.
 */
public interface CardBusiness {
    /**
     * Define variable replacements and additional metadata to the bankcard object
     * @param bankCards bankCards from core
     * @return list of MetaBankCardData
     */
    List<MetaCardData> applyOutboundBankCardBusinessRules(List<BankCardAccount> bankCards);
    /**
     * Gift card counterpart of the bank card mapping.
     */
    List<MetaCardData> applyOutboundGiftCardBusinessRules(List<GiftCardAccount> bankCards);

}
