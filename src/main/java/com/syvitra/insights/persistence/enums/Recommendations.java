/*
 * Recommendation categories, each pairing a numeric id with a display name. A static initializer
 * walks values() once at class load and fills an id-to-constant map and an id list in declaration
 * order, so both lookups are ready before any static method runs.
 */
package com.syvitra.insights.persistence.enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum Recommendations {
	
	BILLS(1L, "Bills"),
	SUBSCRIPTIONS(2L, "Subscriptions"),
	RESTAURANTS(3L, "Restaurants"),
	AUTOMOTIVE(4L, "Automotive"),
	PERSONAL_CARE_AND_FASHION(5L, "Personal Care And Fashion"),
	ENTERTAINMENT(6L, "Entertainment"),
	HOBBIES(7L, "Hobbies"),
	CHILDCARE(8L, "Childcare"),
	GROCERIES(9L, "Groceries"),
	FAST_FOOD(10L, "Fast Food"),
	BIG_BOX_STORES(11L, "Big Box Stores"),
	REFUNDS(12L, "Refunds"),
	INCOME(13L, "Income"),
	HEALTHCARE(14L, "Healthcare"),
	TRAVEL(15L, "Travel"),
	FEES(16L, "Fees"),
	HOME_EXPENSES(17L, "Home Expenses"),
	COFFEE(18L, "Coffee"),
	STREAMING(19L, "Streaming"),
	RIDE_SHARING(20L, "Ride Sharing"),
	HARDWARE_STORES(21L, "Hardware Stores"),
	PETS(22L, "Pets"),
	CHARITY(23L, "Charity"),
	EDUCATION(24L, "Education"),
	MOVIE_THEATRE(25L, "Movie Theatre"),
	BUSINESS_EXPENSES(26L, "Business Expenses"),
	TAXES(27L, "Taxes"),
	VIDEO_GAMES(28L, "Video Games"),
	NYC_COMMUTER(29L, "NYC Commuter"),
	DISCRETIONARY_SPENDING(30L, "Discretionary Spending");
	
	private final String recommendationName;
	private final Long recommendationId;
	
	/**
	 * Keyed by recommendationId; an unknown or null id makes getRecommendations return null, since
	 * HashMap accepts null keys on get.
	 */
	private final static Map<Long, Recommendations> RECOMMENDATIONS_BY_ID = new HashMap<>();
	private final static List<Long> SUPPORTED_RECOMMENDATION_IDS = new ArrayList<>();
	
	static {
		// Must stay after the two field initializers above: static initialization runs in textual
		// order, so moving this block earlier would hand the loop null collections.
		populateLookupMapAndRecommendationIdList();
	}
	
	private Recommendations(Long recommendationId, String recommendationName) {
		this.recommendationId = recommendationId;
		this.recommendationName = recommendationName;
	}

	public Long getRecommendationId() {
		return recommendationId;
	}

	public String getRecommendationName() {
		return recommendationName;
	}

	private static void populateLookupMapAndRecommendationIdList() {
		for (Recommendations recommendation : Recommendations.values()) {
			SUPPORTED_RECOMMENDATION_IDS.add(recommendation.getRecommendationId());
			RECOMMENDATIONS_BY_ID
					.put(recommendation.getRecommendationId(), recommendation);
		}
	}
	
	public static Recommendations getRecommendations(Long recommendationId) {
		return RECOMMENDATIONS_BY_ID.get(recommendationId);
	}
	
	/**
	 * Returns the list filled at class load, holding ids 1 through 30 in declaration order.
	 */
	public static List<Long> getSupportedRecommendationIds() {
		return SUPPORTED_RECOMMENDATION_IDS;
	}
}
