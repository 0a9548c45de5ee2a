/*
 * Helpers for applying a partial update of subscription thresholds. getThresholdValue reads a
 * threshold's name and type to decide whether a range string is split into min and max parts.
 * mergeThreshold pairs request and stored thresholds by name and type and returns one combined
 * list. validateEntityDetails throws Y813 for a null entry or one with no fields set. The methods
 * are static and keep no state between calls, so they can be called in any order.
 */
package com.syvitra.common;

import com.syvitra.insights.api.exceptions.ExceptionFactory;
import com.syvitra.insights.common.enums.ThresholdName;
import com.syvitra.insights.common.enums.ThresholdType;
import com.syvitra.insights.persistence.document.EntityDetails;
import com.syvitra.insights.persistence.document.Threshold;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class SubscriptionPatchUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubscriptionPatchUtil.class);

    /**
     * Returns "min" and "max" when the threshold's name and type pick a range branch and values
     * holds a dash, or "thresholdValue" for a BASETYPE name with STRING type; any other input
     * yields an empty map. The range branches read the values argument, while the BASETYPE branch
     * reads the threshold's own value. Every range branch stores the split the same way, so what
     * matters is only whether some branch matches.
     */
    public static Map<String, Object> getThresholdValue(Threshold requestThreshold, String values) {
        LOGGER.info("SubscriptionPatchUtil - getThresholdValue() -started ");
        Map<String, Object> valueMap = new HashMap<String, Object>();
        try {
            // Conditions are tested in order and the first true one wins. Each range branch needs
            // a name fragment, a type fragment and a non-null values string containing a dash. A
            // string without a dash therefore skips every range branch and leaves the map empty,
            // unless the BASETYPE branch applies.
            if ((requestThreshold.getName().contains("DAYS_BEFORE") || requestThreshold.getName().contains("FUTURE") ||
                    requestThreshold.getName().contains(ThresholdName.DELAY.name()))
                    && requestThreshold.getType().contains("DAYS") && values != null && values.contains("-")) {

                // The parts are kept as strings, not parsed, and only the first two are used:
                // "5-10" gives min "5" and max "10", and so does "5-10-15".
                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);

            } else if (requestThreshold.getName().contains("MINIMUM") && requestThreshold.getType().contains("AMOUNT") &&
                    values != null && values.contains("-")) {

                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);

            } else if (requestThreshold.getName().contains("UPPER_LIMIT") && requestThreshold.getType().contains("PERCENT") &&
                values != null && values.contains("-")) {

            String[] valueArray = values.split("-");
            valueMap.put("min", valueArray[0]);
            valueMap.put("max", valueArray[1]);
            
        } else if (requestThreshold.getName().contains("LIMIT") && requestThreshold.getType().contains("PERCENT") &&
                values != null && values.contains("-")) {

            String[] valueArray = values.split("-");
            valueMap.put("min", valueArray[0]);
            valueMap.put("max", valueArray[1]);

                
            } else if (requestThreshold.getName().contains("CHANGE") && (requestThreshold.getType().contains("AMOUNT")
                    || requestThreshold.getType().contains("PERCENT")) && values != null && values.contains("-")) {

                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);

            } else if (requestThreshold.getName().contains("MINIMUM") && requestThreshold.getType().contains("PERCENT") &&
                    values != null && values.contains("-")) {
                
                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);
                
            } else if (requestThreshold.getName().contains("TOP") && requestThreshold.getType().contains("NUMBER") &&
                    values != null && values.contains("-")) {

                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);

            } else if (requestThreshold.getName().contains("BALANCE") && requestThreshold.getType().contains("AMOUNT") &&
                    values != null && values.contains("-")) {

                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);

            } else if (requestThreshold.getName().contains("CHANGE") && requestThreshold.getType().contains("NUMBER") &&
                    values != null && values.contains("-")) {

                String[] valueArray = values.split("-");
                valueMap.put("min", valueArray[0]);
                valueMap.put("max", valueArray[1]);

            } else if (requestThreshold.getName().contains(ThresholdName.BASETYPE.name())
                    && requestThreshold.getType().contains(ThresholdType.STRING.name())) {
                // The trimmed value is written back onto the passed threshold, so the caller's
                // object changes as well as the returned map: " CHECKING " becomes "CHECKING" in
                // both.
                requestThreshold.setValue(requestThreshold.getValue().trim());
                valueMap.put("thresholdValue", requestThreshold.getValue());
            }
            LOGGER.info("SubscriptionPatchUtil - getThresholdValue() -ended ");
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
        }
        return valueMap;
    }

    /**
     * Each request threshold that matches a stored one by name and type becomes a fresh copy, and
     * unmatched stored thresholds are copied after them. A request threshold with no stored
     * counterpart is dropped. When nothing matches, the result is an empty list rather than the
     * stored thresholds. dbEntityDetails and its threshold list must be non-null, since the list
     * is read before any null check.
     */
    public static List<Threshold> mergeThreshold(EntityDetails requestEntityDetails, EntityDetails dbEntityDetails) {

        LOGGER.info("SubscriptionPatchUtil - mergeThreshold() -started ");

        List<Threshold> dbThresholdDetails = dbEntityDetails.getThreshold();
        List<Threshold> newThresholdList = new ArrayList<>();
        // This copies an empty list, so it starts empty. It is filled below whenever some request
        // entry matched a stored one.
        List<Threshold> mergedThresholdList = new ArrayList<>(newThresholdList);

        if (requestEntityDetails != null && requestEntityDetails.getThreshold() != null && !requestEntityDetails.getThreshold().isEmpty()) {

            for (Threshold reqThreshold : requestEntityDetails.getThreshold()) {
                for (Threshold dbThreshold : dbThresholdDetails) {
                    // A pair counts only when all four fields are non-null on both sides. If the
                    // stored list holds two entries with the same name and type, one request entry
                    // yields two copies.
                    if (reqThreshold != null && reqThreshold.getName() != null && reqThreshold.getType() != null && reqThreshold.getValue() != null &&
                            dbThreshold != null && dbThreshold.getName() != null && dbThreshold.getType() != null && dbThreshold.getValue() != null &&
                            reqThreshold.getName().equals(dbThreshold.getName()) &&
                            reqThreshold.getType().equals(dbThreshold.getType())) {

                        Threshold newThreshold = new Threshold();
                        newThreshold.setName(reqThreshold.getName());

                        if (reqThreshold.getType().equals(ThresholdType.PERCENT.name())
                                || reqThreshold.getType().equals(ThresholdType.AMOUNT.name())) {
                            // PERCENT and AMOUNT values are set to two decimals with half-even
                            // rounding: "7" becomes "7.00" and "12.345" becomes "12.34". A
                            // non-numeric value throws NumberFormatException out of this method,
                            // because nothing here catches it.
                            BigDecimal value = new BigDecimal(reqThreshold.getValue()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
                            if (value != null) {
                                newThreshold.setValue(value.toString());
                            }
                        } else {
                            newThreshold.setValue(reqThreshold.getValue());
                        }
                        newThreshold.setType(reqThreshold.getType());
                        newThresholdList.add(newThreshold);
                    }
                }
            }
        }
        if (newThresholdList != null && !newThresholdList.isEmpty()) {

            // Reaching here means at least one match, which needs a stored entry, so the stored
            // list is non-empty and this branch always runs.
            if (dbEntityDetails != null && newThresholdList.size() > 0 && !dbEntityDetails.getThreshold().isEmpty()) {

                // Every request copy is kept, together with each stored threshold that no copy
                // overrides. When every stored threshold is overridden, only the copies remain.
                mergedThresholdList.addAll(newThresholdList);
                // keep the stored thresholds that the request did not override
                for (Threshold dbThreshold : dbThresholdDetails) {
                    // The result lists the request copies first, in request order, then the kept
                    // stored ones, in stored order.
                    boolean anyMatch = false;
                    for (Threshold threshold : newThresholdList) {
                        if (threshold != null && threshold.getName() != null && threshold.getType() != null &&
                                threshold.getName().equals(dbThreshold.getName())
                                && threshold.getType().equals(dbThreshold.getType())) {
                            anyMatch = true;
                            break;
                        }
                    }
                    if (!anyMatch) {
                        // Kept stored thresholds are also copied into new objects, so the returned
                        // list shares no Threshold instance with either input.
                        Threshold newThreshold = new Threshold();
                        newThreshold.setName(dbThreshold.getName());
                        newThreshold.setValue(dbThreshold.getValue());
                        newThreshold.setType(dbThreshold.getType());
                        mergedThresholdList.add(newThreshold);
                    }
                }
            }
        }
        LOGGER.info("SubscriptionPatchUtil - mergeThreshold() -ended ");
        // mergedThresholdList is non-empty exactly when some match occurred; otherwise both lists
        // are empty.
        if (mergedThresholdList.size() > 0) {
            return mergedThresholdList;
        } else {
            return newThresholdList;
        }
    }

    /**
     * Throws Y813, with the entity label in the message, for the first entry that is null or has
     * duration, frequency, id, insight type, thresholds and subscribed flag all unset. An entry
     * with any one of these set passes. The list itself must be non-null, because the for-each
     * loop dereferences it.
     */
    public static void validateEntityDetails(List<EntityDetails> entityDetails, String entity) {
        for (EntityDetails entityDetail : entityDetails) {
            if (entityDetail == null)
               ExceptionFactory.createAndThrowException("Y813",new Object[]{"Invalid request. The entire object within " + entity});
            else {
                // StringUtils.isEmpty treats null and "" alike, and CollectionUtils.isEmpty treats
                // null and an empty list alike. So an entry with id "" and an empty threshold list
                // counts as empty when the other fields are unset too.
                if (StringUtils.isEmpty(entityDetail.getDuration()) && StringUtils.isEmpty(entityDetail.getFrequency()) && 
                		StringUtils.isEmpty(entityDetail.getId()) && entityDetail.getInsightType() == null 
                		&& CollectionUtils.isEmpty(entityDetail.getThreshold()) && entityDetail.isIsSubscribed() == null)
                    ExceptionFactory.createAndThrowException("Y813",new Object[]{"Invalid request. The entire object within " + entity});
            }
        }

    }
}
