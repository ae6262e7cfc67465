package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.SqlType;

/**
 * Static factories of SQL expressions.
 */
public final class SqlExpressions
{
    /**
     * Holds only static factories, and the private constructor prevents instantiation.
     */
    private SqlExpressions()
    {
    }

    /**
     * Creates constant of given type.
     * @param type type of constant
     * @param value value of constant
     * @return constant expression
     */
    public static SqlExpression constant(SqlType type, Object value)
    {
        // Throws NullPointerException for a null type or value, through the constructor's checks.
        return new ConstantSqlExpression(type, value);
    }
}
