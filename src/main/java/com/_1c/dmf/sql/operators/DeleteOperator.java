package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;
import com._1c.dmf.sql.SqlOperator;
import com._1c.dmf.sql.SupportedDatabases;

import javax.annotation.Nullable;

import static com._1c.dmf.common.DatabaseType.MS_SQL_SERVER;
import static com._1c.dmf.common.DatabaseType.POSTGRESQL;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * DELETE statement. A null where removes every row of the table.
 */
@SupportedDatabases({MS_SQL_SERVER, POSTGRESQL})
public final class DeleteOperator
    extends SqlOperator
{
    private final SqlIdentifier table;
    private final SqlExpression whereCondition;

    // Only the table is checked. A null condition is stored as it is and means there is no WHERE
    // clause.
    DeleteOperator(SqlIdentifier table, @Nullable SqlExpression whereCondition)
    {
        checkNotNull(table, "table must not be null");

        this.table = table;
        this.whereCondition = whereCondition;
    }

    /**
     * Gets name of table, from which rows are deleted.
     * @return name of table, from which rows are deleted
     */
    public SqlIdentifier getTable()
    {
        return table;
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
        // Example: with no condition this prints "delete(goods)". With a condition it prints
        // "delete(goods, where(constant(BOOLEAN, true)))".
        return "delete(" + table + (whereCondition != null ? ", where(" + whereCondition + ")" : "") + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof DeleteOperator))
            return false;

        DeleteOperator that = (DeleteOperator) o;

        if (!table.equals(that.table))
            return false;
        // This check handles null. Two deletes without a condition are equal, while one with a
        // condition and one without never are.
        return whereCondition != null ? whereCondition.equals(that.whereCondition) : that.whereCondition == null;
    }

    @Override
    public int hashCode()
    {
        int result = table.hashCode();
        // A missing condition contributes 0 to the hash.
        result = 31 * result + (whereCondition != null ? whereCondition.hashCode() : 0);

        return result;
    }
}
