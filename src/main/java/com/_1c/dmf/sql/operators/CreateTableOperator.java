/*
 * Describes a CREATE TABLE statement for the supported databases as an immutable value. The
 * package-private constructor validates the table name and a non-empty column list, the getters
 * expose the parts, and toString renders a builder-style form. An absent data table space is held
 * as an empty string, and toString appends an ON clause only when that string is non-empty.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * CREATE TABLE statement.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class CreateTableOperator
    extends SqlOperator
{
    private final SqlIdentifier tableName;
    private final ImmutableList<Column> columns;
    private final String dataTableSpace;

    // Guava's checks throw NullPointerException for a null name or list and
    // IllegalArgumentException for an empty list, so every instance has at least one column.
    CreateTableOperator(SqlIdentifier tableName, String dataTableSpace, ImmutableList<Column> columns)
    {
        checkNotNull(tableName, "tableName must not be null");
        checkNotNull(columns, "columns must not be null");
        checkArgument(!columns.isEmpty(), "columns must not be empty");

        this.tableName = tableName;
        // Null is normalised to "" so toString can dereference the field without a null check.
        this.dataTableSpace = dataTableSpace == null ? "" : dataTableSpace;
        this.columns = columns;
    }

    /**
     * Gets name of table which will be created.
     * @return name of table which will be created
     */
    public SqlIdentifier getTableName()
    {
        return tableName;
    }

    /**
     * Gets data table space.
     * @return data table space
     */
    public String getDataTableSpace()
    {
        return dataTableSpace;
    }

    /**
     * Gets columns.
     * @return columns
     */
    public ImmutableList<Column> getColumns()
    {
        return columns;
    }

    @Override
    public String toString()
    {
        // With table t, columns rendered as a and b, and table space ts, this gives
        // "createTable(t, a, b) ON ts"; with no table space the ON part is left off.
        return "createTable(" + tableName + ", " + Joiner.on(", ").join(columns) + ")" +
            (dataTableSpace.equals("") ? "" : " ON " + dataTableSpace);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof CreateTableOperator))
            return false;

        CreateTableOperator that = (CreateTableOperator) o;

        if (!tableName.equals(that.tableName))
            return false;
        return columns.equals(that.columns);
    }

    @Override
    public int hashCode()
    {
        int result = tableName.hashCode();
        result = 31 * result + columns.hashCode();

        return result;
    }
}
