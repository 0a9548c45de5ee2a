package com.syvitra.insights.validator;

import java.util.List;

/**
 * Root of UserValidationConfig.json and CobrandValidationConfig.json, read with Gson:
 * {"validationConfig":[ValidationConfig...]}.
 */
public class ValidationConfigData {

    private List<ValidationConfig> validationConfig;

    public List<ValidationConfig> getValidationConfig() {
        return validationConfig;
    }

}
