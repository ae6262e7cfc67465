package com._1c.dmf.sql;

import com._1c.dmf.common.DatabaseType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Databases that an operator can be run on.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SupportedDatabases
{
    /**
     * Gets supported databases.
     * @return supported databases
     */
    DatabaseType[] value();
}
