/*
 * Wraps an ordered list of table sources that one FROM clause lists side by side. Equality and
 * hashing use the list itself, so order and duplicates count.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.TableSource;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Several table sources listed in one FROM clause.
 */
public final class MultiTableSource
    extends TableSource
{
    private final ImmutableList<TableSource> sources;

    /**
     * The list is not checked for emptiness, and Guava's ImmutableList never holds null elements.
     */
    MultiTableSource(ImmutableList<TableSource> sources)
    {
        checkNotNull(sources, "sources must not be null");

        this.sources = sources;
    }

    /**
     * Gets table sources.
     * @return table sources
     */
    public ImmutableList<TableSource> getSources()
    {
        return sources;
    }

    @Override
    public String toString()
    {
        // Each source prints in list order, separated by commas, and an empty list gives an empty
        // string.
        return Joiner.on(", ").join(sources);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof MultiTableSource))
            return false;

        return sources.equals(((MultiTableSource) o).sources);
    }

    @Override
    public int hashCode()
    {
        return sources.hashCode();
    }
}
