package com.syvitra.insights.common.interceptor;

/**
 * A singleton based registry to provide ContextProvider for every request.
 * 
 */
public class ContextProviderRegistry {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static ContextProviderRegistry instance = new ContextProviderRegistry();

	/**
	 * A wrapper of ThreadLocal<ContextInfo> to provide request context
	 */
	protected ContextProvider contextProvider;

	/**
	 * Prevent instantiation from other classes.
	 */
	private ContextProviderRegistry() {
	}

	/**
	 * Provides singleton instance of ContextProviderRegistry.
	 * 
	 * @return the singleton instance
	 */
	public static ContextProviderRegistry getInstance() {
		return instance;
	}

	/**
	 * Provides the context provider.
	 * 
	 * @return the context provider
	 */
	public ContextProvider getContextProvider() {
		// Stays null until setContextProvider has been called.
		return contextProvider;
	}

	/**
	 * Sets the context provider.
	 * 
	 * @param contextProvider
	 */
	public void setContextProvider(ContextProvider contextProvider) {
		// The one shared instance is replaced for every caller of getInstance.
		this.contextProvider = contextProvider;
	}

}
