/*
 * Column types that constants and column type changes refer to.
 */
package com._1c.dmf.sql;

/**
 * Column types.
 */
public enum SqlType
{
    BOOLEAN,
    INTEGER,
    BIGINT,
    DECIMAL,
    VARCHAR,
    TIMESTAMP,
}
