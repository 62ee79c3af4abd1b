/*
 * Builds fake payment-card records for testing: regular and gift cards in MetaCardData objects,
 * fixed card sets keyed by a four-character token, random card lists, random names, and past
 * timestamps. createCard (both overloads) and createGiftCard fill one record each.
 * generateTestCards dispatches on the token to hand-built lists and falls back to
 * generateFakeCardList when the token is unknown or not four characters long. Gift-card entries
 * take their balance-check times from generateTimestamp. All randomness comes from the shared
 * static rand, so results differ between runs and interleave across callers.
 */
package com.pelveno.OnlinePayments.mobilesdk;

import com.pelveno.OnlinePayments.models.CardBrandType;
import com.pelveno.OnlinePayments.models.MetaCardData;
import com.pelveno.core.security.Auth;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/** Helper for card functions. Contains methods for creating, generating, and otherwise working
 * with cards for testing/debugging/development purposes.
 */
public class CardHelper {

	/**
	 * Unseeded and shared by every random method here (fake lists, name picks), so results cannot
	 * be reproduced run to run; it is public, so other code may replace it.
	 */
	public static Random rand = new Random();
	/**
	 * Both name arrays are public and mutable; gimeaFirstName and gimeaLastName index them by
	 * their current length, so an emptied array would make rand.nextInt(0) throw.
	 */
	public static String[] firstNames = { "Fitzwilliam", "Kali", "Fred", "Hero", "Elizabeth", "William", "Laura", "Bob", "Jean Luc", "Worf", "Julian", "Lyle", "The Dread Pirate", "Donald", "Herb", "Willma", "Nancy" };
	public static String[] lastNames = { "White", "Smith", "Bennett", "Darcy", "Horatio", "Ryan", "Thomason", "Ingalls", "Picard", "Winsor", "Mogh", "Roberts", "Kim", "Riker", "Chase", "Cohen", "Drew", "Trump" };

	/**
	 * Creates a card and populates a MetaCardData object with the information
	 * 
	 * @param description
	 *            A description of the card
	 * @param type
	 *            The card's brand
	 * @param lastFour
	 *            Last four digits
	 * @param isDefault
	 *            Is the default card
	 * @param isExpired
	 *            Is expired card
	 * @param sourceCardNumberForReferenceId
	 *            A card number to use to create the reference ID.
	 * @return The created card
	 */
	public static MetaCardData createCard(String description, CardBrandType type, String lastFour, Boolean isDefault, Boolean isExpired, Boolean requiresValidation, Boolean fsa,
										  String sourceCardNumberForReferenceId) {
		MetaCardData card = new MetaCardData();
		String obfuscatedReferenceId = null;
		// The reference ID is the first 39 characters of the hash of the source card number, so
		// the same source number always gives the same ID. If getHash throws, or returns fewer
		// than 39 characters so that substring throws, the exception is printed and the card keeps
		// a null reference ID.
		try {
			obfuscatedReferenceId = Auth.getHash(sourceCardNumberForReferenceId).substring(0, 39);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The four Boolean flags map in the order isDefault, isExpired, requiresValidation, fsa;
		// the call sites in generateTestCards depend on that order.
		card.setBrand(type);
		card.setLastFour(lastFour);
		card.setIsDefault(isDefault);
		card.setCardDescription(description);
		card.setCardReferenceId(obfuscatedReferenceId);
		card.setIsExpired(isExpired);
		card.setFsa(fsa);
		card.setRequiresValidation(requiresValidation);
		return card;
	}

	/**
	 * Creates a gift card and populates a MetaCardData object with the information
	 *
	 * @param description
	 *            A description of the card
	 * @param type
	 *            The card's brand
	 * @param lastFour
	 *            Last four digits
	 * @param isDefault
	 *            Is the default card
	 * @param balance
	 * 			  The card's balance
	 * @param balanceUpdateTimestamp
	 * 			  The timestamp of the last balance check, in the format YYYY-MM-DDThh:mm:ss
	 * @param sourceCardNumberForReferenceId
	 *            A card number to use to create the reference ID.
	 * @return The created card
	 */
	public static MetaCardData createGiftCard(String description, CardBrandType type, String lastFour,
											  Boolean isDefault, Double balance, String balanceUpdateTimestamp,
											  String sourceCardNumberForReferenceId, Boolean isAutoRedeemableFlag, Boolean isDigital) {
		MetaCardData card = new MetaCardData();
		String obfuscatedReferenceId = null;
		try {
			// Same hashing as createCard, so a regular card and a gift card built from the same
			// source number get the same reference ID.
			obfuscatedReferenceId = Auth.getHash(sourceCardNumberForReferenceId).substring(0, 39);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		card.setBrand(type);
		card.setLastFour(lastFour);
		card.setIsDefault(isDefault);
		card.setCardDescription(description);
		card.setCardReferenceId(obfuscatedReferenceId);
		card.setBalance(balance);
		card.setBalanceUpdateTimestamp(balanceUpdateTimestamp);
		// Always marked as a gift card; the expired, validation and FSA fields are not set here.
		card.setIsGiftCard(true);
		card.setIsAutoRedeemableFlag(isAutoRedeemableFlag);
		card.setIsDigital(isDigital);
		return card;
	}

	/**
	 * Generate a random list of cards to be used.
	 * 
	 * @return A list of generated cards
	 */
	public static List<MetaCardData> generateFakeCardList() {
		List<MetaCardData> metaCardDataList = new ArrayList<MetaCardData>();
		// Number of cards (up to 4)
		int numberOfCardsToGenerate = rand.nextInt(5); // the max is exclusive. 'rand.nextInt(5)' returns a random value between 0 (inclusive) and 5 (exclusive)
		// A draw of 0 skips the loop and returns an empty list, so callers must handle a card list
		// with no entries.
		if (numberOfCardsToGenerate > 0) {
			for (int i = 0; i < numberOfCardsToGenerate; i++) {
				// Values 0 to 2 pick MasterCard, American Express and Discover. Both 3 and 4 fall
				// to the default Visa, so Visa comes up about 2 times in 5.
				int cardType = rand.nextInt(5);
				// Gives 1 to 9990, and Integer.toString adds no padding, so the "last four" may
				// have fewer than four digits; a draw of 6 becomes "7".
				int cardNumber = rand.nextInt(9990) + 1;
				// The value 1 to 100 is default when divisible by 3, which is 33 of 100 values.
				// Each card draws independently, so a list can hold no default card or several.
				Boolean isDefault = ((rand.nextInt(100) + 1) % 3 == 0);
				// Multiples of 7 in 1 to 100 give 14 of 100, so about one card in seven is
				// expired.
				Boolean isExpired = ((rand.nextInt(100) + 1) % 7 == 0);
				String description = String.format(Locale.ROOT,  "My #%d card", i);
				// Built through the six-argument overload with a random reference ID and
				// requiresValidation false; the switch below then overwrites the Visa brand.
				MetaCardData tempcard = createCard(description, CardBrandType.Visa, Integer.toString(cardNumber), isDefault, isExpired, false);
				switch (cardType) {
					case 0:
						tempcard.setBrand(CardBrandType.MasterCard);
						break;

					case 1:
						tempcard.setBrand(CardBrandType.AmericanExpress);
						break;

					case 2:
						tempcard.setBrand(CardBrandType.Discover);
						break;

					default:
						tempcard.setBrand(CardBrandType.Visa);
						break;
				}
				metaCardDataList.add(tempcard);
			}
		}
		return metaCardDataList;
	}

	/**
	 * This methods returns a list of cards based on the last 4 digits of the
	 * auth token provided by the caller. Tokens that are not four characters
	 * long, or are not known, get a random list of cards.
	 *
	 * 1111 1200 2222 3333 4444 5555 6666 7070 7071 7072 7777 7788 7799 8000 8001 8002 8003 9000
	 *
	 * @param customerAdfsToken
	 *            Is expected to be the last four characters of the auth token
	 * @return List of meta data for cards
	 */
	public static List<MetaCardData> generateTestCards(String customerAdfsToken) throws IllegalArgumentException {
		// Null, empty or whitespace-only input is rejected before any other check.
		if (customerAdfsToken == null || customerAdfsToken.trim().equals("")) {
			throw new IllegalArgumentException("customerAdfsToken is required.");
		}

		List<MetaCardData> cardList = new ArrayList<MetaCardData>();
		// Only exactly four characters select a fixed set; any other length gets a random list. A
		// four-character value with spaces, such as " 123", passes the blank check but matches no
		// case, so it is random too.
		if (customerAdfsToken.length() == 4) {
			// The string is already four characters long, so substring keeps all of it.
			// Lower-casing only changes letters, so the all-digit case labels behave the same
			// either way.
			String lastfourADFSToken = customerAdfsToken.substring(0, 4).toLowerCase(Locale.ROOT);
			switch (lastfourADFSToken) {

				// no cards
				case "1111":
				// Both tokens break without adding cards, so they return an empty list rather than
				// the random fallback.
				case "1200":
					break;

				case "2222":
					// Regular-card arguments after lastFour are isDefault, isExpired,
					// requiresValidation, fsa; this single card is default, not expired, needs no
					// validation, and is FSA.
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, true, "4111111111111111"));
					break;
				case "3333":
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, false, false, false, "370000000000002"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, false, false, "5555555555554444"));
					cardList.add(createCard("Carol's Discover EC", CardBrandType.Discover, "1234", false, false, false, false, "3500000000051234"));
					break;
				case "4444":
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					// Same three cards as the start of 3333, except FirstBank is passed isExpired
					// true.
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, true, false, false, "370000000000002"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, false, false, "5555555555554444"));
					break;
				case "5555":
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, false, false, false, "370000000000002"));
					// Mom's MC is passed requiresValidation true, so this set tests a card that
					// needs validation.
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, true, false, "5555555555554444"));
					break;
				case "6666":
					// Citi is default and needs validation; Mom's MC is expired.
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, true, false, "4111111111111111"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, true, false, false, "5555555555554444"));
					break;
				case "7777":
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, true, false, false, "370000000000002"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, true, false, "5555555555554444"));
					cardList.add(createCard("Carol's Discover EC", CardBrandType.Discover, "1234", false, false, false, false, "3500000000051234"));
					break;
				case "7072":
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					// Gift-card arguments after lastFour are isDefault, balance, timestamp, source
					// number, auto-redeemable, digital. Generated timestamps are relative to the
					// call, so these entries change on each call.
					cardList.add(createGiftCard("1 Day", CardBrandType.GiftCard, "0025", false, 1040.1, generateTimestamp(TimeUnit.DAY, 1), "4966000000000000025", false, false));
					cardList.add(createGiftCard("0 Seconds Ago", CardBrandType.GiftCard, "0001", false, 0.0, generateTimestamp(TimeUnit.SECOND, 0), "4966000000000000001", false, false));
					cardList.add(createGiftCard("10 Days", CardBrandType.GiftCard, "0026", false, 2626.26, generateTimestamp(TimeUnit.DAY, 26), "4966000000000000026", false, false));
					break;
				case "8000": // single gift card
					// A fixed literal timestamp, unlike the generated ones, carries milliseconds;
					// generateTimestamp output stops at seconds.
					cardList.add(createGiftCard("Gift Card", CardBrandType.GiftCard, "0008", true, 32.1, "2021-01-06T14:07:45.447", "4966000000000000008", false, false));
					break;
				case "8001": // gift cards only
					// Timestamps step back through seconds, minutes, hours and days, with balances
					// from 0.0 up to 2626.26, to cover a range of ages.
					cardList.add(createGiftCard("0 Seconds Ago", CardBrandType.GiftCard, "0001", false, 0.0, generateTimestamp(TimeUnit.SECOND, 0), "4966000000000000001", false, false));
					cardList.add(createGiftCard("1 Second Ago", CardBrandType.GiftCard, "0002", false, 0.0, generateTimestamp(TimeUnit.SECOND, 1), "4966000000000000002", false, false));
					cardList.add(createGiftCard("1 Minute Ago", CardBrandType.GiftCard, "0003", false, 1.1, generateTimestamp(TimeUnit.MINUTE, 1), "4966000000000000003", false, false));
					cardList.add(createGiftCard("30 Minutes Ago", CardBrandType.GiftCard, "0004", false, 30.3, generateTimestamp(TimeUnit.MINUTE, 30), "4966000000000000004", false, false));
					cardList.add(createGiftCard("1 Hour Ago", CardBrandType.GiftCard, "0005", false, 10.1, generateTimestamp(TimeUnit.HOUR, 1), "4966000000000000005", false, false));
					// Long descriptions here and on the next entry exercise text length, not
					// timing.
					cardList.add(createGiftCard("23 Hours Ago23 Hours Ago23 Hours Ago", CardBrandType.GiftCard, "0023", false, 23.23, generateTimestamp(TimeUnit.HOUR, 23), "4966000000000000023", false, false));
					cardList.add(createGiftCard("24 Hours Ago24 Hours Ago24 Hou", CardBrandType.GiftCard, "0024", false, 500.0, generateTimestamp(TimeUnit.HOUR, 24), "4966000000000000024", false, false));
					cardList.add(createGiftCard("1 Day", CardBrandType.GiftCard, "0025", false, 1040.1, generateTimestamp(TimeUnit.DAY, 1), "4966000000000000025", false, false));
					cardList.add(createGiftCard("10 Days", CardBrandType.GiftCard, "0026", false, 2626.26, generateTimestamp(TimeUnit.DAY, 26), "4966000000000000026", false, false));
					break;

				case "7070": // Gift Cards
				case "7071":
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					// 7070 and 7071 share this block and return the same list as 7072.
					cardList.add(createGiftCard("1 Day", CardBrandType.GiftCard, "0025", false, 1040.1, generateTimestamp(TimeUnit.DAY, 1), "4966000000000000025", false, false));
					cardList.add(createGiftCard("0 Seconds Ago", CardBrandType.GiftCard, "0001", false, 0.0, generateTimestamp(TimeUnit.SECOND, 0), "4966000000000000001", false, false));
					cardList.add(createGiftCard("10 Days", CardBrandType.GiftCard, "0026", false, 2626.26, generateTimestamp(TimeUnit.DAY, 26), "4966000000000000026", false, false));
					break;

				case "7799": // All Issues; Gift Card come just for fun
					// Each card carries one problem (FSA, expired, needs validation) or, for All
					// the Issues, both expired and needs validation; only the Discover card is
					// default.
					cardList.add(createCard("Carol's Discover EC", CardBrandType.Discover, "1234", true, false, false, false, "3500000000051234"));
					cardList.add(createCard("Citi Visa", CardBrandType.Visa, "1111", false, false, false, true, "4111111111111111"));
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, true, false, false, "370000000000002"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, true, false, "5555555555554444"));
					cardList.add(createCard("All the Issues", CardBrandType.Visa, "7779", false, true, true, false, "4444555566667779"));
					cardList.add(createGiftCard("gift card 0003", CardBrandType.GiftCard, "0003", false, 0.0, "2021-01-06T00:00:00.000", "4966000000000000003", false, false));
					// The only auto-redeemable entry in this set.
					cardList.add(createGiftCard("gift card 0004", CardBrandType.GiftCard, "0004", false, 13.0, "2021-01-06T00:00:00.000", "4966000000000000004", true, false));
					break;

				case "7788": // Mimics 3333 and adds more cards, including gift cards
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, false, false, false, "370000000000002"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, false, false, "5555555555554444"));
					cardList.add(createCard("Carol's Discover EC", CardBrandType.Discover, "1234", false, false, false, false, "3500000000051234"));
					cardList.add(createCard("Visa 1111", CardBrandType.Visa, "1111", true, false, false, false, "4444333322221111"));
					cardList.add(createCard("Amex 6312", CardBrandType.AmericanExpress, "6312", false, false, false, false, "344455556666312"));
					cardList.add(createCard("Master Card 1236", CardBrandType.MasterCard, "1236", false, false, false, false, "5555444433331236"));
					cardList.add(createCard("Discover 4444", CardBrandType.Discover, "4444", false, false, false, false, "6011222233334444"));
					cardList.add(createCard("Visa 7779", CardBrandType.Visa, "7779", false, false, false, false, "4444555566667779"));
					cardList.add(createCard("Discover 7777", CardBrandType.Discover, "7777", false, false, false, false, "6011333355557777"));
					// A gift card with a null timestamp, so consumers must accept a balance with
					// no check time.
					cardList.add(createGiftCard("Gift Card", CardBrandType.GiftCard, "0001", false, 7777.77, null, "4966000000000000001", false, false)); // Timestamp can be null
					// This and the next gift cards repeat the 8001 sequence after the ten regular
					// cards.
					cardList.add(createGiftCard("0 Seconds Ago", CardBrandType.GiftCard, "0001", false, 0.0, generateTimestamp(TimeUnit.SECOND, 0), "4966000000000000001", false, false));
					cardList.add(createGiftCard("1 Second Ago", CardBrandType.GiftCard, "0002", false, 0.0, generateTimestamp(TimeUnit.SECOND, 1), "4966000000000000002", false, false));
					cardList.add(createGiftCard("1 Minute Ago", CardBrandType.GiftCard, "0003", false, 1.1, generateTimestamp(TimeUnit.MINUTE, 1), "4966000000000000003", false, false));
					cardList.add(createGiftCard("30 Minutes Ago", CardBrandType.GiftCard, "0004", false, 30.3, generateTimestamp(TimeUnit.MINUTE, 30), "4966000000000000004", false, false));
					cardList.add(createGiftCard("1 Hour Ago", CardBrandType.GiftCard, "0005", false, 10.1, generateTimestamp(TimeUnit.HOUR, 1), "4966000000000000005", false, false));
					cardList.add(createGiftCard("23 Hours Ago23 Hours Ago23 Hours Ago", CardBrandType.GiftCard, "0023", false, 23.23, generateTimestamp(TimeUnit.HOUR, 23), "4966000000000000023", false, false));
					cardList.add(createGiftCard("24 Hours Ago24 Hours Ago24 Hou", CardBrandType.GiftCard, "0024", false, 500.0, generateTimestamp(TimeUnit.HOUR, 24), "4966000000000000024", false, false));
					cardList.add(createGiftCard("1 Day", CardBrandType.GiftCard, "0025", false, 1040.1, generateTimestamp(TimeUnit.DAY, 1), "4966000000000000025", false, false));
					cardList.add(createGiftCard("10 Days", CardBrandType.GiftCard, "0026", false, 2626.26, generateTimestamp(TimeUnit.DAY, 26), "4966000000000000026", false, false));
					break;

				case "8002":
					cardList.add(createCard("visa 1111", CardBrandType.Visa, "1111", false, false, false, false, "4111111111111111"));
					// Covers a null timestamp, a default gift card (0002), a zero balance (0003)
					// and an auto-redeemable card (0004), while the Visa is not default.
					cardList.add(createGiftCard("gift card 0001", CardBrandType.GiftCard, "0001", false, 0.0, null, "4966000000000000001", false, false));
					cardList.add(createGiftCard("gift card 0002", CardBrandType.GiftCard, "0002", true, 5.0, "2021-01-06T00:00:00.000", "4966000000000000002", false, false));
					cardList.add(createGiftCard("gift card 0003", CardBrandType.GiftCard, "0003", false, 0.0, "2021-01-06T00:00:00.000", "4966000000000000003", false, false));
					cardList.add(createGiftCard("gift card 0004", CardBrandType.GiftCard, "0004", false, 13.0, "2021-01-06T00:00:00.000", "4966000000000000004", true, false));
					break;

				case "8003":
					cardList.add(createCard("visa 1111", CardBrandType.Visa, "1111", false, false, false, false, "4111111111111111"));
					cardList.add(createGiftCard("gift card 0003", CardBrandType.GiftCard, "0003", false, 0.0, "2021-01-06T00:00:00.000", "4966000000000000003", false, false));
					break;

				case "9000": // Cards with and without available balances.
					cardList.add(createCard("Citi", CardBrandType.Visa, "1111", true, false, false, false, "4111111111111111"));
					cardList.add(createCard("FirstBank", CardBrandType.AmericanExpress, "0005", false, true, false, false, "370000000000002"));
					cardList.add(createCard("Mom's MC", CardBrandType.MasterCard, "4444", false, false, true, false, "5555555555554444"));
					cardList.add(createCard("Carol's Discover EC", CardBrandType.Discover, "1234", false, false, false, false, "3500000000051234"));
					// Two gift cards share lastFour "0001" but hash different source numbers, so
					// their reference IDs differ; the second has no timestamp to stand for an
					// unavailable balance.
					cardList.add(createGiftCard("Gift Card ", CardBrandType.GiftCard, "0001", false, 7777.77, generateTimestamp(TimeUnit.HOUR, 1), "4966000000000000001", false, false));
					cardList.add(createGiftCard("Gift Card Unavailable Balance", CardBrandType.GiftCard, "0001", false, 7777.77, null, "4966000000000000002", false, false));
					cardList.add(createGiftCard("Gift Card Zero Balance", CardBrandType.GiftCard, "0002", false, 0.0, generateTimestamp(TimeUnit.SECOND, 1), "4966000000000000003", false, false));
					break;


				default:
					// Four-character tokens with no case return a fresh random list instead of the
					// empty cardList.
					return generateFakeCardList();
			}
			return cardList;
		}
		// Reached only for tokens that are not exactly four characters.
		return generateFakeCardList();
	}


	/**
	 * Generates a random first name
	 * 
	 * @return A first name
	 */
	public static String gimeaFirstName()
	{
		// nextInt returns 0 to length minus 1, so every name is equally likely and the index stays
		// in bounds.
		int index = rand.nextInt(firstNames.length);
		String firstName = firstNames[index];
		return firstName;
	}

	/**
	 * Generates a random last name
	 * 
	 * @return A last name
	 */
	public static String gimeaLastName()
	{
		// Draws from the shared rand like gimeaFirstName, so calling both advances the same
		// sequence.
		int index = rand.nextInt(lastNames.length);
		String lastName = lastNames[index];
		return lastName;
	}
	
	/**
	 * Creates a card and populates a MetaCardData object with the information
	 * 
	 * @param description
	 *            A description of the card
	 * @param type
	 *            The card's brand
	 * @param lastFour
	 *            Last four digits
	 * @param isDefault
	 *            Is the default card
	 * @param isExpired
	 *            Is expired card
	 * @return The created card
	 */

	public static MetaCardData createCard(String description, CardBrandType type, String lastFour, Boolean isDefault, Boolean isExpired, Boolean requireSecCode) 
		{
			MetaCardData card = new MetaCardData();
			// A random UUID string is 36 characters with four hyphens; removing them leaves 32 hex
			// characters, of which the first 15 become the reference ID. IDs therefore differ on
			// every call and are not tied to any card number.
			String cCode = UUID.randomUUID().toString();
			cCode = cCode.replaceAll("-", "");
			card.setBrand(type);
			card.setLastFour(lastFour);
			card.setIsDefault(isDefault);
			card.setCardDescription(description);
			// Fifteen characters, unlike the 39-character hashed IDs from the other overload.
			card.setCardReferenceId(cCode.substring(0, 15));
			card.setIsExpired(isExpired);
			card.setRequiresValidation(requireSecCode);
			// The gift-card flag is set false explicitly; FSA is not set here.
			card.setIsGiftCard(false);
			return card;
		}


	/*
	Generate a timestamp which corresponds to a given relative time from the present time.
 */
	public static String generateTimestamp(TimeUnit unit, int interval){
		// A new formatter per call, since SimpleDateFormat is not thread-safe. It formats in the
		// JVM default time zone and has no milliseconds or zone suffix.
		DateFormat formatter= new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
		// The time is read once, so every branch measures back from the same moment.
		long now = System.currentTimeMillis();
		long theTime = now;
		switch (unit) {
			// The long literals force 64-bit arithmetic. For DAY with 26, 26 × 86,400,000 is
			// 2,246,400,000, above the int maximum of 2,147,483,647, and int arithmetic would
			// wrap. A negative interval yields a future time; an interval of 0 yields now.
			case SECOND: theTime = now - (interval * 1000L); break;
			case MINUTE: theTime = now - (interval * 60000L); break;
			case HOUR: theTime = now - (interval * 3600000L); break;
			case DAY: theTime = now - (interval * 86400000L); break;
			default: break;
		}
		// Example: HOUR with 1 subtracts 3,600,000 ms, so the output is the local time one hour
		// earlier, as yyyy-MM-ddTHH:mm:ss.
		Date then = new Date(theTime);
		return formatter.format(then);
	}

	/**
	 * Units accepted by generateTimestamp. Each constant has its own branch there, so the default
	 * branch, which would return the current time unchanged, is not reached.
	 */
	public enum TimeUnit {DAY, HOUR, MINUTE, SECOND};

	/*
		Generate a list of known tokens which return valid responses with the existing
		code.
	 */
	public static List<String> getKnownAuthorizationTokens() {
		// Returns a fresh list of 17 tokens on each call, so callers may change it freely. Each
		// token in it selects a fixed case in generateTestCards rather than the random fallback.
		List<String> knownTokens = new ArrayList<String>();
		knownTokens.add("1111");
		knownTokens.add("1200");
		knownTokens.add("2222");
		knownTokens.add("3333");
		knownTokens.add("4444");
		knownTokens.add("5555");
		knownTokens.add("6666");
		knownTokens.add("7070");
		knownTokens.add("7071");
		knownTokens.add("7072");
		knownTokens.add("7777");
		knownTokens.add("7788");
		knownTokens.add("7799");
		knownTokens.add("8000");
		knownTokens.add("8001");
		knownTokens.add("8002");
		knownTokens.add("9000");
		return knownTokens;
	}
}
