/*
 * Pairs an untyped response object with a SortFilter, created through the nested Builder since the
 * constructor is private. The response is stored as Object, so callers must cast it back; it is
 * read with getResponse, while the builder sets it with setApiResponse. Neither value is copied or
 * checked, and both can be replaced afterwards.
 */
package com.syvitra.insights.common.builder;

public class TransFormBuilder {
	
	private Object apiResponse;
	private SortFilter sortFilter;
	
	public Object getResponse() {
		return apiResponse;
	}
	public void setResponse(Object response) {
		this.apiResponse = response;
	}
	
	public SortFilter getSortFilter() {
		return sortFilter;
	}
	public void setSortFilter(SortFilter sortFilter) {
		this.sortFilter = sortFilter;
	}
	
	private TransFormBuilder(Builder builder) {
		this.apiResponse = builder.apiResponse;
		this.sortFilter =builder.sortFilter;
	}
	
	public static class Builder {
		private Object apiResponse;
		private SortFilter sortFilter;
		
		public Builder setApiResponse(Object apiResponse){
			this.apiResponse=apiResponse;
			return this;
		}
		
		public Builder setSortFilter(SortFilter sortFilter){
			this.sortFilter=sortFilter;
			return this;
		}

		public TransFormBuilder build(){
			return new TransFormBuilder(this);
		}
		
	}
	
	

}
