/*
 * Pairs a column name with its definition as an immutable value. Both parts are required, and
 * equality, hashing and the column(name, definition) text form all use both.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Table column: name with definition.
 */
public final class Column
{
    private final SqlIdentifier name;
    private final ColumnDefinition definition;

    /**
     * Package-private. A null name or definition throws NullPointerException.
     */
    Column(SqlIdentifier name, ColumnDefinition definition)
    {
        checkNotNull(name, "name must not be null");
        checkNotNull(definition, "definition must not be null");

        this.name = name;
        this.definition = definition;
    }

    /**
     * Gets column name.
     * @return column name
     */
    public SqlIdentifier getName()
    {
        return name;
    }

    /**
     * Gets column definition.
     * @return column definition
     */
    public ColumnDefinition getDefinition()
    {
        return definition;
    }

    @Override
    public String toString()
    {
        return "column(" + name + ", " + definition + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof Column))
            return false;

        Column that = (Column) o;

        if (!name.equals(that.name))
            return false;
        // The definition is compared by its own equals, so two columns named id with different
        // definitions are unequal.
        return definition.equals(that.definition);
    }

    @Override
    public int hashCode()
    {
        int result = name.hashCode();
        // The hash is 31 times the name hash plus the definition hash, which keeps it consistent
        // with equals over both fields.
        result = 31 * result + definition.hashCode();

        return result;
    }
}
