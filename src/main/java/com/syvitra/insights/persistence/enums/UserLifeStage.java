/*
 * Life stages of a user, as plain constants with no extra data.
 */
package com.syvitra.insights.persistence.enums;

public enum UserLifeStage {

	
	STUDENT, EMPLOYED, UNEMPLOYED, RETIRED;

}
