/*
 * Converts core card account lists into MetaCardData lists for SDK callers. Each public method
 * walks its input in order and builds one MetaCardData per account into a new ArrayList, so output
 * order and size match the input. Both share a private mapper from a brand string to
 * CardBrandType. Bank cards get a brand-specific drawable; every gift card gets the same gift card
 * drawable and is flagged as a gift card.
 */
package com.pelveno.OnlinePayments.mobilesdk;

import com.pelveno.OnlinePayments.interfaces.CardBusiness;
import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.core.models.BankCardAccount;
import com.pelveno.core.models.GiftCardAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CardBusinessRulesProcessor implements CardBusiness {

    /**
     * Lowercases with Locale.ROOT so matching does not depend on the device locale. The brand must
     * be non-null, since toLowerCase on null throws NullPointerException.
     */
    private CardBrandType popsBrandToCardBrandType(String brand) {
        switch (brand.toLowerCase(Locale.ROOT)) {
            case "ax":
            case "amex":
            case "americanexpress":
                return CardBrandType.AmericanExpress;
            case "ds":
            case "disc":
            case "discover":
                return CardBrandType.Discover;
            case "mc":
            case "mastercard":
                return CardBrandType.MasterCard;
            case "pg":
            case "sv":
            case "gc":
                return CardBrandType.GiftCard;
            // The default label shares this branch, so "VS", "visa" and any unmatched string such
            // as "jcb" all map to Visa, never to Unknown.
            case "vs":
            case "visa":
            default:
                return CardBrandType.Visa;
        }
    }

    /**
     * Returns an empty list, never null, when the input is null or empty. The card reference ID
     * handed to callers is the account's one-time token.
     */
    @Override
    public List<MetaCardData> applyOutboundBankCardBusinessRules(List<BankCardAccount> bankCards) {
        List<MetaCardData> metaBankCards = new ArrayList<>();

        if (bankCards != null && bankCards.size() > 0) {
            for (int x = 0; x < bankCards.size(); x++) {
                BankCardAccount card = bankCards.get(x);
                MetaCardData data = new MetaCardData();

                // Convert pops brand to card brand type and add to metadata object
                CardBrandType brand = popsBrandToCardBrandType(card.getCardBrand());
                data.setBrand(brand);

                data.setCardDescription(card.getCardDescription());
                data.setCardReferenceId(card.getOneTimeToken());
                data.setIsDefault(card.getDefaultAccountFlag());
                data.setLastFour(card.getCardLastFour());
                // Add last added card flag
                data.setIsLastAdded(card.getLastSavedCard());
                // Add FSA flag to card metadata
                data.setFsa(card.getFsa());
                // Add requires validation flag to card metadata
                data.setRequiresValidation(card.getVerifyCvdFlag());
                // Add card expired data
                data.setIsExpired(card.getExpired());
                // Set gift card flag
                data.setIsGiftCard(false);
                // Set resource image Id based on card brand
                switch (brand) {
                    case AmericanExpress:
                        data.setCardBrandResId(R.drawable.pops_ic_amex);
                        break;
                    case Discover:
                        data.setCardBrandResId(R.drawable.pops_ic_discover);
                        break;
                    case MasterCard:
                        data.setCardBrandResId(R.drawable.pops_ic_mastercard);
                        break;
                    case Visa:
                        data.setCardBrandResId(R.drawable.pops_ic_visa);
                        break;
                    // Only the four bank brands set a drawable, so a bank account whose brand maps
                    // to GiftCard, for example "pg", keeps the default resource ID of 0.
                    default:
                        break;
                }

                metaBankCards.add(data);
            }
        }

        return metaBankCards;
    }

    /**
     * Follows the same empty-list and token-as-reference rules as the bank card method. Expired,
     * FSA, last-added and validation flags are never set and keep MetaCardData's false defaults.
     * The brand still comes from the shared mapper, so a gift account with brand "pg" becomes
     * GiftCard but one with an unmatched brand becomes Visa.
     */
    @Override
    public List<MetaCardData> applyOutboundGiftCardBusinessRules(List<GiftCardAccount> bankCards) {

        List<MetaCardData> metaBankCards = new ArrayList<>();

        if (bankCards != null && bankCards.size() > 0) {
            for (int x = 0; x < bankCards.size(); x++) {
                GiftCardAccount card = bankCards.get(x);
                MetaCardData data = new MetaCardData();

                // Convert pops brand to card brand type and add to metadata object
                CardBrandType brand = popsBrandToCardBrandType(card.getCardBrand());

                data.setCardDescription(card.getCardDescription());
                data.setCardReferenceId(card.getOneTimeToken());
                data.setLastFour(card.getCardLastFour());
                data.setIsDefault(card.getDefaultAccountFlag());
                // Balance and its timestamp are filled only on this path; bank card entries leave
                // them null.
                data.setBalance(card.getBalance());
                data.setBalanceUpdateTimestamp(card.getBalanceUpdatedTimestamp());
                data.setCardBrandResId(R.drawable.pops_ic_pelveno_gc);

                // Assign aggregate brand type
                data.setBrand(brand);
                // Assign gift card flag
                data.setIsGiftCard(true);
                //assign if it is autoredeemable
                data.setIsAutoRedeemableFlag(card.getIsAutoredeemableFlag());
                // Assign digital flag
                data.setIsDigital(card.getIsDigital());

                metaBankCards.add(data);
            }
        }

        return metaBankCards;
    }
}
