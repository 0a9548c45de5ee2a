package com.syvitra.insights.common.dto;

import java.io.Serializable;

/**
 * A unit of work on an IJobQueue.
 */
public class JobDTO implements Serializable {

	private static final long serialVersionUID = -2945136826367601843L;

}
