/*
 * Holds only EventAnt, a source-retained marker annotation for parameters and fields. No event
 * constants are declared.
 */
package com.sq.common.enums;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface Event {

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    @interface EventAnt{

    }

}
