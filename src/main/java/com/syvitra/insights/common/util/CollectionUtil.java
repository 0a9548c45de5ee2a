/*
 * Static helpers that convert ids between strings, arrays, lists and sets, and compare sets. Most
 * converters return null rather than an empty collection when the input is null or empty, so
 * callers must null-check, and numeric parsing throws NumberFormatException on non-numeric
 * strings.
 */
package com.syvitra.insights.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;

public class CollectionUtil {

	private CollectionUtil() {

	}

	public static Set<Long> convertStringListToLongSet(List<String> strList) {
		Set<Long> longSet = null;
		if (strList != null && !strList.isEmpty()) {
			longSet = new HashSet<>();
			for (String str : strList) {
				// A null element throws here, and duplicates collapse, so ["1","1","2"] gives {1,
				// 2}.
				longSet.add(Long.parseLong(str));
			}
		}
		return longSet;
	}

	public static List<Long> convertIdToSingletonList(String idStr) {
		List<Long> list = null;
		if (!StringUtil.isNullOrEmpty(idStr)) {
			Long id = Long.valueOf(idStr);
			list = Collections.singletonList(id);
		}
		return list;
	}

	public static <T> List<T> convertArrayToList(T[] array) {
		List<T> list = null;
		if (array != null) {
			// The list is fixed-size and backed by the array, so writes to either show in the
			// other.
			list = Arrays.asList(array);
		}
		return list;
	}

	/**
	 * 
	 * @param strList : List of Ids in string format
	 * @return
	 */
	public static List<Long> convertStringListToLongList(List<String> strList) {
		List<Long> longList = null;
		if (!CollectionUtils.isEmpty(strList)) {
			// Unlike convertStringListToLongSet, null entries are skipped here: ["3", null] gives
			// [3].
			longList = strList.stream().filter(Objects::nonNull).map(Long::parseLong).collect(Collectors.toList());
		}
		return longList;
	}

	/**
	 * @param ids : Set of Ids
	 * @return
	 */
	public static <T> String convertSetOfIdsToFlatString(Set<T> ids) {
		String idStr = null;
		if (!CollectionUtils.isEmpty(ids)) {
			// Join order follows the set's iteration order and nulls are dropped, e.g. {1, 2} may
			// give "1,2".
			idStr = ids.stream().filter(Objects::nonNull).map(Object::toString).collect(Collectors.joining(","));
		}
		return idStr;
	}

	public static <T> List<T> convertSetToList(Set<T> set) {
		List<T> list = null;
		if (!CollectionUtils.isEmpty(set)) {
			list = new ArrayList<>(set);
		}
		return list;
	}
	
	public static Set<Long> convertIdToSingletonSet(String idStr) {
		Set<Long> set = null;
		if (!StringUtil.isNullOrEmpty(idStr)) {
			Long id = Long.valueOf(idStr);
			// Collections.singleton is immutable, so callers cannot add to the result.
			set = Collections.singleton(id);
		}
		return set;
	}
	
	public static <T> Set<T> fetchCommonElements(Set<T> setA, Set<T> setB) {
		if (CollectionUtils.isEmpty(setA) || CollectionUtils.isEmpty(setB)) {
			// An empty input gives a new empty set rather than null, unlike the converters above.
			return new HashSet<>();
		} else {
			return setB.stream().filter(setA::contains).collect(Collectors.toSet());
		}
	}

	// Return true if biggerSet contains all elements of smallerSet
	public static <T> boolean isBiggerSetContainsSmallerSet(Set<T> biggerSet, Set<T> smallerSet) {

		// An empty set on either side gives false, including an empty smallerSet.
		if (CollectionUtils.isEmpty(biggerSet) || CollectionUtils.isEmpty(smallerSet)) {
			return false;
		}
		// Stops at the first element of smallerSet missing from biggerSet; {1, 2} against {1, 2,
		// 3} finds none and returns true.
		Optional<T> unmatchedElement = smallerSet.stream().filter(not(biggerSet::contains)).findFirst();
		return !unmatchedElement.isPresent();
	}

	public static <T> Predicate<T> not(Predicate<T> t) {
		return t.negate();
	}

}
