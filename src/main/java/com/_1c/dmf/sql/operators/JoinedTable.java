/*
 * Holds an immutable join of two table sources under a join type and an ON condition. The join is
 * itself a table source, so joins can nest on either side. Equality and hashing cover all four
 * parts, so two joins match only when both sides, the type and the condition all match.
 */
package com._1c.dmf.sql.operators;

import com._1c.dmf.sql.SqlExpression;
import com._1c.dmf.sql.TableSource;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Two table sources joined on a condition.
 */
public final class JoinedTable
    extends TableSource
{
    private final TableSource left;
    private final JoinType joinType;
    private final TableSource right;
    private final SqlExpression condition;

    /**
     * Package-private, so joins are built elsewhere in this package. Each of the four parts is
     * required, and a null one fails at once with NullPointerException.
     */
    JoinedTable(TableSource left, JoinType joinType, TableSource right, SqlExpression condition)
    {
        checkNotNull(left, "left must not be null");
        checkNotNull(joinType, "joinType must not be null");
        checkNotNull(right, "right must not be null");
        checkNotNull(condition, "condition must not be null");

        this.left = left;
        this.joinType = joinType;
        this.right = right;
        this.condition = condition;
    }

    /**
     * Gets left source.
     * @return left source
     */
    public TableSource getLeft()
    {
        return left;
    }

    /**
     * Gets join type.
     * @return join type
     */
    public JoinType getJoinType()
    {
        return joinType;
    }

    /**
     * Gets right source.
     * @return right source
     */
    public TableSource getRight()
    {
        return right;
    }

    /**
     * Gets join condition.
     * @return join condition
     */
    public SqlExpression getCondition()
    {
        return condition;
    }

    @Override
    public String toString()
    {
        // Prints the parts in constructor order, for example join(table(x), INNER, table(y),
        // on(constant(BOOLEAN, true))).
        return "join(" + left + ", " + joinType + ", " + right + ", on(" + condition + "))";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (!(o instanceof JoinedTable))
            return false;

        JoinedTable that = (JoinedTable) o;

        // Enum constants are singletons, so an identity check is enough, and this cheap check runs
        // before the recursive source comparisons.
        if (joinType != that.joinType)
            return false;
        if (!left.equals(that.left))
            return false;
        if (!right.equals(that.right))
            return false;
        return condition.equals(that.condition);
    }

    @Override
    public int hashCode()
    {
        // Folds the same four parts as equals with multiplier 31, so equal joins always get equal
        // hashes.
        int result = left.hashCode();
        result = 31 * result + joinType.hashCode();
        result = 31 * result + right.hashCode();
        result = 31 * result + condition.hashCode();

        return result;
    }

    /**
     * Join types.
     */
    public enum JoinType
    {
        INNER,
        LEFT,
        RIGHT,
        FULL,
    }
}
