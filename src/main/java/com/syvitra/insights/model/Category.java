package com.syvitra.insights.model;

import java.io.Serializable;

/**
 * A transaction category as other services name it, by its id.
 */
public class Category implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
