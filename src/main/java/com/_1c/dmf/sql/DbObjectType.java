package com._1c.dmf.sql;

/**
 * Kinds of database objects that can be renamed.
 */
public enum DbObjectType
{
    /**
     * Reordering these constants changes their ordinal() values and natural ordering.
     */
    TABLE,
    VIEW,
    INDEX,
    COLUMN,
    CONSTRAINT,
}
