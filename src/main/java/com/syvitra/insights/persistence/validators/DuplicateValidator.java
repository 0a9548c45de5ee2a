package com.syvitra.insights.persistence.validators;

import com.syvitra.insights.persistence.enums.CollectionType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Rejects a list or array that holds the same element twice; collectionType says which of the
 * two the annotated value is.
 */
@Documented
@Constraint(validatedBy = DuplicateConstraintValidator.class)
@Target({ ElementType.PARAMETER, ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface DuplicateValidator {

	String message() default "{Y802} {Duplicate value}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	CollectionType collectionType();

}
