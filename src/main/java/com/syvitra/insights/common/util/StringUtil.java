package com.syvitra.insights.common.util;

import com.syvitra.insights.api.exceptions.ExceptionFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * String helpers shared by the controllers, helpers and rule processors.
 */
public final class StringUtil {

	private StringUtil() {
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().isEmpty();
	}

	/**
	 * True for a string that is given but blank; null is not empty (callers check it apart).
	 */
	public static boolean isEmpty(String str) {
		return str != null && str.trim().isEmpty();
	}

	/**
	 * The elements of listA that listB holds too; an empty list when either is null or empty.
	 */
	public static <T> List<T> fetchCommonElements(List<T> listA, List<T> listB) {
		if (listA == null || listB == null) {
			return new ArrayList<>();
		}
		return listA.stream().filter(listB::contains).collect(Collectors.toList());
	}

	/**
	 * "1,2" gives {1, 2}; null or empty gives null. A non-numeric id throws NumberFormatException.
	 */
	public static Long[] splitStringToListOfLong(String ids) {
		if (isNullOrEmpty(ids)) {
			return null;
		}
		return Arrays.stream(ids.split(",")).map(id -> Long.valueOf(id.trim())).toArray(Long[]::new);
	}

	public static Integer stringToInteger(String str) {
		return isNullOrEmpty(str) ? null : Integer.valueOf(str.trim());
	}

	/**
	 * As stringToInteger, but a non-numeric value throws errorCode naming the field.
	 */
	public static Integer stringToInteger(String str, String errorCode, String field) {
		try {
			return stringToInteger(str);
		} catch (NumberFormatException e) {
			ExceptionFactory.createAndThrowException(errorCode, field);
			return null;
		}
	}

}
