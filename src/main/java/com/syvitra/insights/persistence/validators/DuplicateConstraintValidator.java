/*
 * Bean Validation check that a list or array value holds no repeated elements, judged by equals
 * and hashCode. initialize reads the collection kind from the annotation. isValid turns the value
 * into a List and compares its size with that of a HashSet built from it.
 */
package com.syvitra.insights.persistence.validators;

import com.syvitra.insights.persistence.enums.CollectionType;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.springframework.util.CollectionUtils;

public class DuplicateConstraintValidator implements ConstraintValidator<DuplicateValidator, Object> {
	/**
	 * Set in initialize; decides whether the value is cast to List or unpacked as an array.
	 */
	private CollectionType collectionType;

    @Override
    public void initialize(final DuplicateValidator duplicateValidator) {
		collectionType = duplicateValidator.collectionType();
    }

    @Override
    public boolean isValid(final Object input, final ConstraintValidatorContext cxt) {
        // A null value counts as valid.
        if (input == null) {
            return true;
        }
        boolean isValid = true;
        final List inputList = convertObjectOfArrayOrListToList(input, this.collectionType);
        // An empty list passes, as does null, which comes back when collectionType is neither LIST
        // nor ARRAY.
        if (!CollectionUtils.isEmpty(inputList)) {
            final Set<? extends Object> inputSet = new HashSet<>(inputList);
            // Repeats collapse in the set, so [1, 2, 2] gives sizes 3 and 2 and fails.
            isValid = (inputList.size() == inputSet.size());
        }

		return isValid;
    }

	private static List convertObjectOfArrayOrListToList(final Object input, final CollectionType collectionType) {
        if (input == null) {
            return null;
        }
        List resultList = null;

		if (collectionType.equals(CollectionType.LIST)) {
			resultList = (List) input;
		} else if (collectionType.equals(CollectionType.ARRAY)) {
			resultList = convertObjectOfArrayToList(input);
        }

		return resultList;
    }

	private static List convertObjectOfArrayToList(final Object array) {
        if (array == null) {
            return null;
        }
        List resultList = null;
        final Class arrayType = array.getClass().getComponentType();

        // Primitive arrays cannot be cast to Object[], so each element is read and boxed through
        // reflection; int[]{4, 4} becomes Integer 4 twice.
        if (arrayType.isPrimitive()) {
            resultList = new ArrayList();
            final int length = Array.getLength(array);
            for (int i=0; i < length; i++) {
                resultList.add(Array.get(array, i));
            }
        } else {
            final Object[] objArray = (Object[]) array;
            resultList = Arrays.asList(objArray);
        }

		return resultList;
    }
}
