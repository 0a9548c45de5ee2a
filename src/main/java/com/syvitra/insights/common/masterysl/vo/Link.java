package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A link from a summary or trend entry to the transactions behind it: the href and the HTTP
 * method to call it with.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Link implements Serializable {

    private static final long serialVersionUID = 1L;

    private String href;

    private String methodType;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getMethodType() {
        return methodType;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

}
