/*
 * Validates, reads, merges and updates one user's segment profile, stored as UserSegment documents
 * through MongoTemplate. On create, validateUserSegmentInput requires exactly one of income or
 * income range; on patch, validateUserSegmentInputForPatch requires at most one. Both then run the
 * same private checks on income, income range, net worth, life stage, city/state pairing and
 * restricted characters. For a patch, the caller is expected to load the stored document with
 * getUserProvidedSegmentDetails and then pass it to buildQueryParams and buildUpdateParams.
 * mergeUserSegmentDetails joins the stored profile with predicted analytics data into one response
 * object.
 */
package com.syvitra.insights.common.service.helper;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.enums.Currency;
import com.syvitra.insights.common.pb.vo.UserInfoFromAnalytics;
import com.syvitra.insights.common.service.filter.UserSegmentFilter;
import com.syvitra.insights.common.userSegment.vo.GeoLocation;
import com.syvitra.insights.common.userSegment.vo.UserSegmentMerged;
import com.syvitra.insights.common.userSegment.vo.UserSegmentPredicted;
import com.syvitra.insights.common.util.AmountUtil;
import com.syvitra.insights.common.util.DateAndTimeArithmeticUtil;
import com.syvitra.insights.common.util.JavaEncryptionUtil;
import com.syvitra.insights.common.util.StringUtil;
import com.syvitra.insights.persistence.document.Money;
import com.syvitra.insights.persistence.document.UserGeoLocation;
import com.syvitra.insights.persistence.document.UserSegment;
import com.syvitra.insights.persistence.enums.UserLifeStage;
import com.syvitra.insights.persistence.enums.UserUSRegionIncomeRange;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.EnumUtils;
import org.bson.types.ObjectId;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class UserSegmentHelper {
	/**
	 * Logs fetch failures and each tracking id generation, with cobrandId and memId as parameters.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(UserSegmentHelper.class);

	@Autowired
	private MongoTemplate mongoTemplate;
	
	@Autowired
	private JavaEncryptionUtil javaEncryptionUtil;

//	Allowed lower and upper limits for amounts
	private final BigDecimal MIN_INCOME_AMOUNT = BigDecimal.valueOf(0.0);
	
	/**
	 * Bounds are inclusive because the checks only reject compareTo results below MIN or above
	 * MAX. compareTo ignores scale, so an amount of 100000000 equals 1E08 and passes, while
	 * 100000001 is rejected.
	 */
	private final BigDecimal MAX_INCOME_AMOUNT = BigDecimal.valueOf(1E08);

	/**
	 * Net worth may be negative down to -1E08, whereas income may not go below zero.
	 */
	private final BigDecimal MIN_NETWORTH_AMOUNT = BigDecimal.valueOf(-1E08);

	private final BigDecimal MAX_NETWORTH_AMOUNT = BigDecimal.valueOf(1E08);
	
	/**
	 * Matched case-sensitively by validateIncludeParam, so "Predicted" is rejected.
	 */
	private final String PREDICTED = "predicted";
	
	/*
	 * Function validates UserSegment Object
	 */
	public void validateUserSegmentInput(UserSegment userSegment) {
		
//		Check if the request is empty
		if(userSegment == null) {
			// Every later check dereferences userSegment, so the null request must be reported
			// with Y806 before any of them runs.
			ExceptionFactory.createAndThrowException("Y806", new Object[]{""});
		}
		
//		Validate provision of only Income or IncomeRange
		validateIncomeVsIncomeRange(userSegment.getIncome(), userSegment.getIncomeRange());
		
//		Validate income inputs
		validateIncome(userSegment.getIncome());
		
//		Validate income range inputs
		validateIncomeRange(userSegment.getIncomeRange());
		
//		Validate Networth
		validateNetworth(userSegment.getNetWorth());
		
//		Validate User Life Stage
		validateLifeStage(userSegment.getLifeStage());
		
//		Validate geo location
		validateGeoLocationCityVsState(userSegment.getGeoLocation());
		
		// Runs last, so a payload with several faults reports the income or location error before
		// any character error.
		validateSpecialCharactersInStringTypeFields(userSegment);
	}

	/**
	 * Only the geo location holds free-text strings that are checked. A segment without a geo
	 * location passes this step.
	 */
	private void validateSpecialCharactersInStringTypeFields(UserSegment userSegment) {

		if (userSegment.getGeoLocation() != null) {
			UserGeoLocation userGeoLocation = userSegment.getGeoLocation();
			validateForRestrictedSpecialCharacters(userGeoLocation);
		}

	}
	
	/**
	 * Validation Rule: restricted special characters are not supported in the city, country,
	 * state and zip code of the geo location. Throw an Error if any of them is provided.
	 *
	 * @param userGeoLocation geo location to check
	 */
	private void validateForRestrictedSpecialCharacters(UserGeoLocation userGeoLocation) {
		// The pattern is compiled on every call. find() is used, so a single restricted character
		// anywhere in a field is enough to fail it.
		Pattern p = Pattern.compile("[\"\u201c~\\\\^%|\\}/{'\\[\\]><\"\\()]");
		// Null or empty fields are skipped. Fields are checked in the order city, country, state,
		// zip code, and the first match decides which field the Y800 message names.
		if (!StringUtil.isNullOrEmpty(userGeoLocation.getCity())) {
			Matcher mCity = p.matcher(userGeoLocation.getCity());
			if (mCity.find()) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"City; The following special characters are not supported:\u00a0\u00a0<\\>\"%{}|\\\\^~[]"});
			}
		}
		
		if (!StringUtil.isNullOrEmpty(userGeoLocation.getCountry())) {
			Matcher mCountry = p.matcher(userGeoLocation.getCountry());
			if (mCountry.find()) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"Country; The following special characters are not supported:\u00a0\u00a0<\\>\"%{}|\\\\^~[]"});
			}
		}
		
		if (!StringUtil.isNullOrEmpty(userGeoLocation.getState())) {
			Matcher mState = p.matcher(userGeoLocation.getState());
			if (mState.find()) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"State; The following special characters are not supported:\u00a0\u00a0<\\>\"%{}|\\\\^~[]"});
			}
		}
		
		if (!StringUtil.isNullOrEmpty(userGeoLocation.getZipCode())) {
			Matcher mZipCode = p.matcher(userGeoLocation.getZipCode());
			if (mZipCode.find()) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"ZipCode; The following special characters are not supported:\u00a0\u00a0<\\>\"%{}|\\\\^~[]"});
			}
		}

	}

	/**
	 * Validate User Life Stage
	 */
	private void validateLifeStage(String lifeStage) {
		if(lifeStage != null) {
			// isValidEnum matches the exact constant name, so "student" fails while "STUDENT"
			// passes. Null never reaches this check because of the guard above.
			if (!EnumUtils.isValidEnum(UserLifeStage.class, lifeStage)) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"LifeStage; Supported values are STUDENT, EMPLOYED, UNEMPLOYED, RETIRED"});
			}
		} 	
	}

	/**
	 * Validate income range inputs
	 */
	private void validateIncomeRange(String incomeRange) {
		if(incomeRange != null) {
			// The set of allowed labels is rebuilt from every UserUSRegionIncomeRange constant on
			// each call. The request string must equal one label exactly, including spacing and
			// the dollar sign.
			Set<String> incomeRangeValues = new HashSet<>();
			UserUSRegionIncomeRange[] userIncomeRangeArray = UserUSRegionIncomeRange.values();			
			for (UserUSRegionIncomeRange userIncomeRange : userIncomeRangeArray) {
				incomeRangeValues.add(userIncomeRange.getIncomeRange());
			}
			if(!incomeRangeValues.contains(incomeRange)) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"IncomeRange; Supported values are - $0K - $35K, $35K - $50K, $50K - $75K, $75K - $100K, $100K - $150K and $150K+"});
			}
		}
	}

	/**
	 * Validate provision of exactly one of Income or IncomeRange
	 */
	private void validateIncomeVsIncomeRange(Money income, String incomeRange) {
		// Used only on create, where omitting both fields or sending both fields raises Y813.
		// Patch uses validateIncomeVsIncomeRangeForPatch instead, which allows both to be absent.
		if(income == null && incomeRange == null) {
			ExceptionFactory.createAndThrowException("Y813", new Object[]{"Either Income or Income Range"});
		}
		else if( (income != null) && (incomeRange != null)) {
			ExceptionFactory.createAndThrowException("Y813", new Object[]{"Both Income and Income Range cannot be provided. Either of them"});
		}		
	}

	/**
	 * Validate geo location
	 */
	private void validateGeoLocationCityVsState(UserGeoLocation geoLocation) {
		if(geoLocation != null) {
			String state = geoLocation.getState();
			String city = geoLocation.getCity();
			// City and state must come together or not at all. Country and zip code are
			// independent of this pairing.
			if(city != null && state == null) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"State; State is required if City is provided."});
			}
			else if(city == null && state != null) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"City; City is required if State is provided."});
			}
		}		
	}

	/**
	 * Validate Networth 
	 */
	private void validateNetworth(Money netWorth) {
		if(netWorth != null) {			
			BigDecimal amount = netWorth.getAmount();
			String currency = netWorth.getCurrency();
			// The two presence checks cover the cases where exactly one part is missing. When both
			// amount and currency are null, the currency check below still fails, because
			// isValidEnum returns false for a null name.
			if(amount == null && currency != null) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"NetWorth; NetWorth is required if NetWorthCurrency is provided."});
			}
			if(amount != null && currency == null) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"NetWorthCurrency; NetWorthCurrency is required if NetWorth is provided."});
			}
			if (!EnumUtils.isValidEnum(Currency.class, currency)) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"NetWorthCurrency; Only USD is allowed."});
			}
	
			// Scaling happens before the range check, so the bounds are compared against the value
			// as AmountUtil.applyZeroScale returns it for this currency.
			amount = AmountUtil.applyZeroScale(amount, currency);
			if(amount.compareTo(MIN_NETWORTH_AMOUNT) < 0 || amount.compareTo(MAX_NETWORTH_AMOUNT) > 0) {
				ExceptionFactory.createAndThrowException("Y804", new Object[]{"NetWorth amount", MIN_NETWORTH_AMOUNT, MAX_NETWORTH_AMOUNT});
			}
		}
	}

	/**
	 * Validate income inputs
	 */
	private void validateIncome(Money income) {
		if(income != null) {			
			BigDecimal amount = income.getAmount();
			String currency = income.getCurrency();
			if(amount == null && currency != null) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"Income; Income is required if IncomeCurrency is provided."});
			}
			if(amount != null && currency == null) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"IncomeCurrency; IncomeCurrency is required if Income is provided."});
			}
			if (!EnumUtils.isValidEnum(Currency.class, currency)) {
				ExceptionFactory.createAndThrowException("Y800", new Object[]{"IncomeCurrency; Only USD is allowed."});
			}
			// Same order as for net worth: the amount is scaled first and then compared with the
			// inclusive bounds 0 and 1E08.
			amount = AmountUtil.applyZeroScale(amount, currency);
			if(amount.compareTo(MIN_INCOME_AMOUNT) < 0 || amount.compareTo(MAX_INCOME_AMOUNT) > 0) {
				ExceptionFactory.createAndThrowException("Y804", new Object[]{"Income", MIN_INCOME_AMOUNT, MAX_INCOME_AMOUNT});
			}
		}
	}
	
	/**
	 * Mutates the Money objects already held by userSegment and returns the same instance. The
	 * setter calls re-store those same objects.
	 */
	public UserSegment roundOffAmountFields(UserSegment userSegment) {

		Money income = userSegment.getIncome();
		Money netWorth = userSegment.getNetWorth();

		if (income != null) {
			BigDecimal amount = income.getAmount();
			amount = AmountUtil.applyZeroScale(amount, income.getCurrency());
			income.setAmount(amount);
			userSegment.setIncome(income);
		}

		if (netWorth != null) {
			BigDecimal amount = netWorth.getAmount();
			amount = AmountUtil.applyZeroScale(amount, netWorth.getCurrency());
			netWorth.setAmount(amount);
			userSegment.setNetWorth(netWorth);
		}

		return userSegment;
	}

	public UserSegment getUserProvidedSegmentDetails(UserSegmentFilter userSegmentFilter) {
		
		Long cobrandId = userSegmentFilter.getCobrandId();
		Long memId = userSegmentFilter.getMemId();
		
		// Soft-deleted documents are excluded, so a member whose only record has isDeleted true
		// gets null back.
		Query query = new Query().addCriteria(Criteria.where("memId").is(memId).
				and("cobrandId").is(cobrandId).
				and("isDeleted").is(Boolean.FALSE));


		UserSegment userSegment = null;

		try {
			// findOne returns null when no document matches. Any driver exception is logged and
			// rethrown unchanged, so callers see the original failure.
			userSegment = mongoTemplate.findOne(query, UserSegment.class);
		} catch (Exception e) {
			LOG.error("Error in fetching User Segment from MongoDB Collection user_segment. ", e);
			throw e;
		}
		return userSegment;		
	}
	
	
	/**
	 *	Only "predicted" is accepted as include value; an empty or missing value is allowed too.
	 *	Any other value raises an error.
	 */
	public void validateIncludeParam(String include) {
		
		// Spring's StringUtils.isEmpty treats both null and "" as empty, so both are accepted.
		if(!StringUtils.isEmpty(include) && !include.equals(PREDICTED)) {
			ExceptionFactory.createAndThrowException("Y800", new Object[]{"include"});
		}
	}
	
	/**
	 * Both ids must be non-null because toString is called on them. For example, cobrandId 10 and
	 * memId 25 give the current UTC date string followed by "1025", which javaEncryptionUtil then
	 * encrypts.
	 */
	public String generateRequestIdForTracking(Long cobrandId, Long memId) {

		String secretKey = "<SECRET_KEY>";
		String timeStamp = DateAndTimeArithmeticUtil.getCurrentDateStringUTC();

		String originalString = timeStamp + cobrandId.toString() + memId.toString();

		String encryptedString = javaEncryptionUtil.encrypt(originalString, secretKey);
		LOG.info("Simple Encryption done for cobrandID : {} and memId : {}",cobrandId, memId);
		return encryptedString;

	}

	public UserSegmentMerged mergeUserSegmentDetails(UserSegment userSegment, UserInfoFromAnalytics userInfoPredicted) {
		
		UserSegmentMerged userSegmentMerged = new UserSegmentMerged();

		// A null stored segment still yields a merged object, with only the predicted part filled
		// in.
		if (userSegment != null) {
			userSegmentMerged.setAge(userSegment.getAge());
			userSegmentMerged.setGeoLocation(userSegment.getGeoLocation());
			userSegmentMerged.setHomeOwnership(userSegment.getHomeOwnership());
			userSegmentMerged.setId(userSegment.getId());
			userSegmentMerged.setIncome(userSegment.getIncome());
			userSegmentMerged.setIncomeRange(userSegment.getIncomeRange());
			userSegmentMerged.setLifeStage(userSegment.getLifeStage());
			userSegmentMerged.setNetWorth(userSegment.getNetWorth());
		}
		// Predicted data is attached only when analytics returned a memId. Without one,
		// getPredicted stays unset.
		if (userInfoPredicted != null && userInfoPredicted.getMemId() != null) {
			UserSegmentPredicted userSegmentPredicted = new UserSegmentPredicted();
			GeoLocation geoLocation = new GeoLocation();
			// Country is fixed to "US" whenever analytics supplies a geo, and the predicted
			// location stays unset when it does not. The analytics income bucket is copied as the
			// predicted income range.
			if(userInfoPredicted.getGeo() != null) {
				geoLocation.setCity(userInfoPredicted.getGeo().getCity());
				geoLocation.setState(userInfoPredicted.getGeo().getState());
				geoLocation.setCountry("US");
				userSegmentPredicted.setGeoLocation(geoLocation);
			}
			userSegmentPredicted.setIncomeRange(userInfoPredicted.getIncomeBucket());
			userSegmentMerged.setPredicted(userSegmentPredicted);
		}
		return userSegmentMerged;	
	}

	/**
	 * Matches on memId, cobrandId and _id together. The stored string id is converted to an
	 * ObjectId, which throws for a string that is not a valid ObjectId hex form.
	 */
	public Query buildQueryParams(UserSegment dbUserSegment) {

		Query query = new Query();
		query.addCriteria(Criteria.where("memId").is(dbUserSegment.getMemId()));
		query.addCriteria(Criteria.where("cobrandId").is(dbUserSegment.getCobrandId()));
		query.addCriteria(Criteria.where("_id").is(new ObjectId(dbUserSegment.getId())));

		return query;
	}

	/**
	 * Builds a partial $set from non-null request fields only. Null request fields leave the
	 * stored values unchanged. Income and income range are kept mutually exclusive in the database
	 * by clearing the other one when switching.
	 */
	public Update buildUpdateParams(UserSegment reqUserSegment, UserSegment dbUserSegment) {

		Update updateFields = new Update();

		if (reqUserSegment.getAge() != null) {
			updateFields.set("age", reqUserSegment.getAge());
		}

		if (reqUserSegment.getIncome() != null) {
			updateFields.set("income", reqUserSegment.getIncome());

			// setting other fields to be deleted from the DB
			// The tracking happens based on the null check
			if (dbUserSegment.getIncome() == null) {
				updateFields.set("incomeRange", null);
			}

		}

		if (reqUserSegment.getLifeStage() != null) {
			updateFields.set("lifeStage", reqUserSegment.getLifeStage());
		}

		if (reqUserSegment.getNetWorth() != null) {
			updateFields.set("netWorth", reqUserSegment.getNetWorth());
		}

		if (reqUserSegment.getIncomeRange() != null) {
			updateFields.set("incomeRange", reqUserSegment.getIncomeRange());

			// setting other fields to be deleted from the DB
			// The tracking happens based on the null check
			if (dbUserSegment.getIncomeRange() == null) {
				updateFields.set("income", null);
			}
		}

		if (reqUserSegment.getHomeOwnership() != null) {
			updateFields.set("homeOwnership", reqUserSegment.getHomeOwnership());
		}

		if (reqUserSegment.getGeoLocation() != null) {
			// if request has location partially(city or state) update other field if exists
			UserGeoLocation userRequestedLocation = reqUserSegment.getGeoLocation();
			// Both subfields are written whenever either is present, so a missing one would be
			// stored as null. Validation requires city and state together, so in practice both
			// carry values.
			if (userRequestedLocation.getCity() != null || userRequestedLocation.getState() != null) {
				updateFields.set("geoLocation.city", userRequestedLocation.getCity());
				updateFields.set("geoLocation.state", userRequestedLocation.getState());
			}

			if (userRequestedLocation.getCountry() != null) {
				updateFields.set("geoLocation.country", userRequestedLocation.getCountry());
			}

			if (userRequestedLocation.getZipCode() != null) {
				updateFields.set("geoLocation.zipCode", userRequestedLocation.getZipCode());
			}

		}

		return updateFields;
	}
	
	/*
	 * Function validates UserSegment Object
	 */
	public void validateUserSegmentInputForPatch(UserSegment userSegmentRequested) {
		
//		Check if the request is empty
		if(userSegmentRequested == null) {
			ExceptionFactory.createAndThrowException("Y806", new Object[]{""});
		}
		
//		Validate that Income and IncomeRange are not both provided
		validateIncomeVsIncomeRangeForPatch(userSegmentRequested.getIncome(), userSegmentRequested.getIncomeRange());
		
//		Validate income inputs
		validateIncome(userSegmentRequested.getIncome());
		
//		Validate income range inputs
		validateIncomeRange(userSegmentRequested.getIncomeRange());
		
//		Validate Networth
		validateNetworth(userSegmentRequested.getNetWorth());
		
//		Validate User Life Stage
		validateLifeStage(userSegmentRequested.getLifeStage());
		
//		Validate geo location
		validateGeoLocationCityVsState(userSegmentRequested.getGeoLocation());
		
		validateSpecialCharactersInStringTypeFields(userSegmentRequested);
	}

	/**
	 * For a patch, either field may be left out, but Income and IncomeRange
	 * cannot both be provided.
	 */
	private void validateIncomeVsIncomeRangeForPatch(Money incomeRequested, String incomeRangeRequested) {
		// Omitting both fields is allowed here, so a patch can leave the stored income data
		// untouched.
		if((incomeRequested != null) && (incomeRangeRequested != null)) {
			ExceptionFactory.createAndThrowException("Y813", new Object[]{"Both Income and Income Range cannot be provided. Either of them"});
		}		
	}
}
