/*
 * Contract for a queue of JobDTO jobs, with produceJob reporting acceptance as a boolean and
 * consumeJob returning nothing.
 */
package com.syvitra.insights.common.util;

import com.syvitra.insights.common.dto.JobDTO;

public interface IJobQueue {
	
	public boolean produceJob(JobDTO job);
	
	public void consumeJob();

}
