/*
 * Holds one insight's name and its Attribute rules, filled from JSON by field name, since the
 * class has no setters or constructor.
 */
package com.syvitra.insights.validator;

import java.util.List;

/**
 * The attribute rules of one insight: {"insightName":"...","attribute":[Attribute...]}.
 */
public class ValidationConfig {

    private String insightName;

    private List<Attribute> attribute;

    public String getInsightName() {
        return insightName;
    }

    public List<Attribute> getAttribute() {
        return attribute;
    }

}
