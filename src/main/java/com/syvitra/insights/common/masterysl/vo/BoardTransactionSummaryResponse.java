/*
 * A wrapper with one summary field and only a getter, so code can read the summary but cannot
 * replace it; a null summary is written as {}.
 */
package com.syvitra.insights.common.masterysl.vo;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * The master transaction summary answer for a view: {"summary":{...}}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BoardTransactionSummaryResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private BoardTransactionSummary summary;

    public BoardTransactionSummary getSummary() {
        return summary;
    }

}
