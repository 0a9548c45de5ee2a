package com.syvitra.insights.common.rs.vo;

import com.syvitra.insights.model.Category;

import java.io.Serializable;
import java.util.List;

/**
 * The include part of a recommended rule: the rule type and the categories, merchant names and
 * merchant types it selects.
 */
public class AnalyticsFilterInclude implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private List<Category> category;
    private List<String> merchantName;
    private List<String> merchantType;

    public String getType() {
        return type;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<String> getMerchantName() {
        return merchantName;
    }

    public List<String> getMerchantType() {
        return merchantType;
    }
}
