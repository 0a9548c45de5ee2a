package com.syvitra.insights.persistence.enums;

/**
 * ItemDataEnum
 * This Enum class hold ItemDataId and their Eum and respective ID
 * 
 * 
 *
 */
public enum ItemDataEnum {
	
	/**
	 * ACCOUNT_USAGE
	 */
	ACCOUNT_USAGE(1L),
	/**
	 * AIR_RESERVATION
	 */
	AIR_RESERVATION(2L),
	
	/**
	 * AIR_TRAVEL
	 */
	AIR_TRAVEL(3L),
	
	/**
	 * AUCTION
	 */
	AUCTION(4L),
	
	/**
	 * AUC_BID
	 */
	AUC_BID(5L),
	
	/**
	 * AUC_BIDDER
	 */
	AUC_BIDDER(6L),
	
	/**
	 * AUC_LOGIN_ACCOUNT
	 */
	AUC_LOGIN_ACCOUNT(7L),
	
	/**
	 * AUC_SELLER
	 */
	AUC_SELLER(8L),
	
	/**
	 * AUC_USER_ROLE
	 */
	AUC_USER_ROLE(9L),
	
	/**
	 * BANK_ACCOUNT
	 */
	BANK_ACCOUNT(10L),
	
	/**
	 * BANK_TRANSACTION
	 */
	BANK_TRANSACTION(11L),
	
	/**
	 * BILL
	 */
	BILL(12L),
	
	/**
	 * BILLING_ACCOUNT
	 */
	BILLING_ACCOUNT(13L),
	
	/**
	 * BILLING_PLAN
	 */
	BILLING_PLAN(14L),
	
	/**
	 * BILL_PAY_SERVICE
	 */
	BILL_PAY_SERVICE(15L),
	
	
	/**
	 * BOND_TYPE
	 */
	BOND_TYPE(16L),
	
	/**
	 * CALENDAR_ITEM
	 */
	CALENDAR_ITEM(17L),
	
	/**
	 * CARD_ACCOUNT
	 */
	CARD_ACCOUNT(18L),
	
	/**
	 * CARD_STATEMENT
	 */
	CARD_STATEMENT(19L),
	
	/**
	 * CARD_TRANSACTION
	 */
	CARD_TRANSACTION(20L),
	
	/**
	 * CAR_RESERVATION
	 */
	CAR_RESERVATION(21L),
	
	/**
	 * CHARGE
	 */
	CHARGE(22L),
	
	/**
	 * CHART
	 */
	CHART(23L),
	
	/**
	 * CHAT
	 */
	CHAT(24L),
	
	/**
	 * CONSUMER_GUIDE
	 */
	CONSUMER_GUIDE(25L),
	
	/**
	 * CUSTOM_ACCOUNT
	 */
	CUSTOM_ACCOUNT(26L),
	
	/**
	 * DEAL
	 */
	DEAL(27L),
	
	
	/**
	 * DRIVER
	 */
	DRIVER(28L),
	
	/**
	 * HOLDING
	 */
	HOLDING(29L),
	
	/**
	 * HOTEL_RESERVATION
	 */
	HOTEL_RESERVATION(30L),
	
	/**
	 * HOTEL_ROOM
	 */
	HOTEL_ROOM(31L),
	
	/**
	 * INSURANCE
	 */
	INSURANCE(32L),
	
	/**
	 * INS_BENEFICIARY
	 */
	INS_BENEFICIARY(33L),
	
	/**
	 * INS_CLAIM
	 */
	INS_CLAIM(34L),
	
	/**
	 * INS_COVERAGE
	 */
	INS_COVERAGE(35L),
	
	/**
	 * INS_COVERAGE_LIMIT
	 */
	INS_COVERAGE_LIMIT(36L),
	
	/**
	 * INS_DISCOUNT
	 */
	INS_DISCOUNT(37L),
	
	/**
	 * INS_DRIVER
	 */
	INS_DRIVER(38L),
	
	/**
	 * INS_INSURED
	 */
	INS_INSURED(39L),
	
	/**
	 * INS_LOGIN_ACCOUNT
	 */
	INS_LOGIN_ACCOUNT(40L),
	
	/**
	 * INS_MUTUAL_FUND
	 */
	INS_MUTUAL_FUND(41L),
	
	/**
	 * INS_PAYMENT_DUE
	 */
	INS_PAYMENT_DUE(42L),
	
	/**
	 * INS_PRESCRIPTION
	 */
	INS_PRESCRIPTION(43L),
	
	/**
	 * INS_STATEMENT
	 */
	INS_STATEMENT(44L),
	
	/**
	 * INS_TRANSACTION
	 */
	INS_TRANSACTION(45L),
	
	/**
	 * INS_VEHICLE
	 */
	INS_VEHICLE(46L),
	
	/**
	 * INVESTMENT_ACCOUNT
	 */
	INVESTMENT_ACCOUNT(47L),
	
	/**
	 * INVESTMENT_TRANSACTION
	 */
	INVESTMENT_TRANSACTION(48L),
	
	/**
	 * ITEM_DATA_EXTN
	 */
	ITEM_DATA_EXTN(49L),
	
	/**
	 * ITEM_DATA_TABLE
	 */
	ITEM_DATA_TABLE(50L),
	
	/**
	 * ITEM_SUMMARY_RAW
	 */
	ITEM_SUMMARY_RAW(51L),
	
	/**
	 * JOB
	 */
	JOB(52L),
	
	


	/**
	 * LIEN_HOLDER
	 */
	LIEN_HOLDER(53L),
	
	/**
	 * LOAN
	 */
	LOAN(54L),
	
	
	/**
	 * LOAN_BORROWER
	 */
	LOAN_BORROWER(55L),
	
	/**
	 * LOAN_COSIGNER
	 */
	LOAN_COSIGNER(56L),
	
	/**
	 * LOAN_LOGIN_ACCOUNT
	 */
	LOAN_LOGIN_ACCOUNT(57L),
	
	/**
	 * LOAN_PAYMENT_DUE
	 */
	LOAN_PAYMENT_DUE(58L),
	
	/**
	 * LOAN_PAYOFF
	 */
	LOAN_PAYOFF(59L),
	
	/**
	 * LOAN_STATEMENT
	 */
	LOAN_STATEMENT(60L),
	
	/**
	 * LOAN_TRANSACTION
	 */
	LOAN_TRANSACTION(61L),
	
	/**
	 * MAIL_ACCOUNT
	 */
	MAIL_ACCOUNT(62L),
	
	/**
	 * MAIL_HEADER
	 */
	MAIL_HEADER(63L),
	
	/**
	 * MESSAGE_BOARD
	 */
	MESSAGE_BOARD(64L),
	
	/**
	 * MUTUAL_FUND_TYPE
	 */
	MUTUAL_FUND_TYPE(65L),
	
	/**
	 * NEWS_HEADLINE
	 */
	NEWS_HEADLINE(66L),
	
	/**
	 * OPTION_TYPE
	 */
	OPTION_TYPE(67L),
	
	/**
	 * PAYMENT_METHOD
	 */
	PAYMENT_METHOD(68L),
	
	/**
	 * PAYMENT_METHODS_ACCEPTED
	 */
	PAYMENT_METHODS_ACCEPTED(69L),
	
	/**
	 * PERSON_INFORMATION
	 */
	PERSON_INFORMATION(70L),
	
	/**
	 * POP3_SERVER
	 */
	POP3_SERVER(71L),
	
	/**
	 * RESERVATION
	 */
	RESERVATION(72L),
	
	/**
	 * REWARD_ACTIVITY
	 */
	REWARD_ACTIVITY(73L),
	
	/**
	 * REWARD_BALANCE
	 */
	REWARD_BALANCE(74L),
	
	/**
	 * REWARD_BAL_TYPE
	 */
	REWARD_BAL_TYPE(75L),
	
	/**
	 * REWARD_PGM
	 */
	REWARD_PGM(76L),
	
	/**
	 * SHIPPING
	 */
	SHIPPING(77L),
	
	/**
	 * SHIPPING_METHOD
	 */
	SHIPPING_METHOD(78L),
	
	/**
	 * SHIPPING_TERMS
	 */
	SHIPPING_TERMS(79L),
	
	/**
	 * SHOPPING_ORDER
	 */
	SHOPPING_ORDER(80L),
	
	/**
	 * VEHICLE
	 */
	VEHICLE(81L),
	
	/**
	 * BILL_CHARGE
	 */
	BILL_CHARGE(82L),
	
	/**
	 * BILL_CONTRACT
	 */
	BILL_CONTRACT(83L),
	
	/**
	 * EQUIPMENT
	 */
	EQUIPMENT(84L),
	
	/**
	 * PAYMENT_DETAIL
	 */
	PAYMENT_DETAIL(85L),
	
	/**
	 * OTHER_ASSETS
	 */
	OTHER_ASSETS(86L),
	
	/**
	 * OTHER_LIABILITIES
	 */
	OTHER_LIABILITIES(87L),
	
	/**
	 * TAX_LOT
	 */
	TAX_LOT(88L),
	
	/**
	 * PREPAY_ACCOUNT
	 */
	PREPAY_ACCOUNT(89L),
	
	/**
	 * PAYEE
	 */
	PAYEE(90L),
	
	/**
	 * PAYM_ACCOUNT
	 */
	PAYM_ACCOUNT(91L),
	
	/**
	 * TRANSFER_ACCT
	 */
	TRANSFER_ACCT(92L),
	
	/**
	 * BANK_STATEMENT
	 */
	BANK_STATEMENT(93L),
	
	/**
	 * EXT_AP_CARD_ACCT
	 */
	EXT_AP_CARD_ACCT(94L),
	
	/**
	 * EXT_AP_BANK_ACCT
	 */
	EXT_AP_BANK_ACCT(95L),
	
	/**
	 * BPS_PAYM_ACCOUNT
	 */
	BPS_PAYM_ACCOUNT(97L),
	
	/**
	 * BPS_PAYEE
	 */
	BPS_PAYEE(96L),
	
	
	/**
	 * PROPERTY_INFO
	 */
	PROPERTY_INFO(99L),
	
	/**
	 * HOME_VALUE_ACCOUNT
	 */
	HOME_VALUE_ACCOUNT(98L),
	
	/**
	 * HOME_VALUE_ACCOUNT_1
	 */
	HOME_VALUE_ACCOUNT_1(100L),
	
	/**
	 * MANUAL_TRANSACTION
	 */
	MANUAL_TRANSACTION(101L),
	

	/**
	 * TAX_ACCOUNT
	 */
	TAX_ACCOUNT(102L),
	
	/**
	 * INVESTMENT_PLAN
	 */
	INVESTMENT_PLAN(103L),
	
	/**
	 * INVESTMENT_OPTION
	 */
	INVESTMENT_OPTION(104L);
	
	

	/**
	 * Ids run from 1 to 104 and each is used exactly once. Declaration order does not follow them:
	 * BPS_PAYM_ACCOUNT (97) comes before BPS_PAYEE (96), and PROPERTY_INFO (99) comes before
	 * HOME_VALUE_ACCOUNT (98).
	 */
	private long id;

	/**
	 * The id is fixed per constant at class load and never changes afterwards.
	 */
	private ItemDataEnum(long id) {
		this.id = id;
	}

	/**
	 * There is no reverse lookup here, so finding a constant from an id means scanning values()
	 * and comparing getId().
	 */
	public long getId() {
		return id;
	}
}
