package com.syvitra.insights.validator;

import java.util.List;

/**
 * The rule for one subscription attribute (key such as "frequency" or "threshold.value"): the
 * allowed values, and whether a request may carry it (isApplicable) and change it (isEditable).
 * A flag missing from the JSON reads as false.
 */
public class Attribute {

    private String key;

    private List<String> value;

    private boolean isApplicable;

    private boolean isEditable;

    public String getKey() {
        return key;
    }

    public List<String> getValue() {
        return value;
    }

    public boolean getIsApplicable() {
        return isApplicable;
    }

    public boolean getIsEditable() {
        return isEditable;
    }

}
