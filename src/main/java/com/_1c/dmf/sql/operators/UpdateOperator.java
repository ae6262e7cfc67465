package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;
import com._1c.dmf.sql.TableSource;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * UPDATE statement. A null table source means only the updated table is read; a null where
 * updates every row.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class UpdateOperator
    extends SqlOperator
{
    private final TableReference updateTableReference;
    private final ImmutableList<ColumnAssignment> columnAssignments;
    private final TableSource tableSource;
    private final SqlExpression whereCondition;

    // Emptiness of the assignment list is not checked here, and toString copes with an empty list.
    UpdateOperator(
        TableReference updateTableReference,
        ImmutableList<ColumnAssignment> columnAssignments,
        @Nullable TableSource tableSource,
        @Nullable SqlExpression whereCondition)
    {
        checkNotNull(updateTableReference, "updateTableReference must not be null");
        checkNotNull(columnAssignments, "columnAssignments must not be null");

        this.updateTableReference = updateTableReference;
        this.columnAssignments = columnAssignments;
        // A null source means no FROM part, and a null condition means no WHERE part. Each is left
        // out of toString and counts as equal only to another null.
        this.tableSource = tableSource;
        this.whereCondition = whereCondition;
    }

    /**
     * Gets reference to updated table.
     * @return reference to updated table
     */
    public TableReference getUpdateTableReference()
    {
        return updateTableReference;
    }

    /**
     * Gets column assignments.
     * @return column assignments
     */
    public ImmutableList<ColumnAssignment> getColumnAssignments()
    {
        return columnAssignments;
    }

    /**
     * Gets other table source if specified otherwise {@code null}.
     * @return other table source if specified otherwise {@code null}
     */
    @Nullable
    public TableSource getTableSource()
    {
        return tableSource;
    }

    /**
     * Gets WHERE condition if specified otherwise {@code null}.
     * @return WHERE condition if specified otherwise {@code null}
     */
    @Nullable
    public SqlExpression getWhereCondition()
    {
        return whereCondition;
    }

    @Override
    public String toString()
    {
        // Example: "update(table(t), assign(a, constant(INTEGER, 1)), from(table(u)),
        // where(constant(BOOLEAN, true)))". Empty assignments leave no stray comma.
        return "update(" + updateTableReference +
            (columnAssignments.isEmpty() ? "" : ", " + Joiner.on(", ").join(columnAssignments)) +
            (tableSource != null ? ", from(" + tableSource + ")" : "") +
            (whereCondition != null ? ", where(" + whereCondition + ")" : "") + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof UpdateOperator))
            return false;

        UpdateOperator that = (UpdateOperator) o;

        if (!updateTableReference.equals(that.updateTableReference))
            return false;
        if (!columnAssignments.equals(that.columnAssignments))
            return false;
        if (tableSource != null ? !tableSource.equals(that.tableSource) : that.tableSource != null)
            return false;
        return whereCondition != null ? whereCondition.equals(that.whereCondition) : that.whereCondition == null;
    }

    @Override
    public int hashCode()
    {
        int result = updateTableReference.hashCode();
        result = 31 * result + columnAssignments.hashCode();
        // Null optional parts hash as 0, consistent with equals.
        result = 31 * result + (tableSource != null ? tableSource.hashCode() : 0);
        result = 31 * result + (whereCondition != null ? whereCondition.hashCode() : 0);

        return result;
    }
}
