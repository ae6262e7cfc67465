package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * INSERT statement: one row of values, or the rows of a select.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class InsertOperator
    extends SqlOperator
{
    private final SqlIdentifier intoTable;
    private final ImmutableList<SqlIdentifier> columns;
    private final SelectOperator dmlTableSource;
    private final ImmutableList<SqlExpression> values;

    InsertOperator(SqlIdentifier intoTable, ImmutableList<SqlIdentifier> columns, SelectOperator dmlTableSource)
    {
        // The select is checked inside the argument to this(...), because the private constructor
        // accepts null for it.
        this(intoTable, columns, checkNotNull(dmlTableSource, "dmlTableSource must not be null"), null);
    }

    InsertOperator(SqlIdentifier intoTable, ImmutableList<SqlIdentifier> columns, ImmutableList<SqlExpression> values)
    {
        // Same check for values. An empty list passes it and then prints as "values()".
        this(intoTable, columns, null, checkNotNull(values, "values must not be null"));
    }

    // Exactly one of dmlTableSource and values is present.
    private InsertOperator(
        SqlIdentifier intoTable,
        ImmutableList<SqlIdentifier> columns,
        @Nullable SelectOperator dmlTableSource,
        @Nullable ImmutableList<SqlExpression> values)
    {
        checkNotNull(intoTable, "intoTable must not be null");
        checkNotNull(columns, "columns must not be null");

        this.intoTable = intoTable;
        this.columns = columns;
        this.dmlTableSource = dmlTableSource;
        this.values = values;
    }

    /**
     * Gets name of table, into which rows are inserted.
     * @return name of table, into which rows are inserted
     */
    public SqlIdentifier getIntoTable()
    {
        return intoTable;
    }

    /**
     * Gets names of filled columns.
     * @return names of filled columns
     */
    public ImmutableList<SqlIdentifier> getColumns()
    {
        return columns;
    }

    /**
     * Gets select, which gives inserted rows, if specified otherwise {@code null}.
     * @return select, which gives inserted rows, if specified otherwise {@code null}
     */
    @Nullable
    public SelectOperator getDmlTableSource()
    {
        return dmlTableSource;
    }

    /**
     * Gets inserted values if specified otherwise {@code null}.
     * @return inserted values if specified otherwise {@code null}
     */
    @Nullable
    public ImmutableList<SqlExpression> getValues()
    {
        return values;
    }

    @Override
    public String toString()
    {
        // Example: into goods, with columns id and title and values 1 and pen, prints
        // "insert(into(goods), columns(id, title), values(constant(BIGINT, 1), constant(VARCHAR,
        // pen)))". An empty column list is left out.
        return "insert(into(" + intoTable + ")" +
            (columns.isEmpty() ? "" : ", columns(" + Joiner.on(", ").join(columns) + ")") +
            ", " + (dmlTableSource != null ? dmlTableSource : "values(" + Joiner.on(", ").join(values) + ")") + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof InsertOperator))
            return false;

        InsertOperator that = (InsertOperator) o;

        if (!intoTable.equals(that.intoTable))
            return false;
        if (!columns.equals(that.columns))
            return false;
        // Both fields are compared with null checks, since each operator holds only one of select
        // and values. An insert from a select never equals an insert of values.
        if (dmlTableSource != null ? !dmlTableSource.equals(that.dmlTableSource) : that.dmlTableSource != null)
            return false;
        return values != null ? values.equals(that.values) : that.values == null;
    }

    @Override
    public int hashCode()
    {
        int result = intoTable.hashCode();
        result = 31 * result + columns.hashCode();
        // Whichever row source is absent contributes 0 to the hash.
        result = 31 * result + (dmlTableSource != null ? dmlTableSource.hashCode() : 0);
        result = 31 * result + (values != null ? values.hashCode() : 0);

        return result;
    }
}
