package com.syvitra.insights.model;

import java.io.Serializable;

/**
 * The data of an OK2SEvent.
 */
public class OK2SData implements Serializable {

    private static final long serialVersionUID = -837296457398517404L;

}
