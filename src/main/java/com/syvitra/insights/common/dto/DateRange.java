package com.syvitra.insights.common.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.Date;

/**
 * Data transfer object representing a date range, both as text and as parsed dates.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DateRange implements Serializable {
    private static final long serialVersionUID = -6175588045784805102L;

    private String fromDate;

    private String toDate;

    /**
     * The parsed dates are kept apart from the text fields; nothing in this class derives one from
     * the other, so callers must set both. With NON_NULL, any field left null is omitted from
     * JSON.
     */
    private Date parsedFromDate;

    private Date parsedToDate;

    /**
     * @return the fromDate
     */
    public final String getFromDate() {
        return fromDate;
    }

    /**
     * @param fromDate the fromDate to set
     */
    public final void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
     * @return the toDate
     */
    public final String getToDate() {
        return toDate;
    }

    /**
     * @param toDate the toDate to set
     */
    public final void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Date getParsedToDate() {
        return parsedToDate;
    }

    public void setParsedToDate(Date parsedToDate) {
        this.parsedToDate = parsedToDate;
    }

    public Date getParsedFromDate() {
        return parsedFromDate;
    }

    public void setParsedFromDate(Date parsedFromDate) {
        this.parsedFromDate = parsedFromDate;
    }

}
