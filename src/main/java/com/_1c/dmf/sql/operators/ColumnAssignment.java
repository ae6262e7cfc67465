/*
 * Binds a column name to an expression as an immutable value. Both parts are required, and
 * equality, hashing and the assign(name, expression) text form all use both.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlIdentifier;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Column assigned with expression: item of select list or of UPDATE SET clause.
 */
public final class ColumnAssignment
{
    private final SqlIdentifier columnName;
    private final SqlExpression expression;

    /**
     * Package-private. A null column name or expression throws NullPointerException.
     */
    ColumnAssignment(SqlIdentifier columnName, SqlExpression expression)
    {
        checkNotNull(columnName, "columnName must not be null");
        checkNotNull(expression, "expression must not be null");

        this.columnName = columnName;
        this.expression = expression;
    }

    /**
     * Gets column name.
     * @return column name
     */
    public SqlIdentifier getColumnName()
    {
        return columnName;
    }

    /**
     * Gets assigned expression.
     * @return assigned expression
     */
    public SqlExpression getExpression()
    {
        return expression;
    }

    @Override
    public String toString()
    {
        // For the select item in Example this prints assign(title, constant(VARCHAR, pen)). The
        // label stays assign even where the object serves as an UPDATE SET pair.
        return "assign(" + columnName + ", " + expression + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof ColumnAssignment))
            return false;

        ColumnAssignment that = (ColumnAssignment) o;

        if (!columnName.equals(that.columnName))
            return false;
        // Equal only when both the name and the expression match, so equality relies on the
        // expression class's equals.
        return expression.equals(that.expression);
    }

    @Override
    public int hashCode()
    {
        int result = columnName.hashCode();
        // Uses the 31 multiplier over both fields, in step with equals.
        result = 31 * result + expression.hashCode();

        return result;
    }
}
