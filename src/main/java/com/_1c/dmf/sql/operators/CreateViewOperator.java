package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * CREATE VIEW statement.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class CreateViewOperator
    extends SqlOperator
{
    private final SqlIdentifier name;
    private final ImmutableList<SqlIdentifier> columns;
    private final SelectOperator selectStatement;

    // An empty column list means the view takes the names of the select list.
    CreateViewOperator(SqlIdentifier name, ImmutableList<SqlIdentifier> columns, SelectOperator selectStatement)
    {
        checkNotNull(name, "name must not be null");
        checkNotNull(columns, "columns must not be null");
        // A view always needs its defining select. Only the column list may be empty.
        checkNotNull(selectStatement, "selectStatement must not be null");

        this.name = name;
        this.columns = columns;
        this.selectStatement = selectStatement;
    }

    /**
     * Gets name of view which will be created.
     * @return name of view which will be created
     */
    public SqlIdentifier getName()
    {
        return name;
    }

    /**
     * Gets names of view columns.
     * @return names of view columns
     */
    public ImmutableList<SqlIdentifier> getColumns()
    {
        return columns;
    }

    /**
     * Gets select, which defines the view.
     * @return select, which defines the view
     */
    public SelectOperator getSelectStatement()
    {
        return selectStatement;
    }

    @Override
    public String toString()
    {
        // Example: when columns is empty, view v prints as "createView(v, <select>)". With columns
        // a and b it prints as "createView(v, columns(a, b), <select>)".
        return "createView(" + name +
            (columns.isEmpty() ? "" : ", columns(" + Joiner.on(", ").join(columns) + ")") +
            ", " + selectStatement + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof CreateViewOperator))
            return false;

        CreateViewOperator that = (CreateViewOperator) o;

        if (!name.equals(that.name))
            return false;
        // An empty column list never equals a non-empty one, even if the non-empty list repeats
        // the select's own names.
        if (!columns.equals(that.columns))
            return false;
        return selectStatement.equals(that.selectStatement);
    }

    @Override
    public int hashCode()
    {
        int result = name.hashCode();
        result = 31 * result + columns.hashCode();
        result = 31 * result + selectStatement.hashCode();

        return result;
    }
}
