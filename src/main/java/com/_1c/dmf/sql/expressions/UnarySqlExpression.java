package com._1c.dmf.sql.expressions;

import com._1c.dmf.sql.SqlExpression;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Base class for expressions having one operand (sub expression).
 * Used as base for operators, which can be reflected by one SQL expression.
 */
public abstract class UnarySqlExpression
    extends SqlExpression
{
    private final SqlExpression operand;

    protected UnarySqlExpression(SqlExpression operand)
    {
        checkNotNull(operand, "operand must not be null");

        this.operand = operand;
    }

    /**
     * Gets operand expression.
     * @return operand expression
     */
    public SqlExpression getOperand()
    {
        return operand;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        // Comparing exact classes, not instanceof, keeps two different unary operators over the
        // same operand unequal.
        if (o == null || getClass() != o.getClass())
            return false;

        UnarySqlExpression that = (UnarySqlExpression) o;

        return getOperand().equals(that.getOperand());
    }

    @Override
    public int hashCode()
    {
        // The concrete class is folded into the hash, so different operators wrapping an equal
        // operand usually hash apart. This matches the class check in equals.
        int result = getClass().hashCode();
        result = 31 * result + getOperand().hashCode();

        return result;
    }
}
