package com.syvitra.insights.common.interceptor;

import org.springframework.stereotype.Component;

/**
 * Provides context provider storage for various properties related to request
 * context.
 * 
 */
@Component
public class ContextProvider {
	/**
	 * ThreadLocal holding the request context.
	 */
	protected ThreadLocal<ContextInfo> threadLocalStorage = new ThreadLocal<ContextInfo>();

	/**
	 * Provides the context Information.
	 * 
	 * @return the context information of the current thread
	 */
	public ContextInfo getContextInfo() {
		// Returns null when nothing has been set on the calling thread.
		return threadLocalStorage.get();
	}

	/**
	 * Set context Information during processing request.
	 * 
	 * @param contextInfo
	 */
	public void setContextInfo(ContextInfo contextInfo) {
		// Each thread keeps its own value. Pooled threads keep it after a request ends unless
		// cleanContext is called.
		threadLocalStorage.set(contextInfo);
	}
	
	/**
	 * Clears the context of the current thread, if any.
	 */
	public void cleanContext(){
		ContextInfo contextInfo = getContextInfo();
		// remove() on an empty ThreadLocal does nothing, so this check only skips a no-op call.
		if(contextInfo!=null){
			threadLocalStorage.remove();
		}
	}

}
