/*
 * Pairs an expression with an ascending or descending direction as one immutable ORDER BY entry,
 * rejecting null for either part; equality and hashing use both parts.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Order item: order expression with sorting order.
 */
public final class OrderItem
{
    private final SqlExpression orderExpression;
    private final SortOrder sortOrder;

    OrderItem(SqlExpression orderExpression, SortOrder sortOrder)
    {
        checkNotNull(orderExpression, "orderExpression must not be null");
        checkNotNull(sortOrder, "sortOrder must not be null");

        this.orderExpression = orderExpression;
        this.sortOrder = sortOrder;
    }

    /**
     * Gets SQL expression, used to calculate order.
     * @return SQL expression, used to calculate order
     */
    public SqlExpression getOrderExpression()
    {
        return orderExpression;
    }

    /**
     * Gets order sorting direction.
     * @return order sorting direction
     */
    public SortOrder getSortOrder()
    {
        return sortOrder;
    }

    @Override
    public String toString()
    {
        // The enum constant name is lowercased, so a DESC item over expression x prints as
        // "desc(x)".
        return sortOrder.toString().toLowerCase() + "(" + orderExpression + ")";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof OrderItem))
            return false;

        OrderItem orderItem = (OrderItem) o;

        if (!orderExpression.equals(orderItem.orderExpression))
            return false;
        // Enum constants are singletons, so an identity comparison is enough.
        return sortOrder == orderItem.sortOrder;
    }

    @Override
    public int hashCode()
    {
        int result = orderExpression.hashCode();
        // Enum hashCode is identity based, so hash values stay fixed only within one JVM run;
        // equal items still hash alike because both fields match.
        result = 31 * result + sortOrder.hashCode();

        return result;
    }
}
