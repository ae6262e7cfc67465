package com._1c.dmf.sql.operators;

/**
 * Sorting order definition.
 */
public enum SortOrder
{

    /**
     * Ascending.
     */
    ASC,

    /**
     * Descending.
     */
    DESC,
}
