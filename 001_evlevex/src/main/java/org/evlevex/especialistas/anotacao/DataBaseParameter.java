/*
 * Annotation kept at runtime so reflection can read a table prefix, key column name and default
 * long value.
 */
package org.evlevex.especialistas.anotacao;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DataBaseParameter {
	
	String prefixoTable() default "";
	
	String campoCodigo() default "id";
	
	long valorPadrao() default -1;
	
}
