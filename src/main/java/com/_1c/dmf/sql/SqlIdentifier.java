package com._1c.dmf.sql;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Name of a database object: table, column, index, view, schema or constraint.
 */
public final class SqlIdentifier
{
    private final String name;

    /**
     * Rejects null, so equals, hashCode and toString never need null checks.
     */
    private SqlIdentifier(String name)
    {
        checkNotNull(name, "name must not be null");

        this.name = name;
    }

    /**
     * Creates identifier.
     * @param name name, must not be {@code null}
     * @return identifier with given name
     */
    public static SqlIdentifier name(String name)
    {
        return new SqlIdentifier(name);
    }

    @Override
    public String toString()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof SqlIdentifier))
            return false;

        // Comparison is exact and case-sensitive, so "Goods" and "goods" are different
        // identifiers.
        return name.equals(((SqlIdentifier) o).name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }
}
