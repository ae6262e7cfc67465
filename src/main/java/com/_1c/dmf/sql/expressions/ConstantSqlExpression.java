/*
 * Holds a typed constant as an SQL expression. Both type and value are required, and equality,
 * hashing and the text form all use the pair.
 */
package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Constant value of a SQL type.
 */
public final class ConstantSqlExpression
    extends SqlExpression
{
    private final SqlType type;
    private final Object value;

    /**
     * Package-private; SqlExpressions.constant builds it. A null type or value throws
     * NullPointerException before any field is set.
     */
    ConstantSqlExpression(SqlType type, Object value)
    {
        checkNotNull(type, "type must not be null");
        checkNotNull(value, "value must not be null");

        this.type = type;
        this.value = value;
    }

    /**
     * Gets SQL type of constant.
     * @return SQL type of constant
     */
    public SqlType getType()
    {
        return type;
    }

    /**
     * Gets value of constant.
     * @return value of constant
     */
    public Object getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // Mirrors the factory call: VARCHAR with "pen" prints constant(VARCHAR, pen), with no
        // quotes around the value.
        return "constant(" + type + ", " + value + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof ConstantSqlExpression))
            return false;

        ConstantSqlExpression that = (ConstantSqlExpression) o;

        // The value is compared by its own equals, so an Integer 1 and a Long 1 make unequal
        // constants even under the same type.
        return type == that.type && value.equals(that.value);
    }

    @Override
    public int hashCode()
    {
        int result = type.hashCode();
        result = 31 * result + value.hashCode();

        return result;
    }
}
